/*
 * Shows albums in a 12-span grid, runs album select mode with a bottom control bar, and opens a
 * child fragment for a clicked album. onAttach creates the progress dialog, registers the back
 * callback and loads the stored sort options. onCreate restores the select state from the saved
 * bundle. onCreateView inflates a themed layout, and onViewCreated builds the adapter and grid,
 * observes the album data and the view model's progress, and brings back select mode. The
 * selection lives in selectedAlbums; selectAll, deselectAll and cancelSelect change it, and
 * reloadSelectedAlbums then refreshes the control bar and every row.
 */
package album.picker

import album.BaseAlbumAdapter
import media.MediaListChange
import app.album.MediaItem
import app.billing.flows.saveItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.common.lib.widget.SelectAlbumControlBar
import app.gallery.fragment.MediaFragmentListener
import decoration.AlbumItemDecoration
import app.gallery.album2.AlbumChildFragment
import app.gallery.album2.RecycleBinFragment
import app.dialog.ProgressDialog
import app.event.MemoryUpdateEvent
import app.event.SelectModeEvent
import app.event.SelectSizeChangeEvent
import gallery.photomanager.photogallery.hidepictures.R
import app.album3.AlbumAdapter
import app.gallery.ui.ActionDispatcher
import app.album.AlbumItem
import navigation.FragmentManagerExt
import navigation.FragmentOperation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.security.SecurePrefs
import app.gallery.album2.PrivateAlbumFragment
import app.sort.SortManager
import app.media2.MediaHelper
import gallery.scroll.ScrollSyncListener
import util.ThemeHelper
import util.ColumnIndexUtil
import app.billing.flows.MediaViewModel

abstract class BaseAlbumFragment : androidx.fragment.app.b0_2() {

    /**
     * Themed clone of the inflater made in onCreateView; createAdapter uses it, so the adapter can
     * only be built after onCreateView.
     */
    private lateinit var mLayoutInflater: LayoutInflater
    /**
     * Created in onAttach, shown while a rename runs and dismissed by the progress observer in
     * onViewCreated.
     */
    lateinit var mProgressDialog: ProgressDialog

    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: BaseAlbumAdapter
    private lateinit var mBottomControlBar: SelectAlbumControlBar

    /**
     * The current selection; it is saved in onSaveInstanceState, restored in onCreate, and its
     * size sets which control-bar actions are enabled.
     */
    val selectedAlbums = arrayListOf<AlbumItem>()
    /**
     * On a request code 6 result, the first entry is the album that gets renamed.
     */
    val pendingItems = arrayListOf<AlbumItem>()
    protected val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The rename on a request code 6 result only goes ahead when this list is not empty.
     */
    @JvmField val selectedMediaItems = arrayListOf<MediaItem>()

    var mOnChangedListener: MediaFragmentListener? = null

    /**
     * Restored in onCreate; when true, onViewCreated shows the control bar and enables the back
     * callback again.
     */
    var mIsSelectMode: Boolean = false
    /**
     * The rename on a request code 6 result is skipped while this is null.
     */
    var mRenameAlbumName: String? = null
    /**
     * While true, onResume opens clickedAlbumItem as soon as the ad activity is no longer on top,
     * then clears the flag so the album opens once.
     */
    @JvmField var showInterstitialAd: Boolean = false
    /**
     * Saved and restored only while showInterstitialAd is true, so it must be set before that flag
     * is turned on.
     */
    lateinit var clickedAlbumItem: AlbumItem
    private var mRefreshOnStart: Boolean = true
    /**
     * Set when the private album is opened and kept across recreation, so onViewCreated can hand
     * the listener to the restored PrivateAlbumFragment.
     */
    @JvmField var showSetPinFragment = false

    /** Trash (true) rather than delete the albums' media; set by the delete dialog. */
    @JvmField var autoRefresh = false

    /**
     * Scoped to the activity, so fragments of the same activity share this view model and its
     * progress channel.
     */
    private val mViewModel: MediaViewModel by activityViewModels()

    /**
     * 设置相册排序相关数据
     */
    protected var sortOptions: SortManager = SortManager()

    /**
     * Read from the fragment arguments in onCreate; false when there are no arguments.
     */
    var showRecyclerCheck = false

    /** Whether the home tab shows "back to top"; set by the list's scroll listener. */
    var pendingReload = false

    //记录总相册数量
    protected var totalAlbumCount = 0

    /**
     * Given to each PrivateAlbumFragment this fragment opens, and again to any restored one after
     * recreation.
     */
    @JvmField val mPrivateAlbumListener = ActionDispatcher(0, this)

    /**
     * Registered in onAttach; enabled while select mode is restored and disabled by cancelSelect.
     */
    @JvmField val backCallback = androidx.fragment.app.l0_2(1, this)

    /** Clicks and selection state of the album rows. */
    @JvmField val adapterListener = album.picker.AlbumItemListener(0, this)

    /** Receives the media of the albums an operation acts on (AlbumDetailTask). */
    @JvmField val lifecycleCallback = album.picker.AlbumSelectionHolder(this)

    /**
     * Passed to AlbumMoreFragment through newInstance.
     */
    protected open fun getColumnCount(): Int {
        return 5
    }

    /**
     * The grid has 12 spans, so the lookup decides each row's width as a share of those 12, for
     * the current orientation.
     */
    protected open fun createSpanSizeLookup(
        orientation: Int,
    ): AlbumSpanSizeLookup {
        return AlbumSpanSizeLookup(mAdapter, orientation)
    }

    /**
     * Passing this fragment as owner ties the back callback to its lifecycle. Sort mode 3 and
     * order 2 apply when nothing is stored, and the parent becomes the change listener only if it
     * implements MediaFragmentListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mProgressDialog = ProgressDialog(context)
        if (activity != null) {
            (activity as FragmentActivity).onBackPressedDispatcher.addCallback(this, backCallback)
        }
        val securePrefs = SecurePrefs.getInstance(context).defaultPrefs
        sortOptions.mAlbumSortMode = securePrefs.getInt("key-album-sort-mode", 3)
        sortOptions.mAlbumSortOrder = securePrefs.getInt("key-album-sort-order", 2)
        val parent = parentFragment
        if (parent is MediaFragmentListener) {
            mOnChangedListener = parent
        }
    }

    /**
     * Each key is prefixed with the runtime class name, so a subclass Foo reads
     * "Fookey-select-mode"; the keys must match those written in onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val flag = "${this::class.java.simpleName}key-select-mode"
            mIsSelectMode = savedInstanceState.getBoolean(flag)
            val key = "${this::class.java.simpleName}key-select-album-items"
            val items = mutableListOf<AlbumItem>()
            // With no saved list nothing is added, so the selection stays empty.
            savedInstanceState.getParcelableArrayList<AlbumItem>(key)
                ?.let { albumList -> items.addAll(albumList) }
            selectedAlbums.addAll(items)
            showInterstitialAd =
                savedInstanceState.getBoolean("${this::class.java.simpleName}key-show-interstitial-ad")
            // Only present when the ad flag was saved as true; otherwise clickedAlbumItem stays
            // uninitialized.
            savedInstanceState.getParcelable<AlbumItem>(
                "${this::class.java.simpleName}key-album-item"
            )?.let {
                clickedAlbumItem = it
            }
            showSetPinFragment =
                savedInstanceState.getBoolean("${this::class.java.simpleName}key-show-set-pin-fragment")
        }
        arguments?.let {
            showRecyclerCheck = it.getBoolean("key-show-recycler_check")
        }
    }

    /**
     * The album theme is picked from the dark-theme setting, and the inflater is cloned with it so
     * the layout and the adapter rows get the same style.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val themeHelper = ThemeHelper.getInstance(inflater.context)
        val isDark = themeHelper.isDarkTheme()
        val realContext = if (isDark) {
            ContextThemeWrapper(inflater.context, R.style.CGallery_Album_Dark)
        } else {
            ContextThemeWrapper(inflater.context, R.style.CGallery_Album_Light)
        }
        mLayoutInflater = inflater.cloneInContext(realContext)
        val view = mLayoutInflater.inflate(getLayoutId(), container, false)
        mRecyclerView = view.findViewById(R.id.album_list)
        mBottomControlBar = view.findViewById(R.id.bottom_select_control_bar)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        com.bumptech.glide.d_2.H(this)
    }

    /**
     * The pending album opens here rather than at click time so it only happens once the app is
     * back in front of the ad.
     */
    final override fun onResume() {
        super.onResume()
        if (showInterstitialAd) {
            if (!MediaHelper.isAdActivityOnTop(this)) {
                showInterstitialAd = false
                openAlbumItem(clickedAlbumItem)
            }
        }
    }

    /**
     * Written under the same class-name-prefixed keys that onCreate reads.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        val flag =
            "${this::class.java.simpleName}key-select-mode"
        outState.putBoolean(flag, mIsSelectMode)
        val key = "${this::class.java.simpleName}key-select-album-items"
        val list = ArrayList<AlbumItem>()
        list.addAll(selectedAlbums)
        outState.putParcelableArrayList(key, list)
        outState.putBoolean("${this::class.java.simpleName}key-show-interstitial-ad", showInterstitialAd)
        // clickedAlbumItem is lateinit and may never have been set; reading it unset would throw,
        // so it is saved only together with a true flag.
        if (showInterstitialAd) {
            outState.putParcelable(
                "${this::class.java.simpleName}key-album-item",
                clickedAlbumItem
            )
        }
        outState.putBoolean("${this::class.java.simpleName}key-show-set-pin-fragment", showSetPinFragment)

        // The observer in onViewCreated dismisses the progress dialog on a cleared value, so this
        // also closes it once views are observed again.
        mViewModel.eventChannel.progress.value = null
    }

    /**
     * The adapter is created before the span-size lookup because the lookup is built from
     * mAdapter, and onSetupViews runs last so subclasses see a ready list.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        com.bumptech.glide.d_2.C(this)
        view.run {
            mBottomControlBar.setMCallback(album.picker.AlbumSelectionHolder(this@BaseAlbumFragment))
            mRecyclerView = findViewById(R.id.album_list)
            ColumnIndexUtil.setup(mRecyclerView)
            mAdapter = createAdapter()
            mRecyclerView.adapter = mAdapter
            // Twelve spans in total; each item's width comes from the span-size lookup as a share
            // of them.
            val layoutManager = GridLayoutManager(context, 12)
            layoutManager.spanSizeLookup = createSpanSizeLookup(context.resources.configuration.orientation)
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.addItemDecoration(createItemDecoration(context))
            mRecyclerView.addOnScrollListener(ScrollSyncListener(2, this@BaseAlbumFragment))
            onSetupViews(this)
        }
        // 监控相册数据变化
        getAlbumLiveData().observe(viewLifecycleOwner) { albumData ->
            AlbumFragmentCallback(this, 1).invoke(albumData)
        }
        // The progress dialog is closed when the view model's batch operation ends (or the value
        // is cleared), whatever the result.
        mViewModel.eventChannel.progress.observe(viewLifecycleOwner) { done ->
            if (done == null || done >= mViewModel.eventChannel.total) {
                // With a total of 3, progress values 1 and 2 keep the dialog open and 3 dismisses
                // it; a null set by onSaveInstanceState only dismisses it.
                mProgressDialog.dismiss()
                // A finished operation (a rename) ends select mode, so no album of the old list stays selected.
                if (done != null) AlbumFragmentCallback(this, 2).invoke(app.progress.ProgressEvent(false, true, done, mViewModel.eventChannel.total))
            }
        }

        // The stored sort options are applied once the views and the observers exist.
        applySortOptions(sortOptions)
        if (mIsSelectMode) {
            setControlBarVisible(true)
            updateControlBar()
            backCallback.isEnabled = true
        }

        // A PrivateAlbumFragment still in the activity's fragment manager after recreation gets
        // this fragment's dispatcher again.
        if (showSetPinFragment) {
            val hostActivity = activity
            if (hostActivity != null) {
                FragmentManagerExt.forEachFragment(hostActivity.supportFragmentManager) { fragment ->
                    if (fragment is PrivateAlbumFragment) {
                        fragment.mediaListener = mPrivateAlbumListener
                    }
                }
            }
        }
    }

    protected abstract fun getLayoutId(): Int

    protected open fun onSetupViews(rootView: View) {}

    protected abstract fun applySortOptions(sortOptions: SortManager)

    /**
     * Observed with the view lifecycle in onViewCreated, so updates stop when the view is
     * destroyed.
     */
    protected abstract fun getAlbumLiveData(): MutableLiveData<MediaListChange>

    protected open fun onAlbumDataLoaded(albumData: MediaListChange) {

    }

    protected open fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return AlbumItemDecoration(
            context,
            R.dimen.album_margin_size,
            R.dimen.album_margin_top,
            R.dimen.album_margin_bottom
        )
    }

    /**
     * Only RESULT_OK results act; codes 2 and 4 post an album refresh, code 6 starts the rename,
     * and any other code is ignored.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 ->
                    postUpdateAlbums()

                4 ->
                    postUpdateAlbums()

                6 -> {
                    if (mRenameAlbumName != null) {
                        if (!selectedMediaItems.isEmpty()) {
                            mProgressDialog.show(R.string.cgallery_album_renaming)
                            // Write access to the album's media was granted; the album renamed is
                            // the one selected when the rename started.
                            val album = pendingItems.firstOrNull()
                            // Read into a local, because the null check above does not smart-cast
                            // a mutable property.
                            val name = mRenameAlbumName!!
                            if (album != null) {
                                // Launched in the view model's scope so the rename keeps going
                                // past this view; its progress comes back through eventChannel to
                                // the observer in onViewCreated.
                                mViewModel.viewModelScope.launch {
                                    saveItem(mViewModel, album, name, mViewModel.eventChannel)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by openAlbumItem for album type 18 instead of opening a fragment.
     */
    open fun onSpecialAlbumClicked() {

    }

    /** The sort dialog posts the changed sort options; the album list is sorted again by them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSortOptionsChanged(event: SortManager) {
        AlbumFragmentCallback(this, 0).invoke(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdate(event: MemoryUpdateEvent) {
        // Sorts again with the current options, not with any value from the event.
        applySortOptions(sortOptions)
    }

    fun getMediaViewModel(): MediaViewModel {
        return mViewModel
    }

    /**
     * Update album UI.
     */
    fun postUpdateAlbums() {
        // Posting to the main looper lets any thread call this, and the update runs after the
        // current main-thread work.
        mainHandler.post(androidx.activity.d_2(13, this))
    }

    /**
     * Rename and pin need exactly one selected album, delete needs at least one. The all-selected
     * flag compares the count with totalAlbumCount, so 3 of 3 gives true, and so does 0 of 0.
     */
    open fun updateControlBar() {
        val selectedAlbumCount = selectedAlbums.size
        EventBus.getDefault().post(SelectSizeChangeEvent(selectedAlbumCount, selectedAlbumCount == totalAlbumCount))

        mBottomControlBar.run {
            renameLayout.isEnabled = selectedAlbumCount == 1
            renameView.isEnabled = selectedAlbumCount == 1
            deleteLayout.isEnabled = selectedAlbumCount > 0
            deleteView.isEnabled = selectedAlbumCount > 0
            markTopLayout.isEnabled = selectedAlbumCount == 1
            markTopView.isEnabled = selectedAlbumCount == 1

            if (selectedAlbumCount >= 1) {
                // The pin button shows the first selected album's checked state, which with
                // pinning enabled is the only selected album.
                val isMarkTop = selectedAlbums[0].checked
                markTopView.isSelected = isMarkTop
            } else {
                markTopView.isSelected = false
            }

            val markTopView = markTopView
            // The label is switched between pin and unpin only when the view is a TextView.
            if (markTopView is TextView) {
                val text =
                    if (markTopView.isSelected) R.string.select_album_unpin else R.string.select_album_pin
                markTopView.setText(text)
            }
        }
    }

    /** Selects every album that can be selected (the folder albums) and refreshes the control bar and the rows. */
    fun selectAll() {
        selectedAlbums.clear()
        // Every adapter position is checked; rows whose getAlbum gives null and albums whose
        // hidden is false are left out.
        for (i in 0 until mAdapter.itemCount) {
            mAdapter.getAlbum(i)?.takeIf { it.hidden }?.let { selectedAlbums.add(it) }
        }
        reloadSelectedAlbums()
    }

    /** Clears the selection list. */
    fun deselectAll() {
        selectedAlbums.clear()
        reloadSelectedAlbums()
    }

    /** Leaves album select mode: selection cleared, control bar hidden, back handling back to normal. */
    fun cancelSelect() {
        // Clearing the selection first refreshes the control bar and rows before it is hidden.
        deselectAll()
        mIsSelectMode = false
        backCallback.isEnabled = false
        setControlBarVisible(false)
    }

    /**
     * The mode event is posted before the bar's visibility changes.
     */
    open fun setControlBarVisible(visible: Boolean) {
        EventBus.getDefault().post(SelectModeEvent(visible))
        mBottomControlBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun reloadSelectedAlbums() {
        updateControlBar()
        // Every row is redrawn so each selection mark matches the selection list.
        mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
    }

    /**
     * Type 18 goes to onSpecialAlbumClicked; 4 opens the recycle bin, 5 the more-albums list, 8
     * the private album behind a PIN, and any other type an AlbumChildFragment for that album.
     */
    fun openAlbumItem(album: AlbumItem) {
        val mediaSetId: Int = album.type
        if (mediaSetId == 18) {
            onSpecialAlbumClicked()
            return
        }
        val mediaFragment: Fragment
        val tag: String
        if (mediaSetId == 4) {
            mediaFragment = RecycleBinFragment().apply {
                // The recycle bin gets this fragment's own arguments Bundle object, not a copy.
                arguments = this@BaseAlbumFragment.arguments
            }
            tag = RecycleBinFragment::class.java.simpleName
        } else if (mediaSetId == 5) {
            mediaFragment = newInstance(arguments)
            tag = AlbumMoreFragment::class.java.simpleName
        } else if (mediaSetId == 8) {
            showSetPinFragment = true
            mediaFragment = PrivateAlbumFragment().apply {
                requirePin = true
                mediaListener = mPrivateAlbumListener
            }
            tag = PrivateAlbumFragment::class.java.simpleName
        } else {
            // When this fragment has arguments, the album is written into that same Bundle, so it
            // also stays in this fragment's arguments.
            val bundle = arguments ?: Bundle()
            bundle.putParcelable("key-album-item", album)
            mediaFragment = AlbumChildFragment().apply {
                arguments = bundle
            }
            tag = AlbumChildFragment::class.java.simpleName
        }
        val hostActivity = activity
        // Nothing is committed while the fragment is detached from an activity.
        if (hostActivity != null) {
            val fragmentManager = (hostActivity as AppCompatActivity).supportFragmentManager
            FragmentManagerExt.commit(
                fragmentManager,
                true,
                FragmentOperation(R.id.child_fragment_container, mediaFragment, tag, true, 1)
            )
        }
    }

    /**
     * The column count is stored under AlbumMoreFragment's key, in this fragment's own arguments
     * Bundle when it has one.
     */
    protected open fun newInstance(arguments: Bundle?): AlbumMoreFragment {
        val columnCount = getColumnCount()
        val albumMoreFragment = AlbumMoreFragment()
        albumMoreFragment.arguments = arguments ?: Bundle()
        albumMoreFragment.arguments!!.putInt(albumMoreFragment.columnCountKey, columnCount)
        return albumMoreFragment
    }

    /**
     * Rows use the themed inflater and report clicks and selection through adapterListener.
     */
    open fun createAdapter(): BaseAlbumAdapter {
        return AlbumAdapter(mLayoutInflater, adapterListener)
    }

}
