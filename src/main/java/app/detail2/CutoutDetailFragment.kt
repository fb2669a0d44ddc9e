/*
 * Shows one media item in a detail screen built on BaseDetailFragment, supplying its layout, a
 * toolbar as the info container and a bottom control bar as the overlay, and hiding or showing
 * both together unless a transition is pending. Renaming below Android R calls the shared view
 * model's importMedia at once; from R it first requests write access and completes in
 * onActivityResult from the stored name and path, which onSaveInstanceState and onCreate carry
 * across recreation. setupDetailViews assigns the lateinit views, so the view accessors and
 * visibility hooks must not run before it.
 */
package app.detail2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import ads.AdUtils
import app.album.MediaItem
import app.billing.FileRepository
import app.callback.MultiCallback
import app.detail.BaseDetailFragment
import detail.WidthChangeCallback
import app.gallery.album.AlbumClickHandler
import app.gallery.ui.ActionDispatcher
import app.media.MediaType
import app.media2.MediaHelper
import app.shell.DispatchRunnable
import common.MediaUtils
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import gallery.photomanager.photogallery.hidepictures.R
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

class CutoutDetailFragment : BaseDetailFragment() {

    private lateinit var mToolbar: Toolbar
    lateinit var mTitle: TextView
    lateinit var subtitleView: TextView
    private lateinit var mBottomControlBar: DetailBottomControlBar
    /**
     * Scoped to the host activity, so the same instance is shared with that activity's other
     * fragments and outlives this fragment's recreation.
     */
    private val viewModel: FileRepository by activityViewModels()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read from the "key-file-source-type" argument in onCreate; Bundle.getInt yields 0 for a
     * missing key, the same as DEFAULT_SOURCE_TYPE.
     */
    @JvmField
    var fileSourceType = DEFAULT_SOURCE_TYPE

    /**
     * Set only on the Android R path of renameItem or restored from saved state; left
     * uninitialized otherwise, which onSaveInstanceState checks before writing.
     */
    private lateinit var mNewItemName: String
    private lateinit var mNewItemPath: String

    private val importCallback = ActionDispatcher(1, this)

    private val bottomBarCallback = ActionDispatcher(4, this)

    /** Handles the "more" popup menu's items (info, rename, wallpaper, print, save to gallery). */
    @JvmField
    val itemCallback = MultiCallback(6, this)

    private val widthChangeCallback = WidthChangeCallback(this, 6)

    private val pageCallback = CutoutPageCallback(this)

    override val detailLayoutId: Int
        get() = R.layout.fragment_detail_cutout

    override val infoContainer: ViewGroup
        get() = mToolbar

    override val overlayView: ViewGroup
        get() = mBottomControlBar

    override val isSlideshowActive: Boolean
        get() = true

    override fun shouldAnimateEnter(): Boolean {
        return true
    }

    override fun onDetailShown() {
        // Skipped while a transition is pending, so the toolbar and bottom bar keep their current
        // visibility.
        if (!transitionPending) {
            mToolbar.visibility = View.GONE
            mBottomControlBar.visibility = View.GONE
        }
    }

    override fun onDetailPrepared() {
        if (!transitionPending) {
            mToolbar.visibility = View.VISIBLE
            mBottomControlBar.visibility = View.VISIBLE
        }
    }

    /**
     * Renames the item (the "more" menu's rename). From Android R write access is asked first
     * (request 3) and onActivityResult finishes the rename with the name and path kept here.
     */
    fun renameItem(item: MediaItem, newName: String, newPath: String) {
        if (MediaType.isAtLeastR()) {
            mNewItemName = newName
            mNewItemPath = newPath
            MediaHelper.requestWriteMediaFiles(this, arrayListOf(item), 3)
        } else {
            viewModel.importMedia(item, newName, newPath, importCallback)
        }
    }

    /**
     * Request code 2 removes the current item, but only when MediaType.isAtLeastR(). Request code
     * 3 imports it using mNewItemName and mNewItemPath, which must be assigned before this runs or
     * the lateinit read throws. Any result other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A null current item drops the result; otherwise the item acted on is whichever is
            // current now, not necessarily the one passed to renameItem.
            val item = currentItem ?: return
            if (requestCode == 2) {
                if (MediaType.isAtLeastR()) {
                    viewModel.removeItems(listOf(item))
                }
            } else if (requestCode == 3) {
                viewModel.importMedia(item, mNewItemName, mNewItemPath, importCallback)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            fileSourceType = args.getInt("key-file-source-type")
        }
        // Only keys that were saved are restored, so a rename begun before recreation can still
        // finish when request 3 returns.
        savedInstanceState?.getString("key-new-item-name")?.let { mNewItemName = it }
        savedInstanceState?.getString("key-new-item-path")?.let { mNewItemPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks keep saving from throwing when no rename has started.
        if (::mNewItemName.isInitialized) outState.putString("key-new-item-name", mNewItemName)
        if (::mNewItemPath.isInitialized) outState.putString("key-new-item-path", mNewItemPath)
    }

    override fun setupDetailViews(rootView: View) {
        mToolbar = rootView.findViewById(R.id.camera_simple_detail_toolbar)
        mToolbar.setNavigationOnClickListener(AlbumClickHandler(6, this))
        // The gift menu item is wired only on tablets without ad-free status, and only while an
        // activity is attached.
        if (MediaUtils.isTablet(mToolbar.context) && !AdUtils.isAdFree()) {
            val hostActivity = activity
            if (hostActivity != null) {
                val giftItem = mToolbar.menu.findItem(R.id.ml_menu_gift)
                // The cast throws if the menu's action view is not a GiftSwitchView.
                val giftView = giftItem.actionView as GiftSwitchView
                // Ties the gift view to the lifecycle of this fragment's view.
                viewLifecycleOwner.lifecycle.addObserver(giftView)
                AdUtils.bindGiftMenu(hostActivity, giftItem, giftView)
                giftItem.isVisible = com.bumptech.glide.e_2.m()
            }
        }
        mTitle = rootView.findViewById(R.id.tv_title)
        subtitleView = rootView.findViewById(R.id.tv_subtitle)
        mBottomControlBar = rootView.findViewById(R.id.camera_simple_detail_bottom_bar)
        mBottomControlBar.setMCallback(bottomBarCallback)
    }

    override fun bindDetailItem(item: MediaItem?) {
        if (item != null) {
            // post runs the dispatch later on the main thread through the title view's queue; a
            // null item binds nothing.
            mTitle.post(DispatchRunnable(this, 16, item))
        }
    }

    companion object {
        const val DEFAULT_SOURCE_TYPE: Int = 0
    }
}
