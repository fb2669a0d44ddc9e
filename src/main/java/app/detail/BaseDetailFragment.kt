package app.detail

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.b0_2
import androidx.viewpager2.widget.ViewPager2

import app.album.MediaItem
import app.gallery.data.StateHolder
import app.gallery.ui.ActionDispatcher

import gallery.photomanager.photogallery.hidepictures.R

/**
 * Base of every detail screen: a pager of [DetailItemFragment]s over [detailItems], opened on the
 * item passed as "args-items". Subclasses give the layout (which holds the pager
 * R.id.detail_view_pager and the banner container R.id.banner_ad_layout), bind their own views
 * in [setupDetailViews] and react to the page, playback and drag events below.
 */
abstract class BaseDetailFragment : b0_2() {

    /** True while the screen is in full-screen mode (bars hidden); a tap flips it. */
    @JvmField
    var transitionPending = false

    /** True while the page is being dragged toward dismissal. */
    @JvmField
    var transitionEnded = false

    /** The item the screen was opened on. */
    @JvmField
    var initialItem: MediaItem? = null

    /** The item shown before the list last changed, used to keep the pager on it. */
    @JvmField
    var restoredItem: MediaItem? = null

    @JvmField
    var isRestoredState = false

    @JvmField
    var audioManager: AudioManager? = null

    @JvmField
    val detailItems = ArrayList<MediaItem>()

    @JvmField
    var currentIndex = 0

    /** Thumbnail quality level for the pages: 0 low, 1 normal, 2 high. */
    @JvmField
    var performanceLevel: Int? = null

    @JvmField
    var mainView: View? = null

    lateinit var viewPager: ViewPager2
    lateinit var bannerAdLayout: ViewGroup
    lateinit var pagerAdapter: DetailPagerAdapter

    /** Shared by the pages: taps, enter handling and playback focus go through it. */
    val systemUiController = DetailUiController(this)

    val currentItem: MediaItem?
        get() = detailItems.getOrNull(currentIndex)

    /** The page fragment now shown; FragmentStateAdapter tags each page "f" + its item id. */
    val currentFragment: DetailItemFragment?
        get() {
            if (!this::pagerAdapter.isInitialized || !isAdded) return null
            val tag = "f" + pagerAdapter.getItemId(currentIndex)
            return childFragmentManager.findFragmentByTag(tag) as? DetailItemFragment
        }

    abstract val detailLayoutId: Int

    abstract val infoContainer: ViewGroup?

    protected open val overlayView: ViewGroup?
        get() = null

    /** True while a slideshow runs; a tap then stops it instead of toggling full screen. */
    open val isVideoOnly: Boolean
        get() = false

    /** Whether this screen shows the drag-up info panel and reacts to the drag. */
    open val isPlaybackControlled: Boolean
        get() = false

    open val isSlideshowActive: Boolean
        get() = false

    /** How far the info panel travels when a drag starts. */
    open val bottomControlSpacing: Float
        get() = 0f

    /** Reads the opening item from the activity's extras. */
    fun applyArguments(bundle: Bundle?) {
        if (bundle == null) return
        initialItem = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("args-items", MediaItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("args-items") as? MediaItem
        }
        restoredItem = initialItem
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestoredState = savedInstanceState != null
        if (initialItem == null) {
            applyArguments(arguments)
        }
        val activity = activity
        if (activity != null && shouldAnimateEnter()) {
            ActivityCompat.setEnterSharedElementCallback(activity, SharedElementCallback(0, this))
            if (!isRestoredState) {
                // Started again by DetailUiController once the first image has loaded.
                ActivityCompat.postponeEnterTransition(activity)
            }
            activity.window?.sharedElementEnterTransition?.addListener(DetailTransitionListener(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(detailLayoutId, container, false)
        mainView = root
        viewPager = root.findViewById<ViewPager2>(R.id.detail_view_pager)!!
        bannerAdLayout = root.findViewById<ViewGroup>(R.id.banner_ad_layout)!!
        setupDetailViews(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initial = initialItem
        if (detailItems.isEmpty() && initial != null) {
            detailItems.add(initial)
        }
        pagerAdapter = DetailPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle, detailItems, systemUiController,
            ActionDispatcher(1, this)
        )
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == currentIndex && restoredItem === currentItem) return
                currentFragment?.pauseVideoIfPlaying()
                currentIndex = position
                restoredItem = currentItem
                loadCurrentMedia()
                bindDetailItem(currentItem)
            }
        })
        viewPager.setCurrentItem(currentIndex, false)
        bindDetailItem(currentItem)
        observeAdsState()
    }

    /** Observes the shared item list and index that the opening list screen stored. */
    open fun observeAdsState() {
        StateHolder.loadingItems.observe(viewLifecycleOwner, LiveDataObserverAdapter(MediaListUpdater(this, 0), 0))
        StateHolder.loadingState.observe(viewLifecycleOwner, LiveDataObserverAdapter(MediaListUpdater(this, 1), 0))
    }

    /** Stops whatever the previous page was doing when the shown item changes. */
    open fun loadCurrentMedia() {
        stopSlideShow()
        onDetailDestroyed()
    }

    /** A tap while [isVideoOnly]: stops the slideshow. */
    open fun onDetailReset() {
        stopSlideShow()
    }

    open fun shouldAnimateEnter(): Boolean = initialItem != null

    /** Shows or hides the info container and overlay with the full-screen state. */
    protected open fun applyFullscreen(fullscreen: Boolean) {
        val visibility = if (fullscreen) View.GONE else View.VISIBLE
        infoContainer?.visibility = visibility
        overlayView?.visibility = visibility
    }

    /** Drag start: the distance the info panel may travel, or 0 without one. */
    fun getDragScale(): Float = if (isPlaybackControlled) bottomControlSpacing else 0f

    fun handleDragOffset(offset: Float) {
        if (isPlaybackControlled) {
            onSlideOffset(offset)
        }
    }

    /** The drag went back: the views the drag hid come back. */
    fun onEnableZoom() {
        if (isPlaybackControlled) {
            onTransitionStart()
        }
    }

    /** The window was restored after a dismiss drag. */
    open fun onTransitionEnd() {
        onDetailPrepared()
    }

    open fun setupDetailViews(root: View) {}

    open fun bindDetailItem(item: MediaItem?) {}

    open fun onDetailPrepared() {}

    open fun onDetailShown() {}

    open fun onDetailHidden() {}

    open fun onDetailEnter() {}

    open fun onDetailStarted() {}

    open fun onDetailDestroyed() {}

    open fun stopSlideShow() {}

    open fun onTransitionProgress(progress: Long, total: Long) {}

    open fun onTransitionStart() {}

    open fun onSlideOffset(offset: Float) {}

    open fun onImageSizeResolved(imageWidth: Int, imageHeight: Int) {}

    open fun isFullscreenEnabled(): Boolean = false

    open fun hasMediaOverlay(): Boolean = false
}
