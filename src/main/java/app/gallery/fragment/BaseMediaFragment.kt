/*
 * Abstract base for a fragment that shows media in a zoomable grid and lets the user select items
 * and open one in a detail screen. R(bundle) works out the column count, item size and spacing
 * from SpanCalculator, restores saved flags and then calls refreshData; onViewCreated then wires
 * the layout manager, adapter, decoration, image preloader, touch selection, optional fast-scroll
 * bar, ad preload and selection restore. selectedItems is the shared selection state: every change
 * goes through notifySelectionUpdate, which posts the size over EventBus and publishes a copy to
 * the view model. Opening an item fills StateHolder and starts SelectDetailActivity with a
 * shared-element transition, and the EventBus handlers bring the grid back to that item on return.
 * Subclasses supply the layout, adapter, data loading and view setup, and tune behaviour through
 * the open hooks.
 */
package app.gallery.fragment

import app.media.adapter.MediaAdapter
import app.media.adapter.MediaSpanSizeLookup
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.e2_2
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.l0_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.e1_2
import ui.view.ViewUpdateListener
import app.album.MediaItem
import app.timedetail.TimeDetailListFragment
import click.ClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager
import com.fenvaro.photos.gallery.simple.widget.FastScrollBar
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import com.google.android.gms.internal.play_billing.m0_2
import app.event.ActivityReenterEvent
import app.event.ToolbarTitleEvent
import event.EditorGo2HomeEvent
import app.event.HomeActivityResultEvent
import app.event.MediaItemSelectEvent
import app.event.MemoryUpdateEvent
import event.RefreshSharedElementEvent
import app.event.SelectModeEvent
import app.event.SelectSizeChangeEvent
import gallery.photomanager.photogallery.hidepictures.R
import gallery.dismiss.ScaleListener
import app.media2.MediaHelper
import app.menu.HomeFragment
import kotlin.jvm.internal.Ref
import media.SpanCalculator
import listener.ReenterLayoutListener
import ui.recycler.ViewPrefetcher
import nativead.AdLoadCallback
import nativead.NativeAdPreloader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.util.FixedPreloadSizeProvider
import gallery.scroll.ScrollSyncListener
import gallery.actions.BaseControlMediaFragment
import app.ui.ItemSelectionAdapter
import app.select.SelectListFragment
import gallery.cutout.CutoutChildrenFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import app.gallery.data.StateHolder
import touch.SelectTouchListener
import util.ColumnIndexUtil
import app.billing.ImageRepository

abstract class BaseMediaFragment : androidx.fragment.app.b0_2() {

    /**
     * Set only in onViewCreated when isFastScrollEnabled is true; showBackTop and hideBackTop
     * touch it only when there is no mediaListener, and reading it before assignment throws.
     */
    lateinit var backTopButton: View

    /** 1 in landscape, 0 in portrait */
    @JvmField var orientation = 0

    /**
     * Set to true by saveItemToStore just before the detail screen opens, cleared by
     * onDetailActivityFinishEvent and onEditorGo2Home, and saved under the class-prefixed
     * key-in-detail key.
     */
    @JvmField var inDetail = false

    /**
     * Derived from imageSize and orientation in R and again in setColumnCount.
     */
    @JvmField var itemSpacing = 0

    /**
     * Read from the "key-full-screen" entry of t in R; onViewCreated sets fitsSystemWindows to its
     * negation.
     */
    @JvmField var fullScreen = false

    /**
     * True when the grid has more columns than five portrait columns, or more than their landscape
     * equivalent in landscape; for example, six portrait columns make it true and five make it
     * false.
     */
    @JvmField var wideLayout = false

    @JvmField var placeholderDrawable: Drawable? = null

    /**
     * Kept from onCreateView for subclasses; onViewCreated inflates the scroll track with its own
     * LayoutInflater.
     */
    var mLayoutInflater: LayoutInflater? = null

    /**
     * Item size that SpanCalculator gives for the current column count and orientation; the
     * adapter, the grid decoration and the preload size provider all use this value, and
     * setColumnCount updates all three together.
     */
    @JvmField var imageSize = 0

    /**
     * Guards showBackTop and hideBackTop so that repeated calls in the same direction do nothing.
     */
    var backTopVisible = false

    /**
     * The parent fragment when it implements MediaFragmentListener, set in onAttach; showBackTop
     * and hideBackTop cast it to HomeFragment.
     */
    @JvmField var mediaListener: MediaFragmentListener? = null

    /**
     * Created by createAdapter in onViewCreated; any method that uses it before then throws.
     */
    lateinit var adapter: MediaAdapter

    lateinit var drawableRequest: RequestBuilder<Drawable>

    /**
     * Replaced in setColumnCount, which removes the old listener first so that only one preloader
     * listens to scrolling at a time.
     */
    lateinit var preloader: ScrollSyncListener

    lateinit var gridItemDecoration: MediaGridDecoration

    @JvmField var layoutManager: MediaLayoutManager? = null

    /**
     * Stays null when the layout has no media_item_recycler_view, so every use goes through a safe
     * call.
     */
    @JvmField var recyclerView: ScaleRecyclerView? = null

    lateinit var noPhotosLayout: RelativeLayout

    @JvmField var gestureHelper: SelectTouchListener? = null

    /**
     * Set by onActivityReenterEvent to the adapter position of the item the detail screen returned
     * to.
     */
    @JvmField var scrollPosition = 0

    lateinit var scrollBarLayout: FastScrollBar

    var scrollFraction = 0f

    var pendingIndexDummy = 0

    var pendingTarget = 0

    var isScrolling = false

    @JvmField var isDragging = false

    val viewModel: ImageRepository by viewModels()

    /**
     * The items selected in this grid, in the order they were picked; toggleSelection and
     * setItemSelected check contains first, so neither adds an item twice.
     */
    @JvmField val selectedItems = ArrayList<MediaItem>()

    var pendingIndex = -1

    /**
     * Main-looper handler used by scheduleScrollAdjust to run GalleryRunnable after the current
     * message.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Taken from getLayoutMode in R; a value of 1 makes setColumnCount schedule a delayed
     * GalleryRunnable.
     */
    @JvmField var detailMode = -1

    /**
     * Default until R replaces it with the subclass count, converted for landscape or restored
     * from saved state.
     */
    @JvmField var columnCount = 4

    val gestureListener = SelectionListener(this)

    @JvmField val scrollListener = DiffListener(this)

    @JvmField val itemSelectionAdapter = ItemSelectionAdapter(this, 0)

    /**
     * Installed on the activity in onViewCreated and again on every reenter or
     * RefreshSharedElementEvent.
     */
    @JvmField val exitSharedElementCallback = MediaSharedElementCallback(1, this)

    /**
     * Added to the activity's back-press dispatcher in onAttach only when supportsBackPress is
     * true.
     */
    @JvmField val backPressedCallback = l0_2(3, this)

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_INDEX = 0

        /** When the select-limit toast was last shown, shared by all grids. */
        private var lastLimitToastTime = 0L

        @JvmStatic
        fun hideScrollBar(fragment: BaseMediaFragment) {
            // When the fragment is not resumed, the bar is hidden at once. Otherwise it slides out by its own
            // width over 500 ms.
            if (!fragment.isResumed) {
                fragment.scrollBarLayout.visibility = View.GONE
            } else {
                // The end offset is held in a FloatRef handed to ViewUpdateListener, which gets
                // the animator's values from 0 to that offset; a bar 120 wide ends at 120, or at
                // -120 when the check below is true.
                val offset = Ref.FloatRef()
                offset.element = fragment.scrollBarLayout.width.toFloat()
                if (fragment.context != null) {
                    // slide towards the end edge, which is on the left for RTL layouts
                    offset.element = (fragment.scrollBarLayout.width *
                            (if (com.bumptech.glide.e_2.o(fragment.requireContext())) -1 else 1)).toFloat()
                }
                val animator = ValueAnimator.ofFloat(0f, offset.element)
                animator.addUpdateListener(ViewUpdateListener(fragment, 1, offset))
                animator.duration = 500L
                animator.start()
            }
        }

        @JvmStatic
        fun hideBackTop(fragment: BaseMediaFragment) {
            // With a parent listener the bottom navigation item is updated and the button itself
            // is left alone.
            if (fragment.backTopVisible) {
                fragment.backTopVisible = false
                val listener = fragment.mediaListener
                if (listener != null) {
                    (listener as HomeFragment).updateBottomNavItem(false)
                } else {
                    fragment.backTopButton.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun toggleSelection(fragment: BaseMediaFragment, position: Int) {
            // Rows that are not MediaItem, and items that isItemSelectable rejects, are ignored.
            val item = fragment.adapter.getItem(position)
            if (item is MediaItem) {
                if (fragment.isItemSelectable(item)) {
                    val selectedItems = fragment.selectedItems
                    // Removing posts MediaItemSelectEvent with 0 replaced by 1; adding posts 0,
                    // and only while the select limit is not reached.
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item)
                        EventBus.getDefault().post(MediaItemSelectEvent(1, item))
                        // In auto-select-all mode the removal also redraws every item that is
                        // still selected, not just the tapped one.
                        if (fragment.isAutoSelectAll()) {
                            for (selected in selectedItems) {
                                fragment.adapter.notifyItemChanged(fragment.adapter.indexOfMediaItem(selected))
                            }
                        }
                    } else if (!fragment.isSelectLimitReached()) {
                        selectedItems.add(item)
                        EventBus.getDefault().post(MediaItemSelectEvent(0, item))
                    }
                    // Runs even when the limit blocked the add, so the tapped item is redrawn and
                    // the count is posted again.
                    fragment.adapter.notifyItemChanged(position)
                    fragment.notifySelectionUpdate()
                }
            }
        }

        @JvmStatic
        fun showBackTop(fragment: BaseMediaFragment) {
            if (!fragment.backTopVisible) {
                fragment.backTopVisible = true
                val listener = fragment.mediaListener
                if (listener != null) {
                    (listener as HomeFragment).updateBottomNavItem(true)
                } else {
                    fragment.backTopButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Posts nothing when shouldPostEvents returns false.
     */
    open fun sendSelectModeEvent(selectMode: Boolean) {
        if (shouldPostEvents()) {
            EventBus.getDefault().post(SelectModeEvent(selectMode))
        }
    }

    open fun onItemClicked(view: View, position: Int) {
    }

    /**
     * Does nothing when the fragment is detached or the row is not a MediaItem. The full list and
     * the tapped position go to StateHolder before the activity starts, the item travels in the
     * extras as a Parcelable, and the result comes back with request code 1 through
     * onActivityResult.
     */
    open fun openDetail(view: ImageView, position: Int) {
        // onActivityReenterEvent and onDetailActivityFinishEvent compare event fields with this
        // simple class name, so every live instance of the same class matches the same event.
        val fragmentName = this::class.simpleName
        val activity = activity
        if (activity != null) {
            val item = adapter.getItem(position)
            if (item is MediaItem) {
                // A multi-select selection grid also hands its current selection to the detail
                // screen; with a limit of exactly 1 it does not.
                if (isSelectionFragment() && getMaxSelectCount() != 1) {
                    StateHolder.selectedItemsState.setValue(selectedItems)
                }
                val intent = Intent(activity, SelectDetailActivity::class.java)
                saveItemToStore(item)
                storeSelectedIndex(position)
                // Starts from t when it is non-null, so whatever t already holds travels with
                // these three keys.
                val args = t ?: Bundle()
                args.putParcelable("args-items", item as Parcelable)
                args.putString("args-from-fragment", fragmentName)
                args.putInt("args-max-select-count", getMaxSelectCount())
                intent.putExtras(args)
                // The item id as a string is the shared-element name pairing the tapped thumbnail
                // with the detail view.
                val pairs = arrayOf(Pair<View, String>(view, item.id.toString()))
                startActivityForResult(
                    intent,
                    1,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs).toBundle()
                )
            }
        }
    }

    open fun useDefaultBehavior(): Boolean {
        return this !is TimeDetailListFragment
    }

    open fun getLayoutMode(): Int {
        return -1
    }

    open fun createScaleListener(): ScaleListener? {
        return SelectionListener(this)
    }

    open fun getDefaultColumnCount(): Int {
        return 4
    }

    /**
     * The hooks below choose their defaults by the runtime type of this fragment, and subclasses
     * may override them.
     */
    open fun isFastScrollEnabled(): Boolean {
        return this is BaseControlMediaFragment
    }

    open fun isSelectionFragment(): Boolean {
        return this is SelectListFragment
    }

    /**
     * Publishes a fresh copy, so later changes to selectedItems do not alter the list that
     * observers already received.
     */
    fun publishSelection() {
        val liveData = viewModel.selectedItemsData
        val list = ArrayList<MediaItem>()
        list.addAll(selectedItems)
        liveData.setValue(list)
    }

    /**
     * Also reached through onActivityResultEvent, for results that arrive at another component and
     * are posted as HomeActivityResultEvent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handlePickResult(requestCode, resultCode, data)
    }

    /** Handles an activity result; subclasses add their request codes and call super. */
    open fun handlePickResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MediaHelper.setAdBlocked(this, true)
    }

    open fun supportsBackPress(): Boolean {
        return this !is SelectListFragment
    }

    /**
     * The back callback is tied to this fragment's lifecycle by addCallback(this, ...).
     * attachCallback runs last, so subclasses already see placeholderDrawable and mediaListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity != null && supportsBackPress()) {
            val activity = activity as FragmentActivity
            activity.onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
        placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_photo_default)
        getDefaultColumnCount()
        val parent = parentFragment
        if (parent is MediaFragmentListener) {
            mediaListener = parent
        }
        attachCallback(context)
    }

    /** Runs at the end of onAttach; subclasses read what they need from the context here. */
    open fun attachCallback(context: Context) {}

    /**
     * Compares counts only: an empty list with an empty selection counts as all selected.
     */
    open fun isAllSelected(): Boolean {
        return selectedItems.size == adapter.getCurrentList().size
    }

    /**
     * Configuration orientation 2 maps to 1 and uses landscape column counts. Only a count saved
     * in the other orientation is carried over: a portrait count of 4 reopened in landscape
     * becomes toLandscapeColumns(4), while a count saved in the same orientation is dropped and
     * the default stays. Size and spacing follow the final count, and refreshData runs last, after
     * every field is set.
     */
    override fun R(bundle: Bundle?) {
        super.R(bundle)
        orientation = if (resources.configuration.orientation == 2) 1 else 0
        var count = getDefaultColumnCount()
        if (orientation == 1) {
            count = SpanCalculator.toLandscapeColumns(count)
        }
        columnCount = count
        if (bundle != null) {
            val tag = javaClass.simpleName
            val portraitCount = bundle.getInt(tag + "key-column-portrait")
            val restored = if (portraitCount != 0 && resources.configuration.orientation == 2) {
                SpanCalculator.toLandscapeColumns(portraitCount)
            } else {
                count
            }
            val landCount = bundle.getInt(tag + "key-column-land")
            columnCount = if (landCount != 0 && resources.configuration.orientation == 1) {
                SpanCalculator.toPortraitColumns(landCount)
            } else {
                restored
            }
        }
        imageSize = SpanCalculator.getItemSize(columnCount, orientation)
        itemSpacing = SpanCalculator.getItemSpacing(imageSize, orientation)
        if (bundle != null) {
            val tag = javaClass.simpleName
            // Select mode was written by b0 from isSelectionFragment; when it is set,
            // backPressedCallback receives a(true).
            if (bundle.getBoolean(tag + "key-select-mode", false)) {
                backPressedCallback.a(true)
            }
            inDetail = bundle.getBoolean(tag + "key-in-detail")
            restoreSavedState(bundle)
        }
        detailMode = getLayoutMode()
        val args = t
        if (args != null) {
            fullScreen = args.getBoolean("key-full-screen", false)
        }
        refreshData()
    }

    open fun shouldPostEvents(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mLayoutInflater = inflater
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * A maximum of -1 means no limit; with a maximum of 9, a ninth selected item makes this true
     * and blocks a tenth.
     */
    fun isSelectLimitReached(): Boolean {
        val maxCount = getMaxSelectCount()
        val size = selectedItems.size
        val reached = maxCount != -1 && size >= maxCount
        if (reached) {
            val context = context
            val limit = getMaxSelectCount()
            if (context != null) {
                val now = System.currentTimeMillis()
                // throttles the limit toast to one per 500 ms
                if (now - lastLimitToastTime > 500L) {
                    val message = context.getString(R.string.toast_limit_decos, limit)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    lastLimitToastTime = now
                }
            }
        }
        return reached
    }

    final override fun T() {
        super.T()
        // Every subscribed instance handles this in onRefreshSharedElementCallback by setting its
        // exit shared-element callback on the activity again.
        EventBus.getDefault().post(RefreshSharedElementEvent())
    }

    open fun isItemSelectable(mediaItem: MediaItem): Boolean {
        return true
    }

    override fun U() {
        super.U()
        com.bumptech.glide.d_2.H(this)
        // Subclasses release in removeObservers whatever refreshData or setupViews started.
        removeObservers()
    }

    open fun isAutoSelectAll(): Boolean {
        return false
    }

    /** Runs when select mode ends, after the selection was cleared (GalleryRunnable kind 0). */
    open fun onBeforeFirstLayout() {}

    open fun onSelectionCleared() {}

    open fun onSelectionLoaded() {}

    open fun onViewReadyAfterLayout() {}

    open fun onViewReady(view: View) {
    }

    /**
     * Selection grids post their count and republish their selection here.
     */
    override fun a0() {
        super.a0()
        if (isSelectionFragment()) {
            notifySelectionUpdate()
        }
    }

    /**
     * The current list goes to loadingState for selection grids and to errorState for the others,
     * and inDetail is set either way.
     */
    open fun saveItemToStore(mediaItem: MediaItem?) {
        val mediaList = adapter.getCurrentList() as List<MediaItem>
        if (isSelectionFragment()) {
            StateHolder.loadingState.setValue(mediaList)
        } else {
            StateHolder.errorState.setValue(mediaList)
        }
        inDetail = true
    }

    /**
     * Keys carry the simple class name as a prefix, so a SelectListFragment with 6 columns in
     * landscape writes "SelectListFragmentkey-column-land" = 6; R reads the opposite key to
     * convert. Selection grids also republish their selection so the view model holds it for
     * restore.
     */
    override fun b0(bundle: Bundle) {
        val tag = javaClass.simpleName
        bundle.putBoolean(tag + "key-select-mode", isSelectionFragment())
        if (isSelectionFragment()) {
            publishSelection()
        }
        if (orientation == 1) {
            bundle.putInt(tag + "key-column-land", columnCount)
        } else {
            bundle.putInt(tag + "key-column-portrait", columnCount)
        }
        bundle.putBoolean(tag + "key-in-detail", inDetail)
        saveState(bundle)
    }

    /** Runs at the end of saving the instance state; subclasses add their own keys. */
    open fun saveState(bundle: Bundle) {}

    /**
     * Selection grids and the other grids keep the tapped position in separate StateHolder values,
     * matching saveItemToStore.
     */
    open fun storeSelectedIndex(position: Int) {
        if (isSelectionFragment()) {
            StateHolder.selectionState.setValue(position)
        } else {
            StateHolder.preloadState.setValue(position)
        }
    }

    /**
     * -1 means no limit; isSelectLimitReached and openDetail both treat it that way.
     */
    open fun getMaxSelectCount(): Int {
        return -1
    }

    /**
     * Order matters here: the layout manager exists before the span lookup, which needs both the
     * adapter and the manager, and imageSize is pushed to the adapter and decoration before the
     * first layout. The preload window and view cache both hold columnCount * 10 items, which is
     * 40 at four columns. The fast-scroll track is built only for fast-scroll grids, so
     * scrollBarLayout and backTopButton stay unset elsewhere.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.fitsSystemWindows = !fullScreen
        com.bumptech.glide.d_2.C(this)
        drawableRequest = Glide.with(this).asDrawable()
        val mediaRecyclerView = view.findViewById<ScaleRecyclerView>(R.id.media_item_recycler_view)
        recyclerView = mediaRecyclerView
        if (mediaRecyclerView != null) {
            ColumnIndexUtil.setup(mediaRecyclerView)
        }
        val manager = MediaLayoutManager(view.context, columnCount)
        layoutManager = manager
        recyclerView?.layoutManager = manager
        adapter = createAdapter()
        recyclerView?.adapter = adapter
        // The manager was assigned two lines above, so the non-null assertion holds.
        layoutManager?.spanSizeLookup = MediaSpanSizeLookup(adapter, layoutManager!!)
        adapter.itemSize = imageSize
        val spacing = view.context.resources.getDimensionPixelSize(R.dimen.item_media_spacing)
        val decoration = MediaGridDecoration(spacing)
        gridItemDecoration = decoration
        decoration.itemHeight = imageSize
        recyclerView?.addItemDecoration(decoration)
        val requestManager = Glide.with(this)
        val preload = ScrollSyncListener(
            requestManager,
            adapter,
            FixedPreloadSizeProvider<Any>(imageSize, imageSize),
            columnCount * 10
        )
        preloader = preload
        recyclerView?.addOnScrollListener(preload)
        recyclerView?.setItemViewCacheSize(columnCount * 10)
        recyclerView?.onScaleListener = createScaleListener()
        adapter.prefetcher = ViewPrefetcher(adapter)
        updateWideLayout(columnCount)
        val selectTouchListener = SelectTouchListener(requireContext(), gestureListener)
        gestureHelper = selectTouchListener
        recyclerView?.addOnItemTouchListener(selectTouchListener)
        if (isFastScrollEnabled()) {
            scrollBarLayout = view.findViewById(R.id.scrollbar_lay)
            val bar = scrollBarLayout
            val track = LayoutInflater.from(bar.context).inflate(R.layout.cgallery_scroll_view, null)
            bar.mScrollBarTrack = track
            val params = FrameLayout.LayoutParams(-2, -1)
            params.gravity = 8388613
            track.layoutParams = params
            bar.mScrollBar = bar.mScrollBarTrack.findViewById(R.id.scrollbar)
            bar.mDataText = bar.mScrollBarTrack.findViewById<TextView>(R.id.scroll_data)
            bar.mScrollBarTrack.isEnabled = false
            bar.mScrollBarTrack.elevation = 5f
            bar.addView(bar.mScrollBarTrack)
            bar.setPadding(0, 20, 0, 20)
            bar.mLabelHeight = bar.resources.getDimensionPixelSize(R.dimen.scroll_label_height)
            bar.mLabelWidth = bar.resources.getDimensionPixelSize(R.dimen.scroll_label_width)
            TypedValue.applyDimension(2, 13f, bar.context.resources.displayMetrics)
            bar.mLabelMarginStart = bar.resources.getDimensionPixelSize(R.dimen.scroll_label_margin_start)
            bar.mLabelFirstMinMarginTop =
                bar.resources.getDimensionPixelSize(R.dimen.scroll_label_first_min_margin_top)
            val rv = recyclerView
            if (rv != null) {
                scrollBarLayout.mRecyclerView = rv
            }
            // Floating-bar grids keep the label's space but hide its text.
            if (isFloatingScrollBar()) {
                scrollBarLayout.mDataText.visibility = View.INVISIBLE
            }
            recyclerView?.addOnScrollListener(ScrollSyncListener(5, this))
            scrollBarLayout.addOnLayoutChangeListener(LayoutChangeListener(this))
            scrollBarLayout.mScrollBar.setOnTouchListener(e2_2(1, this))
            backTopButton = view.findViewById(R.id.back_top)
            backTopButton.setOnClickListener(ClickHandler(7, this))
        }
        noPhotosLayout = view.findViewById(R.id.cgallery_no_photos_layout)
        onViewReady(view)
        setupViews()
        val activity = activity
        if (activity != null) {
            ActivityCompat.setExitSharedElementCallback(activity, exitSharedElementCallback)
        }
        if (getLayoutMode() == 1) {
            // One preloader is shared by all grids, created under the lock so that two views built
            // at once cannot make two.
            val adPreloader = synchronized(NativeAdPreloader.LOCK) {
                if (NativeAdPreloader.instance == null) {
                    NativeAdPreloader.instance = NativeAdPreloader()
                }
                NativeAdPreloader.instance!!
            }
            val context = view.context
            // loads the native ad only once
            if (!adPreloader.isLoading && !adPreloader.isLoaded) {
                val application = context.applicationContext as? android.app.Application
                if (application != null) {
                    // The flag is set before the request, so a second grid created while ads load
                    // starts no second request.
                    adPreloader.isLoading = true
                    val helper = AdsHelper.getInstance(application)
                    val callback = AdLoadCallback(adPreloader)
                    val sources = helper.adSources
                    if (!sources.isEmpty()) {
                        val count = Math.min(5, 1)
                        helper.loadAds(context, sources.listIterator(), 305, count, "", 0, callback)
                    }
                }
            }
            // Bound to viewLifecycleOwner, so the observer goes away with this view and a new view
            // adds a fresh one.
            adPreloader.adData.observe(viewLifecycleOwner, e1_2(androidx.fragment.app.j_2(14, this), 11))
        }
        if (isSelectionFragment()) {
            val liveData = viewModel.selectedItemsData
            liveData.observe(viewLifecycleOwner, e1_2<List<MediaItem>?>({ value ->
                // The view model outlives a recreation; its copy of the selection comes back into
                // the empty list. A later emission while items are selected changes nothing.
                @Suppress("UNCHECKED_CAST")
                val restored = value as List<MediaItem>?
                if (selectedItems.isEmpty() && !restored.isNullOrEmpty()) {
                    selectedItems.addAll(restored)
                    adapter.notifyDataSetChanged()
                }
            }, 11))
        }
    }

    /**
     * Redraws the removed item and every item still selected. The view model value is reset to an
     * empty list, which the restore observer in onViewCreated ignores.
     */
    fun deselectItem(mediaItem: MediaItem) {
        if (selectedItems.contains(mediaItem)) {
            selectedItems.remove(mediaItem)
            viewModel.selectedItemsData.setValue(ArrayList<MediaItem>())
            adapter.notifyItemChanged(adapter.indexOfMediaItem(mediaItem))
            for (item in selectedItems) {
                adapter.notifyItemChanged(adapter.indexOfMediaItem(item))
            }
        }
    }

    open fun restoreSavedState(savedInstanceState: Bundle) {
    }

    open fun onColumnCountChanged(count: Int) {}

    fun scrollToTopIfFar() {
        val context = context
        val heightPixels = context?.resources?.displayMetrics?.heightPixels ?: 0
        val firstPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        // The jump happens only when the first visible position is more than ten rows down (over
        // 40 at 4 columns) and the scroll offset is over two screen heights. The list then lands
        // two screen heights above the top before smoothScrollToPosition(0) runs.
        if (firstPosition > (layoutManager?.spanCount ?: 0) * 10) {
            if ((recyclerView?.computeVerticalScrollOffset() ?: 0) > heightPixels * 2) {
                layoutManager?.scrollToPositionWithOffset(0, -heightPixels * 2)
            }
        }
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Walks every adapter position and keeps only MediaItem rows. Unlike toggleSelection it posts
     * no per-item events; the count goes out once through notifySelectionUpdate.
     */
    fun selectAll() {
        selectedItems.clear()
        val count = adapter.itemCount
        for (i in 0 until count) {
            val item = adapter.getItem(i)
            if (item is MediaItem) {
                selectedItems.add(item)
            }
        }
        notifySelectionUpdate()
        onSelectionLoaded()
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing when the item is already in the requested state, so drag-selecting over the
     * same cell repeatedly posts one event and one redraw.
     */
    fun setItemSelected(position: Int, isSelected: Boolean) {
        val item = adapter.getItem(position)
        if (item is MediaItem) {
            val isContained = selectedItems.contains(item)
            var changed = false
            if (isSelected && !isContained) {
                selectedItems.add(item)
                EventBus.getDefault().post(MediaItemSelectEvent(0, item))
                changed = true
            } else if (!isSelected && isContained) {
                selectedItems.remove(item)
                EventBus.getDefault().post(MediaItemSelectEvent(1, item))
                changed = true
            }
            if (changed) {
                adapter.notifyItemChanged(position)
                notifySelectionUpdate()
            }
        }
    }

    /**
     * Portrait accepts 2 to 8 columns; landscape accepts values between the sizeMap entries for 2
     * and 8, and a missing entry rejects every count. Changing from 4 to 3 portrait columns
     * recomputes size and spacing, swaps in a preloader with a window of 30, sets the span count
     * and rebinds every row.
     */
    fun setColumnCount(count: Int) {
        val inRange: Boolean
        if (orientation == 0) {
            inRange = count in 2..8
        } else {
            val columnMap = SpanCalculator.sizeMap
            val min = columnMap[2] as Int?
            val max = columnMap[8] as Int?
            inRange = !(min == null || max == null || min > count || count > max)
        }
        if (inRange && columnCount != count) {
            columnCount = count
            imageSize = SpanCalculator.getItemSize(count, orientation)
            itemSpacing = SpanCalculator.getItemSpacing(imageSize, orientation)
            gridItemDecoration.itemHeight = imageSize
            adapter.itemSize = imageSize
            recyclerView?.removeOnScrollListener(preloader)
            val preload = ScrollSyncListener(
                Glide.with(this),
                adapter,
                FixedPreloadSizeProvider<Any>(imageSize, imageSize),
                columnCount * 10
            )
            preloader = preload
            recyclerView?.addOnScrollListener(preload)
            recyclerView?.setItemViewCacheSize(columnCount * 10)
            layoutManager?.spanCount = count
            updateWideLayout(count)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            recyclerView?.invalidateItemDecorations()
            // Subclasses hear about portrait changes only.
            if (orientation == 0) {
                onColumnCountChanged(count)
            }
            if (detailMode == 1) {
                // Runs GalleryRunnable kind 1 after one second on S, and only when S is non-null.
                S?.postDelayed(GalleryRunnable(this, 1), 1000L)
            }
        }
    }

    open fun isFloatingScrollBar(): Boolean {
        return this is CutoutChildrenFragment
    }

    open fun isSelectionAllowed(): Boolean {
        return this is SelectListFragment
    }

    /**
     * The view model copy is published even when shouldPostEvents suppresses the EventBus post.
     */
    open fun notifySelectionUpdate() {
        if (shouldPostEvents()) {
            EventBus.getDefault().post(SelectSizeChangeEvent(selectedItems.size, isAllSelected()))
        }
        publishSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityReenterEvent(event: ActivityReenterEvent) {
        val fragmentName = this::class.simpleName
        // The entry transition is postponed first. If the returned item is already on screen it
        // restarts at once; otherwise the list jumps to it, asks for layout and adds a
        // ReenterLayoutListener for the next global layout.
        if (event.fromFragment == fragmentName) {
            val item = event.data as MediaItem
            val position = adapter.indexOfMediaItem(item)
            // Items no longer in the current list are ignored, leaving the transition untouched.
            if (position >= 0 && position < adapter.getCurrentList().size) {
                scrollPosition = position
                val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
                val activity = activity
                if (activity != null) {
                    ActivityCompat.setExitSharedElementCallback(activity, exitSharedElementCallback)
                }
                val postponeActivity = activity
                if (postponeActivity != null) {
                    ActivityCompat.postponeEnterTransition(postponeActivity)
                }
                if (position >= firstVisible && position <= lastVisible) {
                    val startActivity = activity
                    if (startActivity != null) {
                        ActivityCompat.startPostponedEnterTransition(startActivity)
                    }
                } else {
                    recyclerView?.scrollToPosition(position)
                    recyclerView?.requestLayout()
                    recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(ReenterLayoutListener(4, this))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResultEvent(event: HomeActivityResultEvent) {
        onActivityResult(event.requestCode, event.resultCode, event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetailActivityFinishEvent(event: ToolbarTitleEvent) {
        val fragmentName = this::class.simpleName
        // With visible true (the viewer closed while saving state), inDetail stays set.
        if (event.title == fragmentName && !event.visible) {
            inDetail = false
            Glide.with(this).resumeRequests()
        }
    }

    /**
     * Not filtered by class name, so every subscribed grid leaves detail mode and resumes Glide
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorGo2Home(event: EditorGo2HomeEvent) {
        inDetail = false
        Glide.with(this).resumeRequests()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MemoryUpdateEvent) {
        // Reloads through the same subclass hook that R calls.
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSharedElementCallback(event: RefreshSharedElementEvent) {
        val activity = activity
        if (activity != null) {
            ActivityCompat.setExitSharedElementCallback(activity, exitSharedElementCallback)
        }
    }

    /**
     * Acts only when M() is false and this is a selection grid. Action 0 appends the item and any
     * other value removes its first match; the redraw and count update happen only when the item
     * is in this adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSelectedChangedEvent(event: MediaItemSelectEvent) {
        if (!M() && isSelectionFragment()) {
            val action = event.position
            val item = event.mediaItem
            if (action == 0) {
                selectedItems.add(item)
            } else {
                val index = selectedItems.indexOf(item)
                if (index >= 0 && index < selectedItems.size) {
                    selectedItems.removeAt(index)
                }
            }
            val position = adapter.indexOfMediaItem(item)
            if (position >= 0 && position < adapter.itemCount) {
                adapter.notifyItemChanged(position)
                notifySelectionUpdate()
            }
        }
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached; the catch
     * then falls back to the portrait threshold of five.
     */
    fun updateWideLayout(columns: Int) {
        wideLayout = try {
            if (requireContext().resources.configuration.orientation == 2) {
                columns > SpanCalculator.toLandscapeColumns(5)
            } else {
                columns > 5
            }
        } catch (e: IllegalStateException) {
            columns > 5
        }
    }

    /**
     * Posting defers GalleryRunnable kind 0 until the main looper finishes its current work, such
     * as a pending layout.
     */
    fun scheduleScrollAdjust() {
        mainHandler.post(GalleryRunnable(this, 0))
    }

    /**
     * The cleared count is posted before onSelectionCleared runs, and the adapter rebinds last so
     * every check mark disappears.
     */
    fun clearSelection() {
        selectedItems.clear()
        notifySelectionUpdate()
        onSelectionCleared()
        adapter.notifyDataSetChanged()
    }

    fun setNoPhotosVisible(visible: Boolean) {
        if (visible) {
            noPhotosLayout.visibility = View.VISIBLE
        } else {
            noPhotosLayout.visibility = View.GONE
        }
    }

    /**
     * The layout must contain media_item_recycler_view and cgallery_no_photos_layout, and
     * fast-scroll grids also need scrollbar_lay and back_top.
     */
    abstract fun getLayoutResId(): Int

    abstract fun createAdapter(): MediaAdapter

    abstract fun removeObservers()

    /**
     * Called at the end of R and on each MemoryUpdateEvent.
     */
    abstract fun refreshData()

    /**
     * Runs in onViewCreated after onViewReady, once the adapter, decoration and listeners are
     * attached.
     */
    abstract fun setupViews()
}
