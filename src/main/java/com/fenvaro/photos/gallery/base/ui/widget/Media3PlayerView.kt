/*
 * Wraps a Media3 PlayerView around an ExoPlayer that is built on the first setVideoURI call and
 * torn down when the view leaves the window. The player is built on an IO coroutine and attached
 * on the main thread only if the view is still attached and no player exists yet; the latest URI
 * is then loaded into it. An internal Player.Listener turns player events into VideoViewListener
 * callbacks, applies a pending mute once volume control becomes available, and runs a 40 ms
 * progress ticker while playing. Each control method acts only when a player exists and offers the
 * matching command.
 */
package com.fenvaro.photos.gallery.base.ui.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Media3PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {
    private var videoViewListener: VideoViewListener? = null
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set on detach and cleared on attach; a background player build reads it to decide whether to
     * keep its player or release it.
     */
    private var detached = false
    /**
     * Latest requested URI, read when a background-built player is attached, so a URI set while
     * the build runs is the one that gets loaded.
     */
    private var videoUri: Uri? = null
    // Mute as soon as the player allows setting the volume
    private var muteOnReady = true
    /**
     * 0 when no player exists; otherwise the player's value, which can be C.TIME_UNSET while the
     * length is unknown.
     */
    val duration: Long
        get() = player?.duration ?: 0L
    /**
     * Reposts itself every 40 ms before notifying, so while it runs the listener gets position and
     * duration about 25 times a second; only onIsPlayingChanged starts and stops it.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            val position = player?.currentPosition ?: 0L
            handler.postDelayed(this, 40)
            videoViewListener?.onProgress(position, duration)
        }
    }

    init {
        // Playback controls are not shown automatically on playback changes, only on user
        // interaction.
        controllerAutoShow = false
    }

    fun seekTo(msec: Long) {
        // Ignored while no player is attached or the current item cannot be seeked.
        if (player != null && player!!.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
            player?.seekTo(msec)
        }
    }

    fun play() {
        // Acts only when paused, so repeated calls have no effect while playing.
        if (player != null && player!!.isCommandAvailable(Player.COMMAND_PLAY_PAUSE) && player?.isPlaying == false) {
            player?.play()
        }
    }

    fun stopPlayback() {
        // Any exception from stop is printed and swallowed, so callers such as detach carry on to
        // release.
        try {
            if (player != null && player!!.isCommandAvailable(Player.COMMAND_STOP)) {
                player?.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is set before release so a build still running releases its own player instead
        // of attaching it to a detached view.
        detached = true
        stopPlayback()
        player?.release()
        // Reattaching does not rebuild the player; a new setVideoURI call is needed for that.
        player = null
    }

    /**
     * With no player or no volume command yet, the value is stored in muteOnReady: true makes
     * onAvailableCommandsChanged mute once the command appears, false cancels that pending mute.
     */
    fun setMute(isMute: Boolean) {
        if (player != null && player!!.isCommandAvailable(Player.COMMAND_SET_VOLUME)) {
            if (isMute) {
                player?.volume = 0f
            } else {
                player?.volume = 1f
            }
        } else {
            muteOnReady = isMute
        }
    }

    fun setOnVideoViewListener(l: VideoViewListener) {
        videoViewListener = l
    }

    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            videoViewListener?.onRenderedFirstFrame()
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            // The flag is cleared first, so this mutes at most once and later command changes do
            // not re-mute after the user unmutes.
            if (muteOnReady && availableCommands.contains(Player.COMMAND_SET_VOLUME)) {
                muteOnReady = false
                setMute(true)
            }
        }

        override fun onVolumeChanged(volume: Float) {
            // Any nonzero volume counts as unmuted, so a volume of 0.5 reports false.
            videoViewListener?.onMuteChanged(volume == 0f)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    videoViewListener?.onIdle()
                }
                Player.STATE_READY -> {
                    videoViewListener?.onPrepared()
                }
                Player.STATE_ENDED -> {
                    // Rewind and pause once playback has finished
                    player?.seekToDefaultPosition()
                    player?.pause()
                    videoViewListener?.onPlaybackEnded()
                }
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoWidth = videoSize.width
            videoHeight = videoSize.height
            // A 0x0 size means the size is not known yet, so only a real size triggers a relayout,
            // posted to run after this callback.
            if (videoWidth != 0 && videoHeight != 0) {
                post {
                    requestLayout()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The screen stays on exactly while the player is playing.
            setKeepScreenOn(isPlaying)
            videoViewListener?.onPlayingChanged(isPlaying)
            if (isPlaying) {
                handler.post(progressTicker)
            } else {
                handler.removeCallbacks(progressTicker)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
        }
    }

    fun setVideoURI(uri: Uri) {
        videoUri = uri
        // While a build is pending, player is still null, so each call starts another build; only
        // the first to reach the main thread is kept and the rest release themselves.
        if (player == null) {
            initializePlayer()
        } else {
            setMediaItem(uri)
        }
    }

    private fun initializePlayer() {
        if (player == null) {
            // Build the player in the background, then attach it on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                val dataSourceFactory = DefaultDataSource.Factory(context)
                val exoPlayer = ExoPlayer.Builder(context)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                    .setHandleAudioBecomingNoisy(true)
                    .build()
                exoPlayer.addListener(playerListener)
                // The player is attached on the main thread. If the view was detached during the
                // build, or another player was attached first, the new player is released instead.
                withContext(Dispatchers.Main) {
                    if (!detached && player == null) {
                        player = exoPlayer
                        videoUri?.let {
                            setMediaItem(it)
                        }
                    } else {
                        exoPlayer.release()
                    }
                }
            }
        }
    }

    // True when the device is muted or the player volume is zero
    fun isAudioActive(): Boolean {
        // Without a player this returns false; each flag counts only when the player offers the
        // command needed to read it.
        if (player != null) {
            val isMute = player!!.isCommandAvailable(Player.COMMAND_GET_DEVICE_VOLUME) && player!!.isDeviceMuted
            val isVolumeZero = player!!.isCommandAvailable(Player.COMMAND_GET_VOLUME) && player!!.volume == 0f
            return isMute || isVolumeZero
        }
        return false
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun isPlaybackReady(): Boolean {
        // STATE_READY and STATE_ENDED both pass, since ENDED is the highest state; with no player
        // the fallback 0 is below every state, so the result is false.
        return (player?.playbackState ?: 0) >= Player.STATE_READY
    }

    fun pause() {
        if (player != null && player!!.isCommandAvailable(Player.COMMAND_PLAY_PAUSE) && player?.isPlaying == true) {
            player?.pause()
        }
    }

    private fun setMediaItem(uri: Uri) {
        // Replaces any current item and prepares it; playback starts only if the player's
        // playWhenReady is set, which this view does not set.
        player?.setMediaItem(MediaItem.fromUri(uri))
        player?.prepare()
    }

    /**
     * onProgress fires every 40 ms while playing; onPrepared fires on each entry to READY, which
     * can repeat after buffering or seeking.
     */
    interface VideoViewListener {
        fun onRenderedFirstFrame()

        fun onProgress(position: Long, duration: Long)

        fun onPlayingChanged(isPlaying: Boolean)

        fun onPlaybackEnded()

        fun onPrepared()

        fun onMuteChanged(isMute: Boolean)

        fun onIdle()
    }
}
