/*
 * Shows one camera photo or video on a detail screen with a toolbar and a bottom action bar. For
 * videos it adds a play button, a mute toggle and a strip of frame thumbnails that scrolls with
 * playback. bindDetailItem fills the title and sizes the strip for each item. The base class's
 * hooks then switch the play and pause state, and onTransitionProgress turns each position report
 * into a scroll of the strip. On newer Android a rename first asks for write permission, and the
 * pending name and path are kept in fields and saved state until onActivityResult finishes the
 * rename.
 */
package app.gallery.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.MediaItem
import app.album.VideoItem
import ads.AdUtils
import app.billing.FileRepository
import app.callback.MultiCallback
import app.detail.BaseDetailFragment
import app.detail3.DetailTouchListener
import app.detail3.MultiClickListener
import app.util.DurationFormatter
import app.media.MediaType
import app.media2.MediaHelper
import app.gallery.ui.ActionDispatcher
import common.MediaUtils
import app.security.SecurePrefs
import app.shell.DispatchRunnable
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.photos.gallery.simple.widget.video.frame.VideoThumbnailView
import detail.WidthChangeCallback
import gallery.photomanager.photogallery.hidepictures.R
import gallery.scroll.ScrollSyncListener
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

/**
 * Views are looked up in setupDetailViews, so no lateinit view field may be read before that call.
 */
class CameraDetailFragment : BaseDetailFragment() {

    private lateinit var toolbar: Toolbar
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView

    private lateinit var bottomControlBar: DetailBottomControlBar

    lateinit var playButton: AppCompatImageView
    private lateinit var videoProgressLayout: ViewGroup
    private lateinit var totalTimeView: TextView
    /**
     * Set only when a video is bound; binding a photo leaves the previous value in place.
     */
    var videoDuration: Long = 0
    @JvmField
    var hasVideoThumbs = false
    lateinit var currentTimeView: TextView
    lateinit var videoThumbView: VideoThumbnailView
    lateinit var timeLayout: View
    @JvmField
    var isSeekingThumbs = false
    /**
     * Pixel length of the thumbnail strip, computed at bind time as thumbCount times the item
     * width; onTransitionProgress scales it by the playback fraction.
     */
    var thumbScrollRange = 0

    /**
     * Pending rename target held across the write-permission request; it stays unset until
     * renameItem runs on Android R or later or saved state restores it.
     */
    private lateinit var newItemName: String
    private lateinit var newItemPath: String

    @JvmField
    var isPaused = false
    @JvmField
    var isVisibleToUser = false

    lateinit var preferences:SecurePrefs
    lateinit var muteButton: AppCompatImageView
    @JvmField
    var isMuted = false

    private val viewModel by activityViewModels<FileRepository>()

    private val itemWidthChangeListener = WidthChangeCallback(this, 1)
    private val bottomBarCallback = ActionDispatcher(1, this)
    private val actionDispatcher = ActionDispatcher(5, this)
    /** Handles the "more" popup menu's items (info, rename, copy, move, wallpaper, print). */
    @JvmField
    val progressCallback = MultiCallback(4, this)


    override val detailLayoutId: Int
        get() = R.layout.fragment_detail_camera_simple

    override val infoContainer: ViewGroup?
        get() = toolbar

    /**
     * Controls follow fullscreen only for videos: hidden in fullscreen, shown otherwise.
     * isVisibleToUser is set before the null check, so it turns true even when no item is bound.
     */
    override fun applyFullscreen(fullscreen: Boolean) {
        super.applyFullscreen(fullscreen)
        isVisibleToUser = true
        val item = currentItem ?: return
        if (item is VideoItem) {
            if (!fullscreen) {
                playButton.visibility = View.VISIBLE
                videoProgressLayout.visibility = View.VISIBLE
            } else {
                playButton.visibility = View.GONE
                videoProgressLayout.visibility = View.GONE
            }
        }
    }

    override val isPlaybackControlled: Boolean
        get() = false

    /**
     * 执行底部操作的控制区域
     */
    override val overlayView: ViewGroup?
        get() = bottomControlBar

    override fun onAttach(context: Context) {
        super.onAttach(context)

        preferences  = SecurePrefs.getInstance(context)
        isMuted = preferences.defaultPrefs.getBoolean("key-video-play-mute", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a permission result that arrives after recreation still find the name and path;
        // absent keys leave the fields unset.
        savedInstanceState?.getString("key-new-item-name")?.let { newItemName = it }
        savedInstanceState?.getString("key-new-item-path")?.let { newItemPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks are needed because reading an unset lateinit throws; with no
        // rename pending, nothing is saved.
        if (::newItemName.isInitialized) outState.putString("key-new-item-name", newItemName)
        if (::newItemPath.isInitialized) outState.putString("key-new-item-path", newItemPath)
    }

    override fun setupDetailViews(view: View) {
        toolbar = view.findViewById(R.id.camera_simple_detail_toolbar)
        toolbar.setNavigationOnClickListener(PlayerClickListener(this, 0))
        // The gift menu is wired only on tablets without ad-free status and while attached to an
        // activity; the switch is added as a lifecycle observer.
        if (MediaUtils.isTablet(toolbar.context)&&!AdUtils.isAdFree()){
            val activity = activity
            if (activity != null) {
                val menuItem = toolbar.menu.findItem(R.id.ml_menu_gift)
                val actionView = menuItem.actionView
                val switchView = actionView as GiftSwitchView
                lifecycle.addObserver(switchView)
                AdUtils.setupGiftMenu(
                    activity,
                    menuItem,
                    switchView
                )
                menuItem.isVisible = com.bumptech.glide.e_2.m()
            }
        }

        titleView = view.findViewById(R.id.tv_title)
        subtitleView = view.findViewById(R.id.tv_subtitle)

        bottomControlBar = view.findViewById(R.id.camera_simple_detail_bottom_bar)
        // Bottom bar actions report to bottomBarCallback, the same callback that rename results go
        // to.
        bottomControlBar.setMCallback(bottomBarCallback)

        playButton = view.findViewById(R.id.camera_simple_detail_play_btn)
        playButton.setOnClickListener(
            PlayerClickListener(
                this,
                1
            )
        )

        videoProgressLayout = view.findViewById(R.id.video_progress_layout)
        totalTimeView = view.findViewById(R.id.video_progress_total_time)
        currentTimeView = view.findViewById(R.id.video_progress_current_time)
        videoThumbView = view.findViewById(R.id.video_thumb_list)
        timeLayout = view.findViewById(R.id.video_time_layout)
        videoThumbView.mItemWidthChangeListener = WidthChangeCallback(this, 1)
        videoThumbView.setOnTouchListener(DetailTouchListener(1, this))
        videoThumbView.addOnScrollListener(ScrollSyncListener(4, this))



        muteButton = view.findViewById(R.id.cgallery_detail_video_mute)
        // Selected means sound on, hence the negation; the player gets the same muted state before
        // the click listener can toggle it.
        muteButton.isSelected = !isMuted

        val player = PlayerController.DEFAULT_CONFIG.getPlayerController(muteButton.context)
        player.setMuted(isMuted)
        muteButton.setOnClickListener(MultiClickListener(this, 3, player))
    }

    override fun bindDetailItem(mediaItem: MediaItem?) {
        // Each bind starts paused and not visible, clearing state left from the previous item.
        isPaused = true
        isVisibleToUser = false
        mediaItem?.run {

            // Filling the title is posted to the title view's queue instead of running inline.
            titleView.post(
                DispatchRunnable(
                    this@CameraDetailFragment,
                    15,
                    mediaItem
                )
            )

            val isVideo = mediaItem is VideoItem
            // Video controls stay hidden while a transition is pending, even for a video.
            if (isVideo && !transitionPending) {
                playButton.visibility = View.VISIBLE
                videoProgressLayout.visibility = View.VISIBLE
            } else {
                playButton.visibility = View.GONE
                videoProgressLayout.visibility = View.GONE
            }

            if (isVideo) {
                videoDuration = (mediaItem as VideoItem).duration
                playButton.isSelected = false
                totalTimeView.text = DurationFormatter.format(videoDuration)
                currentTimeView.text = DurationFormatter.format(0)

                // one thumbnail per two seconds, at most 20
                val halfSeconds = videoDuration / 1000 / 2
                // Example: a duration of 45,000 gives 22, capped to 20; 9,000 gives 4; anything
                // below 2,000 gives 0, and one thumbnail is still used.
                val thumbCount = if (halfSeconds >= 20) {
                    20
                } else if (halfSeconds > 0) {
                    halfSeconds.toInt()
                } else {
                    1
                }
                thumbScrollRange = thumbCount * videoThumbView.mItemWidth

                val uri = mediaItem.getUri()
                // The duration passed is 1000 times the stored value; without a URI no thumbnails
                // load, but the scroll range is still set.
                uri?.let { videoThumbView.loadThumbnails(uri, videoDuration * 1000, thumbCount) }
            }
        }
    }

    override fun onDetailStarted() {
        // Shows the total from the last stored duration, which is 0 if no video has been bound.
        totalTimeView.text = DurationFormatter.format(videoDuration)
    }

    override fun shouldAnimateEnter(): Boolean {
        return false
    }

    override fun onDetailEnter() {
        playButton.isSelected = false
        isPaused = true
    }

    /**
     * Returns the video UI to its start: paused, current time 0, strip at its first item.
     */
    override fun onDetailDestroyed() {
        isPaused = true
        playButton.isSelected = false
        currentTimeView.text = DurationFormatter.format(0)
        videoThumbView.scrollToPosition(0)
    }

    override fun onTransitionProgress(position: Long, duration: Long) {
        currentTimeView.text = DurationFormatter.format(position)
        val thumbLayoutManager = videoThumbView.layoutManager as LinearLayoutManager
        // Example: with a range of 400, position 30 of 60 gives target 200; if half the screen
        // width is 540, item 0 is shown shifted by 200.
        val target = thumbScrollRange * (position * 1f / duration)
        val targetInt: Int
        val targetOffset: Int
        // Item 0 covers the first half-screen of travel, so items past it are counted from 1.
        // Example: half width 100, item width 80, target 300 gives extra 200, index 2+1=3 and
        // offset 40.
        if (target <= videoThumbView.mHalfScreenWidth) {
            targetInt = 0
            targetOffset = target.toInt()
        } else {
            val extra = target - videoThumbView.mHalfScreenWidth
            targetInt = ((extra / videoThumbView.mItemWidth).toInt() + 1)
            targetOffset = (extra % videoThumbView.mItemWidth).toInt()
        }
        // The offset is negated so the chosen item moves left by the leftover pixels.
        thumbLayoutManager.scrollToPositionWithOffset(targetInt, -targetOffset)
    }

    override fun onDetailHidden() {
        playButton.isSelected = true
        isPaused = false
        if (!transitionPending) {
            // Playback resumes through the delayed action two seconds after hiding, and only when
            // no transition is pending.
            playButton.postDelayed(
                PlayerDelayedAction(this, 0),
                2000
            )
        }
    }

    /**
     * Renames the item (the "more" menu's rename). From Android R write access is asked first
     * (request 3) and onActivityResult finishes the rename with the name and path kept here.
     */
    fun renameItem(item: MediaItem, newName: String, newPath: String) {
        if (MediaType.isAtLeastR()) {
            newItemName = newName
            newItemPath = newPath
            MediaHelper.requestWriteMediaFiles(this, arrayListOf(item), 3)
        } else {
            // Below R the rename runs at once and reports through bottomBarCallback.
            viewModel.renameItem(item, newName, newPath, bottomBarCallback)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // The rename or removal acts on whichever item is current when the result arrives, not on
        // the item passed to renameItem.
        val currentItem = this.currentItem ?: return
        if (requestCode == 3) {
            viewModel.renameItem(currentItem, newItemName, newItemPath, bottomBarCallback)
        } else if (requestCode == 2) {
            // Request code 2 (the granted delete request) does nothing unless MediaType reports
            // support.
            if (MediaType.isAtLeastR()) {
                val list = arrayListOf(currentItem)
                viewModel.removeItems(list)
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
