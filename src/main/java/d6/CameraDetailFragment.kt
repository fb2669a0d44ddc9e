/*
 * Detail screen for camera media items, built on BaseDetailFragment. setupDetailViews must run
 * first, because it assigns every lateinit view that the other overrides use. bindDetailItem fills
 * the views for each item and shows the play button and progress row only for a VideoItem with no
 * transition pending. The base class hooks for start, transition progress, hide and destroy update
 * isPlaying, the play button's selected state and the time labels. onActivityResult sends request
 * codes 2 and 3 to the activity-scoped FileRepository.
 */
package d6

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.d_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.gallery.ui.ActionDispatcher
import app.billing.FileRepository
import app.billing.PurchaseRestoreCoroutine
import app.callback.MultiCallback
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import app.shell.DispatchRunnable
import gallery.photomanager.photogallery.hidepictures.R
import app.album.MediaItem
import app.album.VideoItem
import kotlinx.coroutines.launch
import m3.ListUtils
import common.MediaUtils
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import app.detail.BaseDetailFragment
import ads.AdUtils
import app.util.DurationFormatter
import app.media.MediaType

class CameraDetailFragment : BaseDetailFragment() {

    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity.
     */
    private val viewModel: FileRepository by activityViewModels()

    /**
     * Passed to renameItem as its callback when request code 3 returns OK.
     */
    private val renameItemCallback = WidthChangeCallback(this, 0)

    private lateinit var mToolbar: Toolbar
    private lateinit var mTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var mBottomControlBar: DetailBottomControlBar
    private lateinit var mPlayBtn: AppCompatImageView

    private lateinit var mVideoProgressLayout: ViewGroup
    private lateinit var mVideoTotalTimeView: TextView
    private var videoTotalDuration = 0L
    private lateinit var mVideoCurrentTimeView: TextView

    /**
     * Must both be assigned before an OK result with request code 3 arrives. Otherwise reading
     * them throws UninitializedPropertyAccessException.
     */
    lateinit var mNewItemName: String
    lateinit var mNewItemPath: String

    var isPlaying = false
    private var isControlsVisible = false

    private val progressCallback = MultiCallback(4, this)
    override fun getDetailLayoutId(): Int = R.layout.fragment_detail_camera_simple

    override fun getInfoContainer(): ViewGroup {
        return mToolbar
    }

    override fun getBottomContainer(): ViewGroup {
        return mBottomControlBar
    }

    /**
     * Every bind resets isPlaying to true and the controls flag to false. A null item leaves all
     * views as they were.
     */
    override fun bindDetailItem(item: MediaItem?) {
        isPlaying = true
        isControlsVisible = false

        item?.let {
            // The title update is posted to the view's queue, so it runs after this call returns.
            mTitle.post(DispatchRunnable(this, 14, it))

            if (it is VideoItem && !transitionPending) {
                mPlayBtn.isVisible = true
                mVideoProgressLayout.isVisible = true
            } else {
                mPlayBtn.isVisible = false
                mVideoProgressLayout.isVisible = false
            }

            // The total time and duration are set even while a transition hides the controls, so
            // onDetailStarted can show them again later.
            if (it is VideoItem) {
                videoTotalDuration = it.duration
                mPlayBtn.isSelected = false
                mVideoTotalTimeView.text = DurationFormatter.format(videoTotalDuration)
            }
        }

    }

    override fun setupDetailViews(view: View) {
        mToolbar = view.findViewById(R.id.camera_simple_detail_toolbar)
        mToolbar.setNavigationOnClickListener(DetailClickListener(this, 0))
        // The gift menu item is set up only on tablets for non-premium users, and it is skipped
        // when the fragment has no activity. Adding the view as a lifecycle observer lets it
        // follow this fragment's lifecycle.
        if (MediaUtils.isTablet(mToolbar.context) && !AdUtils.isPremium()) {
            activity?.let { activity ->
                val itemGift = mToolbar.menu.findItem(R.id.ml_menu_gift)
                val giftView = itemGift.actionView as GiftSwitchView
                lifecycle.addObserver(giftView)
                AdUtils.attachGiftView(activity, itemGift, giftView)
            }
        }
        mTitle = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        mBottomControlBar = view.findViewById(R.id.camera_simple_detail_bottom_bar)
        mBottomControlBar.setMCallback(bottomBarCallback)

        mPlayBtn = view.findViewById(R.id.camera_simple_detail_play_btn)
        mPlayBtn.setOnClickListener(DetailClickListener(this, 1))

        mVideoProgressLayout = view.findViewById(R.id.video_progress_layout)
        mVideoTotalTimeView = view.findViewById(R.id.video_progress_total_time)
        mVideoCurrentTimeView = view.findViewById(R.id.video_progress_current_time)
    }

    /**
     * Sets the controls flag to true whether fullscreen is turning on or off. For videos, the play
     * button and progress row are hidden while fullscreen is on.
     */
    override fun applyFullscreen(enabled: Boolean) {
        super.applyFullscreen(enabled)
        isControlsVisible = true
        getCurrentItem()?.let {
            if (it is VideoItem) {
                mPlayBtn.isVisible = !enabled
                mVideoProgressLayout.isVisible = !enabled
            }
        }
    }

    override fun isPlaybackControlled() = false

    override fun onTransitionProgress(time: Long, duration: Long) {
        mVideoCurrentTimeView.text = DurationFormatter.format(time)
    }

    override fun onDetailStarted() {
        mVideoTotalTimeView.text = DurationFormatter.format(videoTotalDuration)
    }

    /**
     * Marks the play button selected and playback stopped. Unless a transition is pending, a
     * runnable is queued for 2000 ms later.
     */
    override fun onDetailHidden() {
        mPlayBtn.isSelected = true
        isPlaying = false

        if (!transitionPending) {
            mPlayBtn.postDelayed(d_2(15, this), 2000L)
        }
    }

    /**
     * Puts the state back to the bind defaults and shows a current time of 0.
     */
    override fun onDetailDestroyed() {
        isPlaying = true
        mPlayBtn.isSelected = false
        mVideoCurrentTimeView.text = DurationFormatter.format(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results with no current item, do nothing.
        if (resultCode != Activity.RESULT_OK)
            return

        val item = getCurrentItem() ?: return
        when (requestCode) {
            // Runs only when MediaType.isAvailable(). The single item is wrapped in a list, and
            // the coroutine runs in the view model's scope, so it is tied to the view model rather
            // than this fragment's view.
            2 -> {
                if (MediaType.isAvailable()) {
                    val list = ListUtils.toList(item)
                    viewModel.viewModelScope.launch(block = PurchaseRestoreCoroutine(viewModel, list))
                }
            }

            3 -> {
                viewModel.renameItem(
                    item,
                    mNewItemName,
                    mNewItemPath,
                    renameItemCallback
                )
            }
        }
    }


    /**
     * Given to the bottom bar in setupDetailViews. Property initializers run during construction,
     * so it already exists then.
     */
    val bottomBarCallback = ActionDispatcher(1, this)
}
