/*
 * Runs the full-screen media detail screen on top of BaseDetailFragment. It adds a toolbar, a
 * bottom action bar, a video progress strip with scrolling thumbnails, slideshow control, a
 * rotation lock and a drag-up info panel. setupDetailViews must run first, because it binds every
 * lateinit view and creates slideControl, which bindDetailItem, isVideoOnly and the lifecycle
 * hooks all read. bindDetailItem fills the chrome and info panel for each shown item, while the
 * transition, drag and fullscreen hooks mostly switch visibility and translation. Move, copy and
 * rename go out through an album picker or a write-media request and finish in onActivityResult,
 * with their targets kept in fields across that round trip.
 */
package app.detail3

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.e1_2
import androidx.recyclerview.widget.LinearLayoutManager

import ads.AdUtils
import app.album.AlbumItem
import app.album.ImageItem
import app.album.MediaItem
import app.detail.MediaListUpdater
import app.gallery.data.StateHolder
import app.album.VideoItem
import app.billing.flows.MediaItemViewModel
import app.detail.BaseDetailFragment
import app.media2.MediaHelper
import app.security.SecurePrefs
import slideshow.SlideShowPlayer
import slideshow.SlideShowSettings
import app.util.ActivityBase
import util.AppHelper
import app.util.DurationFormatter
import app.media.MediaType
import detail.WidthChangeCallback
import app.wallpaper.WallpaperHelper
import app.gallery.ui2.ActionRunnable
import app.gallery.ui.ActionDispatcher

import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity
import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.photos.gallery.simple.widget.video.frame.VideoThumbnailView
import com.google.android.gms.internal.measurement.k3_2

import androidx.print.PrintHelper
import gallery.photomanager.photogallery.hidepictures.R
import gallery.scroll.ScrollSyncListener

import java.io.File

import kotlin.math.abs
import kotlin.math.min

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

/**
 * Most views here are lateinit, so reading any of them before setupDetailViews has bound it
 * throws; the remaining fields hold video, slideshow, rotation and drag state that the base-class
 * hooks share.
 */
abstract class BaseGalleryDetailFragment : BaseDetailFragment() {

    private lateinit var toolbar: Toolbar
    lateinit var title: TextView
    lateinit var subtitle: TextView
    lateinit var bottomControlBar: GalleryDetailBottomControlBar
    lateinit var toolbarGradientView: View
    lateinit var bottomGradientView: View
    lateinit var label: AppCompatTextView
    lateinit var playBtn: AppCompatImageView
    lateinit var videoProgressLayout: ViewGroup
    private lateinit var videoTotalTimeView: TextView
    lateinit var videoCurrentTimeView: TextView

    /**
     * Read as milliseconds in bindDetailItem: it is divided by 1000 for the thumbnail count and
     * multiplied by 1000 when passed to loadThumbnails.
     */
    @JvmField
    var videoDuration: Long = 0
    @JvmField
    var isThumbTouching = false
    @JvmField
    var isPlaybackPaused = false
    @JvmField
    var isStopped = false
    lateinit var videoThumbView: VideoThumbnailView

    @JvmField
    var videoTimeLayout: View? = null
    @JvmField
    var isVideoPaused = false
    @JvmField
    var isVideoSeeking = false
    /**
     * Pixel width of the whole thumbnail strip, mItemWidth times the thumbnail count;
     * onTransitionProgress maps playback progress onto this width.
     */
    var thumbTotalWidth = 0
    /**
     * Set by renameItem only on Android R and later, or restored in onCreate; request 3 in
     * onActivityResult reads them, and onSaveInstanceState checks isInitialized before saving.
     */
    lateinit var newItemName: String
    lateinit var newItemPath: String
    lateinit var slideControl: SlideShowPlayer
    /**
     * Album picked for a move, kept while the write request with code 8 is pending; selectedItems
     * holds the items that move with it.
     */
    var pendingAlbum: AlbumItem? = null

    @JvmField
    val selectedItems = ArrayList<MediaItem>()
    /**
     * Screen flip preference read in onAttach; the value 0 makes changeScreenRotateMode and
     * updateRotateIcon skip the lock toggle.
     */
    private var orientationMode = -1
    /**
     * True when the system auto-rotate setting reads 0; read once in onAttach.
     */
    private var autoRotateDisabled = true
    /**
     * Whether changeScreenRotateMode has pinned the orientation; it is saved under a key prefixed
     * with the runtime class's simple name, so each subclass keeps its own value.
     */
    @JvmField
    var screenLocked = false
    lateinit var sharePreferenceManager: SecurePrefs

    @JvmField
    var flipRotateIcon: Drawable? = null

    @JvmField
    var flipUnlockIcon: Drawable? = null
    /**
     * Comes from the "key-full-screen" argument; when set, setupDetailViews adds a status-bar
     * spacer that applyFullscreen later shows or hides.
     */
    private var fullScreen = false
    var statusBarView: View? = null
    @JvmField
    var deleteFlag = false
    lateinit var muteBtn: AppCompatImageView
    @JvmField
    var videoMuted = false
    var isEditorMissing = false
    /**
     * Comes from the "key-show-video-editor-btn" argument, default true; when false, the edit
     * entry is hidden for videos.
     */
    private var videoEditorVisible = true
    lateinit var dragBottomLayout: ViewGroup
    lateinit var dragAddLabel: TextView
    lateinit var dragTime: TextView
    lateinit var dragNameView: TextView
    lateinit var dragSize: TextView
    lateinit var dragPathView: TextView
    private lateinit var dragDetailLayout: View
    /**
     * Negative travel distance of the info panel, set by onImageSizeResolved; it stays 0 until an
     * image size arrives.
     */
    private var dragTranslation = 0f
    @JvmField
    var isDragging = false
    @JvmField
    var toolbarMenuItem: MenuItem? = null
    lateinit var toolbarTopView: View
    lateinit var detailTopView: ViewGroup

    /**
     * Scoped to the hosting activity, so data the activity posts to this view model reaches this
     * fragment.
     */
    val viewModel: MediaItemViewModel by activityViewModels()

    /**
     * Each listener is built with this fragment and a selector number; the bottom bar, the toolbar
     * menu, the rename and move results and the slideshow dispatch through these instances.
     */
    val bottomBarCallback = ActionDispatcher(0, this)
    @JvmField
    val onItemAction = DetailMenuListener(this, 0)
    val menuClickListener = DetailMenuListener(this, 1)
    @JvmField
    val operationCallback = ActionDispatcher(2, this)
    val slideCallback = SlideShowHost(this)

    /** Renames the item, asking for write access first on Android R and later. */
    fun renameItem(item: MediaItem, newName: String, newPath: String) {
        // On R and later, the new name and path are parked in fields before the write request,
        // because the rename runs only when onActivityResult receives request 3; below R, the view
        // model renames at once.
        val items = arrayListOf(item)
        if (MediaType.isAtLeastR()) {
            this.newItemName = newName
            this.newItemPath = newPath
            MediaHelper.requestWriteMediaFiles(this, items, 3)
        } else {
            viewModel.renameItem(item, newName, newPath, operationCallback)
        }
    }

    override val infoContainer: ViewGroup
        get() = detailTopView

    /**
     * Shows the toolbar, bars and gradients when no transition is pending; the play button and
     * progress strip appear only for a VideoItem.
     */
    override fun onDetailPrepared() {
        if (!this.transitionPending) {
            this.toolbar.visibility = View.VISIBLE
            val curItem = currentItem
            this.playBtn.visibility =
                if (curItem is VideoItem) View.VISIBLE else View.GONE
            this.bottomControlBar.visibility = View.VISIBLE
            this.toolbarGradientView.visibility = View.VISIBLE
            this.bottomGradientView.visibility = View.VISIBLE
            if (curItem is VideoItem) {
                this.videoProgressLayout.visibility = View.VISIBLE
            }
        }
    }

    /** Binds per-item UI based on [MediaItem] type (image/video). */
    override fun bindDetailItem(item: MediaItem?) {
        // Each bind starts paused and not stopped, so onTransitionProgress ignores progress until
        // a hook such as onDetailHidden clears the pause flag.
        this.isPlaybackPaused = true
        this.isStopped = false
        if (item != null) {
            // The title and bottom-bar updates are posted, so they run later from the UI thread's
            // message queue rather than inside this call.
            this.title.post(GalleryTitleUpdater(this, item, 0))
            this.bottomControlBar.setMFavorited(item.favorite)
            this.bottomControlBar.post(GalleryTitleUpdater(this, item, 1))
            val videoLabel = item.label
            // An empty or null label shows the add-label prompt in the drag panel and clears the
            // overlay label.
            if (!TextUtils.isEmpty(videoLabel)) {
                this.label.text = videoLabel
                this.dragAddLabel.text = videoLabel
            } else {
                this.dragAddLabel.setText(R.string.detail_drag_add_label)
                this.label.text = ""
            }
            this.dragNameView.text = item.displayName
            // Recycled and private items hide their path in the info panel.
            if (!item.isRecycled && !item.isPrivate) {
                this.dragPathView.visibility = View.VISIBLE
                this.dragPathView.text = item.path
            } else {
                this.dragPathView.visibility = View.GONE
            }
            this.dragTime.text =
                DurationFormatter.format(
                    item.dateTaken, "yyyy/MM/dd HH:mm:ss"
                )
            // A negative stored size falls back to the file's length on disk; File.length returns
            // 0 for a missing file.
            var length = item.size.toLong()
            if (length < 0L && item.path != null) {
                length = File(item.path!!).length()
            }
            var sizeText = k3_2.e(length)
            // Dimensions are appended only when both are non-zero, so the text becomes the
            // formatted size followed by a suffix such as "  4000 X 3000".
            if (item.width != 0 && item.height != 0) {
                sizeText = sizeText + "  " + item.width + " X " + item.height
            }
            this.dragSize.text = sizeText
            this.dragBottomLayout.post(DetailRunnable(this, 1))
            val isVideo = item is VideoItem
            // The play button and progress strip also stay hidden during a transition or while a
            // slideshow runs, since isVideoOnly reads slideControl.finished.
            if (isVideo
                && !this.transitionPending
                && !this.isVideoOnly
            ) {
                this.playBtn.visibility = View.VISIBLE
                this.videoProgressLayout.visibility = View.VISIBLE
            } else {
                this.playBtn.visibility = View.GONE
                this.videoProgressLayout.visibility = View.GONE
            }
            // Wallpaper and print are hidden for videos in portrait only. requireContext throws
            // IllegalStateException once detached; that case is only logged, and the menu items
            // keep their last visibility.
            try {
                if (!MediaHelper.isLandscape(requireContext())) {
                    val wallpaperItem = this.toolbar.menu.findItem(R.id.cgallery_detail_action_setAsWallpaper)
                    wallpaperItem?.isVisible = !isVideo
                    val printItem = this.toolbar.menu.findItem(R.id.cgallery_detail_action_print)
                    printItem?.isVisible = !isVideo
                }
            } catch (e: IllegalStateException) {
                Log.e("BaseGalleryDetailFragment", "showVideoLayout: $e")
            }
            if (isVideo) {
                val video = item as VideoItem
                this.playBtn.isSelected = false
                this.slideControl.paused = true
                this.videoDuration = video.duration
                this.videoTotalTimeView.text =
                    DurationFormatter.format(
                        this.videoDuration
                    )
                this.videoCurrentTimeView.text =
                    DurationFormatter.format(0L)
                this.videoThumbView.scrollToPosition(0)
                // Roughly one thumbnail per two seconds, capped at 20 and never below 1. For
                // example, 30000 ms gives 15; 60000 ms gives 30, capped to 20; 1500 ms gives 0,
                // raised to 1. With mItemWidth 60 and 15 thumbnails, the strip is 900 px wide.
                val thumbCount =
                    this.videoDuration / 1000L / 2
                val itemCount =
                    if (thumbCount >= 20L) 20 else if (thumbCount > 0L) thumbCount.toInt() else 1
                val thumbWidth =
                    this.videoThumbView.mItemWidth * itemCount
                this.thumbTotalWidth = thumbWidth
                val videoUri = video.uri
                if (videoUri != null) {
                    this.videoThumbView.loadThumbnails(videoUri, this.videoDuration * 1000L, itemCount)
                }
            }
            // The edit entry shows for every image, and for videos unless the video editor button
            // was turned off by argument.
            if ((isVideo && this.videoEditorVisible) || item is ImageItem) {
                this.bottomControlBar.mEditLayout.visibility =
                    View.VISIBLE
            } else {
                this.bottomControlBar.mEditLayout.visibility = View.GONE
            }
            val isImage = item is ImageItem
            val editorMissing = isVideo && this.isEditorMissing
            // The posted runnable receives whether this is a video whose editor package was found
            // missing during setup.
            this.bottomControlBar.mEditAdIcon.post(
                ActionRunnable(
                    0,
                    this.bottomControlBar,
                    editorMissing
                )
            )
        }
    }

    /**
     * Hides all chrome when no transition is pending, the reverse of onDetailPrepared.
     */
    override fun onDetailShown() {
        if (!this.transitionPending) {
            this.toolbar.visibility = View.GONE
            this.bottomControlBar.visibility = View.GONE
            this.playBtn.visibility = View.GONE
            this.toolbarGradientView.visibility = View.GONE
            this.bottomGradientView.visibility = View.GONE
            this.videoProgressLayout.visibility = View.GONE
        }
    }

    /**
     * True while a slideshow runs, because startSlideShow sets finished.
     */
    override val isVideoOnly: Boolean
        get() = this.slideControl.finished

    /** Initializes gallery icons, views and auxiliary toolbar actions. */
    override fun setupDetailViews(root: View) {
        // The install check is cached on the shared gallery callback, so only the first setup runs
        // it; with no callback, the editor counts as present.
        val context = root.context
        val callbackProxy = ActivityBase.newGalleryCallback()
        val needEditor = if (callbackProxy != null) {
            val galleryCallback = callbackProxy.cGalleryCallback
            if (galleryCallback.videoEditorInstalled == null) {
                galleryCallback.videoEditorInstalled =
                    common.MediaUtils.isAppInstalled(context, "videoeditor.effect.videomaker")
            }
            !galleryCallback.videoEditorInstalled!!
        } else {
            false
        }
        this.isEditorMissing = needEditor
        // Each styled attribute array is recycled right after its drawable is read.
        val rotateArray = context.obtainStyledAttributes(intArrayOf(R.attr.detailScreenFlipRotateIcon))
        val rotateIcon = rotateArray.getDrawable(0)
        rotateArray.recycle()
        this.flipRotateIcon = rotateIcon
        val unlockArray = context.obtainStyledAttributes(intArrayOf(R.attr.detailScreenFlipUnlockIcon))
        val unlockIcon = unlockArray.getDrawable(0)
        unlockArray.recycle()
        this.flipUnlockIcon = unlockIcon
        this.toolbar = root.findViewById(R.id.gallery_detail_toolbar)
        this.toolbar.setNavigationOnClickListener(DetailClickListener(this, 0))
        this.title = root.findViewById(R.id.tv_title)
        this.subtitle = root.findViewById(R.id.tv_subtitle)
        this.bottomControlBar = root.findViewById(R.id.gallery_detail_bottom_bar)
        this.bottomControlBar.setMCallback(bottomBarCallback)
        this.toolbarGradientView = root.findViewById(R.id.toolbar_gradient)
        this.bottomGradientView = root.findViewById(R.id.bottom_bar_gradient_banner)
        this.label = root.findViewById(R.id.detail_label)
        // The slideshow player shares the view pager and item list with the base class and reports
        // back through slideCallback; every later use of slideControl depends on this assignment.
        val slideSettings = SlideShowSettings.getInstance(root.context)
        val viewPager = this.viewPager
        val items = this.detailItems
        val callback = slideCallback
        slideControl = SlideShowPlayer(slideSettings, viewPager, items, callback)
        this.playBtn = root.findViewById(R.id.detail_play_btn)
        this.playBtn.setOnClickListener(DetailClickListener(this, 1))
        this.videoProgressLayout = root.findViewById(R.id.video_progress_layout)
        this.videoTotalTimeView = root.findViewById(R.id.video_progress_total_time)
        this.videoCurrentTimeView = root.findViewById(R.id.video_progress_current_time)
        this.videoThumbView = root.findViewById(R.id.video_thumb_list)
        this.videoTimeLayout = root.findViewById(R.id.video_time_layout)
        val thumbView = this.videoThumbView
        // The thumbnail strip reports width changes, touches and scrolls to handlers built with
        // this fragment.
        thumbView.mItemWidthChangeListener = WidthChangeCallback(this, 0)
        thumbView.setOnTouchListener(DetailTouchListener(0, this))
        thumbView.addOnScrollListener(ScrollSyncListener(3, this))
        this.muteBtn = root.findViewById(R.id.cgallery_detail_video_mute)
        // The button is selected when sound is on, and the shared player controller starts with
        // the stored mute state.
        muteBtn.isSelected = !videoMuted
        val controller = PlayerController.DEFAULT_CONFIG.getPlayerController(muteBtn.context)
        controller.setMuted(videoMuted)
        muteBtn.setOnClickListener(MultiClickListener(this, 0, controller))
        // Portrait shows the banner and subtitle; landscape hides them and makes the pager and
        // root view fit system windows. A detached fragment only logs the IllegalStateException.
        try {
            val landscapeMode = MediaHelper.isLandscape(requireContext())
            val bannerContainer = bannerAdLayout
            if (!landscapeMode) {
                bannerContainer.visibility = View.VISIBLE
                subtitle.visibility = View.VISIBLE
            } else {
                bannerContainer.visibility = View.GONE
                subtitle.visibility = View.GONE
            }
            viewPager.setFitsSystemWindows(landscapeMode)
            requireView().setFitsSystemWindows(landscapeMode)
        } catch (e: IllegalStateException) {
            Log.e("BaseGalleryDetailFragment", "setupOrientation: $e")
        }
        var giftCover: GiftSwitchView? = null
        // Landscape inflates menu_empty and uses the gift view inside the bottom bar. Portrait
        // picks a menu by whether the starting item is recycled and inflates a separate gift view
        // for the menu item.
        if (MediaHelper.isLandscape(toolbar.context)) {
            this.toolbar.inflateMenu(R.menu.menu_empty)
            giftCover = bottomControlBar.findViewById(R.id.iv_gift_cover)
            if (giftCover != null) {
                viewLifecycleOwner.lifecycle.addObserver(giftCover)
            }
            // The gift view is shown only when that check passes, no purchase is recorded and the
            // gift has not been hidden.
            if (com.bumptech.glide.e_2.m() && !AdUtils.isPurchased()
                && !AdUtils.isGiftHidden(toolbar.context)
            ) {
                AdUtils.setupGiftView(activity, giftCover)
                giftCover?.visibility = View.VISIBLE
            } else {
                giftCover?.visibility = View.GONE
            }
        } else {
            val initialItem = initialItem
            val menuRes = if (initialItem != null && initialItem.isRecycled) R.menu.menu_gift_switch else R.menu.menu_detail_toolbar
            this.toolbar.inflateMenu(menuRes)
            this.toolbar.setOnMenuItemClickListener(menuClickListener)
            val giftItem = this.toolbar.menu.findItem(R.id.menu_gift_switch)
            if (giftItem != null) {
                val giftLayout = layoutInflater.inflate(R.layout.layout_toolbar_gift_item, null)
                giftCover = giftLayout.findViewById(R.id.iv_gift_cover)
                if (com.bumptech.glide.e_2.m() && !AdUtils.isPurchased()
                    && !AdUtils.isGiftHidden(toolbar.context)
                ) {
                    giftCover?.visibility = View.VISIBLE
                    AdUtils.setupGiftMenuItem(activity, giftItem, giftCover)
                    giftItem.isVisible = true
                } else {
                    giftCover?.visibility = View.GONE
                    giftItem.isVisible = false
                }
            }
        }
        // The gift view observes the view lifecycle, so its callbacks follow the fragment's view
        // rather than the fragment.
        if (giftCover != null) {
            viewLifecycleOwner.lifecycle.addObserver(giftCover)
        }
        // Must run after the menu is inflated, since it looks up the flip item in the toolbar
        // menu.
        updateRotateIcon(context)
        // The status bar height comes from the platform "status_bar_height" dimen, or 0 when
        // absent. The content is pushed down by that height, and a spacer of the same height in
        // the theme's system bar color is added to the root.
        if (this.fullScreen) {
            val rootContext = root.context
            val statusBarHeight = rootContext.resources.let {
                val id = it.getIdentifier("status_bar_height", "dimen", "android")
                if (id > 0) it.getDimensionPixelSize(id) else 0
            }
            val contentLayout = root.findViewById<ViewGroup>(R.id.detail_content_layout)
            val layoutParams = contentLayout.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = statusBarHeight
            }
            contentLayout.setFitsSystemWindows(false)
            this.bannerAdLayout.setFitsSystemWindows(false)
            val statusSpacer = View(rootContext)
            val barParams = ViewGroup.MarginLayoutParams(-1, statusBarHeight)
            statusSpacer.layoutParams = barParams
            val barBgArray = rootContext.obtainStyledAttributes(intArrayOf(R.attr.systemBarBg))
            val barBgColor = barBgArray.getColor(0, -0xff01)
            barBgArray.recycle()
            statusSpacer.setBackgroundColor(barBgColor)
            if (root is ViewGroup) {
                root.addView(statusSpacer)
            }
            this.statusBarView = statusSpacer
        }
        this.dragBottomLayout = root.findViewById(R.id.drag_bottom_layout)
        this.dragAddLabel = root.findViewById(R.id.detail_drag_add_label)
        this.dragTime = root.findViewById(R.id.detail_drag_item_time)
        this.dragNameView = root.findViewById(R.id.detail_drag_item_name)
        this.dragSize = root.findViewById(R.id.detail_drag_item_size)
        this.dragPathView = root.findViewById(R.id.detail_drag_item_path)
        this.dragDetailLayout = root.findViewById(R.id.detail_drag_detail_layout)
        this.dragDetailLayout.setOnClickListener(DetailClickListener(this, 2))
        this.dragAddLabel.setOnClickListener(DetailClickListener(this, 3))
        this.detailTopView = root.findViewById(R.id.detail_top_view)
        this.toolbarTopView = root.findViewById(R.id.toolbar_top_view)
        // The toolbar's top spacer is sized to the status bar height regardless of the fullScreen
        // argument.
        val topResources = dragAddLabel.context.resources
        val topId = topResources.getIdentifier("status_bar_height", "dimen", "android")
        val topHeight = if (topId > 0) topResources.getDimensionPixelSize(topId) else 0
        val topLayoutParams = toolbarTopView.layoutParams
        topLayoutParams.height = topHeight
        this.toolbarTopView.setLayoutParams(topLayoutParams)
    }

    /** Completes media operations after picker or permission results. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnIntent: Intent?) {
        // Only result code -1 continues, and only while an item is shown; each request then acts
        // on the current item.
        super.onActivityResult(requestCode, resultCode, returnIntent)
        if (resultCode == -1) {
            val item = currentItem
            if (item != null) {
                val callback = operationCallback
                when (requestCode) {
                    // On R and later, a granted request 2 deletes the current item and request 4
                    // recycles it.
                    2 -> {
                        if (MediaType.isAtLeastR()) {
                            viewModel.deleteItems(arrayListOf(item))
                        }
                    }
                    // Uses the name and path that renameItem parked before its write request.
                    3 -> {
                        viewModel.renameItem(item, newItemName, newItemPath, callback)
                    }
                    4 -> {
                        if (MediaType.isAtLeastR()) {
                            viewModel.recycleItems(arrayListOf(item))
                        }
                    }
                    // Clears the recycled flag before restoring, then refreshes the same item.
                    7 -> {
                        item.isRecycled = false
                        viewModel.restoreItems(arrayListOf(item))
                        viewModel.refreshItems(arrayListOf(item))
                    }
                    // Moves the album and items that were stored when request 9 handled the pick.
                    8 -> {
                        val pendingAlbum = pendingAlbum
                        if (pendingAlbum != null) {
                            viewModel.moveItems(pendingAlbum, selectedItems, callback)
                        }
                    }
                    // Result of selectMoveAlbum. When the item's bucketId equals the picked
                    // album's type, only a toast shows. Otherwise the album and item are stored;
                    // on R and later, write access is requested with code 8 so the move finishes
                    // there, and below R the move runs at once.
                    9 -> {
                        if (returnIntent != null) {
                            val album = returnIntent.getParcelableExtra<AlbumItem>("key-result-pick-album")
                            if (album != null) {
                                if (item.bucketId == album.type) {
                                    Toast.makeText(
                                        context, R.string.cgallery_toast_move_same_album,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    pendingAlbum = album
                                    selectedItems.clear()
                                    selectedItems.addAll(listOf(item))
                                    if (MediaType.isAtLeastR()) {
                                        MediaHelper.requestWriteMediaFiles(
                                            this, selectedItems, 8
                                        )
                                    } else {
                                        viewModel.moveItems(album, arrayListOf(item), callback)
                                    }
                                }
                            }
                        }
                    }
                    // Result of pickAlbum: starts the copy to the picked album and shows the
                    // success toast straight after the call.
                    16 -> {
                        if (returnIntent != null) {
                            val album = returnIntent.getParcelableExtra<AlbumItem>("key-result-pick-album")
                            if (album != null) {
                                viewModel.copyItems(album, arrayListOf(item))
                                Toast.makeText(
                                    context,
                                    R.string.copy_succeed,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the slideshow paused and posts DetailRunnable after 2000 ms, unless a transition is
     * pending.
     */
    override fun onDetailHidden() {
        this.slideControl.paused = true
        this.isPlaybackPaused = false
        this.playBtn.isSelected = true
        if (!this.transitionPending) {
            this.playBtn.postDelayed(DetailRunnable(this, 0), 2000L)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach precedes onCreate and view setup, so orientationMode, autoRotateDisabled and
        // videoMuted are ready when setupDetailViews reads them; mute defaults to true.
        this.sharePreferenceManager = SecurePrefs.getInstance(context)
        this.orientationMode = sharePreferenceManager.getScreenFlip()
        this.autoRotateDisabled = Settings.System.getInt(
            context.contentResolver, "accelerometer_rotation", 0
        ) == 0
        this.videoMuted = sharePreferenceManager.defaultPrefs.getBoolean(
            "key-video-play-mute", true
        )
    }

    override fun stopSlideShow() {
        slideControl.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Missing arguments keep the field defaults: fullScreen and deleteFlag false, video
            // editor entry shown.
            this.fullScreen = args.getBoolean("key-full-screen")
            this.deleteFlag =
                args.getBoolean("key-show-recycler_check")
            this.videoEditorVisible = args.getBoolean("key-show-video-editor-btn", true)
        }
        if (savedInstanceState != null) {
            // Restores the rotation lock and any rename target still waiting for request 3.
            this.screenLocked = savedInstanceState.getBoolean(
                javaClass.simpleName + "key-screen-locked"
            )
            savedInstanceState.getString("key-new-item-name")?.let { newItemName = it }
            savedInstanceState.getString("key-new-item-path")?.let { newItemPath = it }
        }
    }

    /**
     * Resets the progress text to zero and scrolls the thumbnail strip back to its start.
     */
    override fun onDetailDestroyed() {
        this.slideControl.paused = false
        this.isPlaybackPaused = true
        this.playBtn.isSelected = false
        this.videoCurrentTimeView.text = DurationFormatter.format(0L)
        videoThumbView.scrollToPosition(0)
    }

    override fun onDetailEnter() {
        this.playBtn.isSelected = false
        this.isPlaybackPaused = true
    }

    /**
     * Maps progress onto the strip as thumbTotalWidth × progress / total. Up to half the screen
     * width, the first cell is simply offset; beyond that, the remainder splits into whole cells
     * plus an offset, with 1 added for the first cell. Example: a 900 px strip at progress 7300 of
     * 10000 gives 657; with half width 540 and cell width 60, the remainder of 117 gives index 2
     * and offset 57.
     */
    override fun onTransitionProgress(progress: Long, total: Long) {
        if (!this.isPlaybackPaused) {
            this.videoCurrentTimeView.text =
                DurationFormatter.format(progress)
            val layoutManager = this.videoThumbView.layoutManager as LinearLayoutManager
            val scrolledWidth =
                this.thumbTotalWidth * (progress * 1.0f / total)
            val index: Int
            val offset: Int
            if (scrolledWidth <= this.videoThumbView.mHalfScreenWidth) {
                index = 0
                offset = scrolledWidth.toInt()
            } else {
                val spanWidth =
                    (scrolledWidth - this.videoThumbView.mHalfScreenWidth)
                index = (spanWidth / this.videoThumbView.mItemWidth).toInt() + 1
                offset = (spanWidth % this.videoThumbView.mItemWidth).toInt()
            }
            // Passing the offset negated places that cell's start edge that many pixels before the
            // list's start.
            layoutManager.scrollToPositionWithOffset(index, -offset)
        }
    }

    override fun onDetailStarted() {
        this.videoTotalTimeView.text =
            DurationFormatter.format(this.videoDuration)
    }

    /** Shows the label dialog for the item. */
    fun showDetailInfo(item: MediaItem) {
        // The dialog reports back through a new SlideShowHost for this fragment and is shown by
        // the parent fragment manager, tagged with its class name.
        val args = Bundle()
        args.putParcelable("args-items", item)
        val dialog = AddLabelDialog()
        dialog.arguments = args
        dialog.parentListener = SlideShowHost(this)
        val manager = parentFragmentManager
        val classSimpleName = AddLabelDialog::class.java.simpleName
        dialog.show(manager, classSimpleName)
    }

    /** Toggles the rotation lock or flips the orientation, then refreshes the rotate icon. */
    fun changeScreenRotateMode() {
        // When the flip preference is not 0, auto-rotate is on and an activity exists, this
        // toggles screenLocked: locking requests 0 in landscape and 1 in portrait, and unlocking
        // requests 2. Otherwise it requests 1 in landscape and 0 in portrait and leaves
        // screenLocked unchanged.
        try {
            val context = requireContext()
            val isLandscapeMode =
                MediaHelper.isLandscape(context)
            val isAlwaysPortraitMode = orientationMode == 0
            val activity = activity
            if (!isAlwaysPortraitMode && !autoRotateDisabled && activity != null) {
                if (!this.screenLocked) {
                    this.screenLocked = true
                    activity.requestedOrientation = if (isLandscapeMode) 0 else 1
                } else {
                    this.screenLocked = false
                    activity.requestedOrientation = 2
                }
            } else if (activity != null) {
                activity.requestedOrientation = if (isLandscapeMode) 1 else 0
            }
            updateRotateIcon(context)
        } catch (e: IllegalStateException) {
            Log.e("BaseGalleryDetailFragment", "changeScreenRotateMode: $e")
        }
    }

    /** Opens the album picker to copy the item. */
    fun pickAlbum(item: MediaItem?) {
        // A playing video is paused and the play button deselected before leaving for the picker;
        // the copy finishes in onActivityResult under request 16.
        if (item is VideoItem) {
            val fragment = this.currentFragment
            fragment?.pauseVideoIfPlaying()
            this.playBtn.isSelected = false
        }
        startPicker(16, item)
    }

    /** Opens an external editor for the item. */
    fun editItem(item: MediaItem?) {
        // Image uris come from getContentUri and video uris from the item's uri; any other type
        // gets an intent with no data. The flag value is 1 on API 30 and later and 3 below.
        val context: Context? = activity
        if (context != null) {
            val editIntent = Intent(Intent.ACTION_EDIT)
            val isImage = item is ImageItem
            if (isImage) {
                editIntent.setDataAndType(item!!.getContentUri(context), "image/*")
            } else if (item is VideoItem) {
                editIntent.setDataAndType(item.uri, "video/*")
            }
            if (Build.VERSION.SDK_INT >= 30) {
                editIntent.setFlags(1)
            } else {
                editIntent.setFlags(1 shl 1 or 1)
            }
            // Any failure to launch shows a toast chosen by item type; other types fail silently.
            try {
                context.startActivity(editIntent)
            } catch (ignored: Exception) {
                if (isImage) {
                    Toast.makeText(
                        context, R.string.simple_gallery_no_editor_found,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (item is VideoItem) {
                    Toast.makeText(
                        context, R.string.cgallery_toast_noVideoEditor,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The shown list stays in the process-wide holder, so a recreated screen pages through it
        // again.
        StateHolder.loadingItems.value = ArrayList(this.detailItems)
        outState.putBoolean(
            javaClass.simpleName + "key-screen-locked", this.screenLocked
        )
        // The rename target is saved only when it was set, since reading an unset lateinit throws.
        if (::newItemName.isInitialized) outState.putString("key-new-item-name", newItemName)
        if (::newItemPath.isInitialized) outState.putString("key-new-item-path", newItemPath)
    }

    /** Opens the album picker to move the item. */
    fun selectMoveAlbum(item: MediaItem?) {
        // Same pause step as pickAlbum, but the picker uses request 9, which leads to a move.
        if (item is VideoItem) {
            val fragment = this.currentFragment
            fragment?.pauseVideoIfPlaying()
            this.playBtn.isSelected = false
        }
        startPicker(9, item)
    }

    /**
     * Hooks with empty defaults for subclasses to override.
     */
    open fun onDetailItemChanged(item: MediaItem?) {}

    open fun onItemsChanged(items: List<MediaItem>) {}

    open fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Prints the item's content uri scaled to fit the page, using the display name or a fallback
     * string as the job name.
     */
    fun printItem(item: MediaItem) {
        val activity = activity
        if (activity != null) {
            val printer = PrintHelper(activity)
            printer.scaleMode = PrintHelper.SCALE_MODE_FIT
            var jobName = item.displayName
            if (jobName == null) {
                jobName = activity.getString(R.string.fenvaro_print)
            }
            printer.printBitmap(jobName, item.getContentUri(activity))
        }
    }

    /** Launches the album picker; the picked album comes back in [onActivityResult]. */
    fun startPicker(requestCode: Int, item: MediaItem?) {
        // The fragment's own arguments bundle is reused when present, so both picker flags are
        // also written into it; supportMoviesDir is true only for videos.
        val intent = Intent(context, GalleryPickerActivity::class.java)
        val isVideo = item is VideoItem
        var args = arguments
        if (args == null) {
            args = Bundle()
        }
        args.putBoolean("supportMoviesDir", isVideo)
        args.putBoolean("key-select-album", true)
        intent.putExtras(args)
        startActivityForResult(intent, requestCode, null)
    }

    fun setAsItem(item: MediaItem) {
        // Does nothing when detached. When the build display string contains the checked marker, a
        // helper sets the wallpaper from the file path; otherwise a chooser offers
        // ACTION_ATTACH_DATA with the item's uri and mime type.
        if (context != null) {
            val display = Build.DISPLAY
            if (display.contains("Flyme", false)) {
                WallpaperHelper.setFlymeWallpaper(this, item.path)
            } else {
                val intent = Intent(Intent.ACTION_ATTACH_DATA)
                intent.setDataAndType(item.uri, item.mimeType)
                intent.addFlags(1)
                startActivity(Intent.createChooser(intent, getString(R.string.fenvaro_set_as)))
            }
        }
    }

    /** Updates rotation icons/state based on orientation lock and rotation capability. */
    private fun updateRotateIcon(context: Context) {
        // Branches in order: on API 26 the flip control is hidden entirely. With the flip
        // preference at 0 or auto-rotate off, the rotate icon shows. Otherwise the lock or unlock
        // icon follows screenLocked. Portrait sets the icon on the toolbar item when it exists;
        // otherwise the bottom bar icon is used.
        val menuItem = toolbar.menu.findItem(R.id.cgallery_detail_action_scree_flip)
        if (Build.VERSION.SDK_INT == 26) {
            menuItem?.isVisible = false
            bottomControlBar.screenFlipLayout.visibility = View.GONE
        } else if (orientationMode == 0 || autoRotateDisabled) {
            val rotateIcon = this.flipRotateIcon
            if (rotateIcon != null) {
                if (!MediaHelper.isLandscape(context) && menuItem != null) {
                    menuItem.isVisible = true
                    menuItem.icon = rotateIcon
                } else {
                    bottomControlBar.screenFlipIcon.setImageDrawable(rotateIcon)
                }
            }
        } else if (!MediaHelper.isLandscape(context) && menuItem != null) {
            menuItem.isVisible = true
            if (!this.screenLocked) {
                if (this.flipUnlockIcon != null) {
                    menuItem.icon = flipUnlockIcon
                }
            } else {
                menuItem.setIcon(R.drawable.ic_nav_rotation_lock)
            }
        } else if (this.screenLocked) {
            bottomControlBar.screenFlipIcon.setImageResource(R.drawable.ic_nav_rotation_lock)
        } else if (this.flipUnlockIcon != null) {
            bottomControlBar.screenFlipIcon.setImageDrawable(flipUnlockIcon)
        }
    }

    /** Starts the slideshow and keeps the screen on while it runs. */
    fun startSlideShow() {
        // For a video, the current page's player gets playVideo only when its view is not paused
        // and reports playing, and the slideshow is flagged paused.
        val item = currentItem
        if (item is VideoItem) {
            val fragment = this.currentFragment
            if (fragment != null) {
                val videoView = fragment.videoView
                if (!(videoView != null && videoView.player.isPaused())) {
                    val playingView = fragment.videoView
                    if (playingView != null && playingView.player.isPlaying()) {
                        fragment.playVideo()
                    }
                }
            }
            this.slideControl.paused = true
        }
        val control = this.slideControl
        // The index list is rebuilt when empty, so a first start has pages to advance through.
        if (control.allIndices.isEmpty()) {
            control.refreshIndices()
        }
        val callback = control.callback
        if (callback != null) {
            val owner = callback.fragment
            // Fullscreen and keep-screen-on apply only when no transition is pending on the
            // callback's fragment.
            if (!owner.transitionPending) {
                owner.systemUiController.toggleFullscreen()
                val activity = owner.activity
                if (activity != null) {
                    val window = activity.window
                    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }
        // The first advance fires one interval later. Setting finished makes isVideoOnly true
        // while the show runs.
        control.handler.postDelayed(control.advanceTask, control.intervalMillis)
        control.finished = true
    }

    override fun isFullscreenEnabled(): Boolean {
        // True once the panel is pulled out by more than half its allowed travel. Example: height
        // 400 and translation 100 give 300, and with dragTranslation -500 the threshold is 250, so
        // the result is true; at rest, translation equals height and the result is false.
        val bottomTranslation = this.dragBottomLayout.translationY
        val layoutHeight = this.dragBottomLayout.height.toFloat()
        return abs(layoutHeight - bottomTranslation) > abs(
            this.dragTranslation / 2
        )
    }

    /**
     * Undoes the drag state set by bottomControlSpacing. The chrome returns unless a transition is
     * pending, in which case only the label returns; paging is re-enabled, video looping stops and
     * the panel hides.
     */
    override fun onTransitionStart() {
        if (!this.transitionPending) {
            this.infoContainer.visibility = View.VISIBLE
            val overlay = overlayView
            overlay?.visibility = View.VISIBLE
            val current = currentItem
            if (current is VideoItem) {
                this.videoProgressLayout.visibility = View.VISIBLE
                this.playBtn.visibility = View.VISIBLE
            }
            val context = bannerAdLayout.context
            if (!MediaHelper.isLandscape(context)) {
                this.bannerAdLayout.visibility = View.VISIBLE
            }
        } else {
            this.label.visibility = View.VISIBLE
        }
        this.viewPager.setUserInputEnabled(true)
        val fragment = currentFragment
        if (fragment != null && fragment.mediaItem is VideoItem) {
            val videoView = fragment.videoView
            videoView?.setLoop(false)
        }
        this.dragBottomLayout.visibility = View.GONE
        this.isDragging = false
    }

    override fun observeAdsState() {
        super.observeAdsState()
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        val liveData = viewModel.liveData
        // An item resolved from a returned uri (GalleryDetailActivity) becomes the item shown.
        val observer: (Any?) -> Unit = { value ->
            if (value is MediaItem) MediaListUpdater(this, 0).invoke(arrayListOf(value))
        }
        liveData.observe(viewLifecycleOwner, e1_2<Any?>(observer, 3))
    }

    /**
     * An offset of 0 places the panel a full height below its layout position, out of view; an
     * offset of minus its height brings it fully up.
     */
    override fun onSlideOffset(offset: Float) {
        val translation = offset + this.dragBottomLayout.height.toFloat()
        this.dragBottomLayout.translationY = translation
    }

    /** Computes how far the drag info panel may travel for the given image size. */
    override fun onImageSizeResolved(imageWidth: Int, imageHeight: Int) {
        val context = context
        if (context != null) {
            // Screen height comes from window metrics on R and later and from the display's real
            // size below.
            val wm = context.getSystemService("window") as WindowManager

            val screenHeight = if (MediaType.isAtLeastR())
                wm.currentWindowMetrics.bounds.height()
            else {
                val display = wm.defaultDisplay
                val size = Point()
                display.getRealSize(size)
                size.y
            }

            var translationY = 0.0f
            // Only portrait computes a lift. An image smaller than the screen in both directions
            // is scaled up to fit, so its half height grows by the smaller ratio. The lift is the
            // gap between the panel top and the centred image's bottom edge, plus the detail
            // layout's top.
            if (!MediaHelper.isLandscape(context)) {
                val displayShort =
                    Resources.getSystem().displayMetrics.heightPixels
                val displayLong =
                    Resources.getSystem().displayMetrics.widthPixels
                val screenRef =
                    if (displayLong > displayShort) displayShort else displayLong

                var halfImageH: Float = imageHeight / 2f
                if (imageWidth < screenRef && imageHeight < screenHeight) {
                    halfImageH *= min(
                        screenRef * 1.0f / imageWidth,
                        screenHeight * 1.0f / imageHeight.toFloat()
                    )
                }

                val centerY = screenHeight / 2

                val dragTop = dragBottomLayout.top.toFloat()
                val lift = dragTop - (centerY + halfImageH)

                translationY = lift + dragDetailLayout.top.toFloat()
            }

            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val longSide = if (widthPixels >= heightPixels) widthPixels else heightPixels
            // Difference between the screen height and the display's long side, extra room the
            // panel travel also covers.
            val remainder = screenHeight - longSide

            // A positive lift gives travel equal to the detail layout height plus lift plus
            // remainder; otherwise the panel's own height. Example: 1080×2340 screen, 1080×1080
            // image (not scaled), centre 1170, image bottom 1710, panel top 1800, detail top 40:
            // lift 130, detail height 300, remainder 0, travel 430.
            val dragTranslation: Float = if (translationY > 0.0f) {
                dragDetailLayout.height.toFloat() + translationY + remainder.toFloat()
            } else {
                dragBottomLayout.height.toFloat()
            }
            // Stored negative because the panel moves upward.
            this.dragTranslation = -dragTranslation
        }
    }

    /**
     * A getter with side effects, read when a drag begins. It marks dragging, hides the info
     * container, overlay, progress, play button and banner, locks paging, loops the video, shows
     * the panel and returns the travel from onImageSizeResolved. A pending transition also hides
     * the label and toggles fullscreen.
     */
    override val bottomControlSpacing: Float
        get() {
            this.isDragging = true
            if (this.transitionPending) {
                this.label.visibility = View.GONE
                this.systemUiController.toggleFullscreen()
            }
            this.infoContainer.visibility = View.GONE
            val overlay = overlayView
            overlay?.visibility = View.GONE
            if (this.videoProgressLayout.getVisibility() == View.VISIBLE) {
                this.videoProgressLayout.visibility = View.GONE
            }
            this.viewPager.setUserInputEnabled(false)
            this.playBtn.visibility = View.GONE
            val fragment = currentFragment
            if (fragment != null && fragment.mediaItem is VideoItem) {
                val videoView = fragment.videoView
                videoView?.setLoop(true)
            }
            this.dragBottomLayout.visibility = View.VISIBLE
            this.bannerAdLayout.visibility = View.GONE
            return this.dragTranslation
        }

    override val isPlaybackControlled: Boolean
        get() = true

    /**
     * True when no item is shown, or when the current item is neither recycled nor private.
     */
    override fun hasMediaOverlay(): Boolean {
        val item = this.currentItem
        return item == null || !item.isRecycled && !item.isPrivate
    }

    /**
     * Sets isStopped on every change. For a video, the play button and progress show only outside
     * fullscreen; the gradients follow the same rule, the status-bar spacer does so only when the
     * fullScreen argument was set, and the label shows only in fullscreen.
     */
    protected override fun applyFullscreen(fullscreen: Boolean) {
        super.applyFullscreen(fullscreen)
        this.isStopped = true
        val item = this.currentItem
        if (item is VideoItem) {
            val show = !fullscreen
            this.playBtn.visibility = if (show) View.VISIBLE else View.GONE
            val progressVis = if (fullscreen) View.GONE else View.VISIBLE
            this.videoProgressLayout.visibility = progressVis
        }
        val show = !fullscreen
        this.toolbarGradientView.visibility = if (show) View.VISIBLE else View.GONE
        this.bottomGradientView.visibility = if (show) View.VISIBLE else View.GONE
        if (this.fullScreen) {
            this.statusBarView?.visibility = if (show) View.VISIBLE else View.GONE
        }
        this.label.visibility = if (fullscreen) View.VISIBLE else View.GONE
    }

    /**
     * Only portrait has an overlay; landscape returns null, so onTransitionStart and
     * bottomControlSpacing skip it there.
     */
    protected override val overlayView: ViewGroup?
        get() {
            val context = bottomControlBar.context
            return if (!MediaHelper.isLandscape(context)) bottomControlBar else null
        }

    /**
     * Subclasses map each item to a view type.
     */
    abstract fun getItemViewType(item: MediaItem): Int

    companion object {
        const val DEFAULT_STATE2: Int = 0
    }
}
