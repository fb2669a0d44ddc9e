/*
 * Owns one MediaPlayer and a background HandlerThread, and tracks the player in an int state that
 * the query methods read. Commands arrive as numbered messages on playerHandler, handled by a
 * PlayerMessageHandler built with 1, while mainHandler on the main looper uses one built with 0.
 * The thread, handler and MediaPlayer exist only after onCreate, so it must run before stop,
 * onCompletion, onDestroy or any view sends a message. stop and onDestroy each clear the player
 * queue before posting their final message.
 */
package com.fenvaro.photos.gallery.simple.widget.video;

import util.AppHelper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.gms.internal.play_billing.m0_2;

import app.video.PlayerMessageHandler;
import app.video.VideoProgressListener;

public final class PlayerController implements MediaPlayer.OnCompletionListener, DefaultLifecycleObserver {
    public static final AppHelper DEFAULT_CONFIG = new AppHelper(3, 0);
    public static PlayerController instance;
    public MediaPlayer mediaPlayer;
    public final Handler mainHandler;
    public Handler playerHandler;
    /**
     * Kept so onCreate can attach it to the handler on the new thread.
     */
    public final PlayerMessageHandler playerCallback;
    public boolean looping;
    public Context context;
    public VideoProgressListener onProgressListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public Uri uri;
    /**
     * State 1 idle, 2 source set, 3 prepared, 4 started, 5 paused, 7 completed. The player starts
     * at 1.
     */
    public int state = 1;
    /**
     * Starts muted; setMuted changes the volume at once only in some states.
     */
    public boolean volumeMuted = true;

    public PlayerController(Context context) {
        super();
        this.context = context;
        PlayerMessageHandler mainCallback = new PlayerMessageHandler(0, this);
        this.mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
        this.playerCallback = new PlayerMessageHandler(1, this);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Player commands run on a dedicated background thread
        HandlerThread thread = new HandlerThread("gallery-media-player");
        thread.start();
        this.playerHandler = new Handler(thread.getLooper(), this.playerCallback);
        mediaPlayer = new MediaPlayer();
        // 3 is AudioManager.STREAM_MUSIC.
        mediaPlayer.setAudioStreamType(3);


        MediaPlayer player = this.mediaPlayer;
        if (player == null) {
            m0_2.v("mMediaPlayer");
        }

        player.setScreenOnWhilePlaying(true);
        player = this.mediaPlayer;
        if (player == null) {
            m0_2.v("mMediaPlayer");
        }

        // Completion is reported to this object's onCompletion, which updates state and notifies
        // the main thread.
        player.setOnCompletionListener((MediaPlayer.OnCompletionListener)this);
        this.state = 1;

    }

    public final int getDuration() {
        int ret;
        ret = -1;
        // Returns -1 unless the state is playing or prepared, for example in states 1 or 2, and
        // also when the player throws IllegalStateException. Because state starts at 1, this also
        // returns -1 before onCreate without touching the MediaPlayer. Otherwise the value is the
        // MediaPlayer duration in milliseconds.
        if (this.isPlaying() || this.isPrepared()) {
            try {
                MediaPlayer player = this.mediaPlayer;
                if (player == null) {
                    m0_2.v("mMediaPlayer");
                }

                ret = player.getDuration();
            } catch (IllegalStateException e) {
                String msg = "Player IllegalStateException:" + e.getMessage();
            }
        }

        return ret;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    public final int getCurrentPosition() {
        int ret;
        ret = -1;
        // Uses the same gating and -1 result as getDuration.
        if (this.isPlaying() || this.isPrepared()) {
            try {
                MediaPlayer player = this.mediaPlayer;
                if (player == null) {
                    m0_2.v("mMediaPlayer");
                }

                ret = player.getCurrentPosition();
            } catch (IllegalStateException e) {
                String msg = "Player IllegalStateException:" + e.getMessage();
            }
        }

        return ret;
    }

    public final boolean isPrepared() {
        boolean ret = false;
        int state = this.state;
        // State 4 is excluded here, so callers that accept a running player also check isPlaying.
        if (state == 3 || state == 5 || state == 7) {
            ret = true;
        }

        return ret;
    }

    public final boolean isPlaying() {
        return this.state == 4;
    }

    public final boolean isPaused() {
        return this.state == 5;
    }

    /**
     * After a failed command the player is reset to idle (state 1), so a later source can be set.
     */
    public final void handlePlayError() {
        try {
            this.mediaPlayer.reset();
        } catch (IllegalStateException e) {
            String msg = "Player IllegalStateException:" + e.getMessage();
        }
        // State returns to 1 even when reset throws.
        this.state = 1;
    }

    public final void stop() {

        Handler handler = this.playerHandler;
        if (handler == null) {
            m0_2.v("mPlayerHandler");
        }

        // All pending player commands are dropped, so message 6 is queued with nothing ahead of
        // it.
        handler.removeCallbacksAndMessages((Object)null);
        handler = this.playerHandler;
        if (handler == null) {
            m0_2.v("mPlayerHandler");
        }

        handler.sendEmptyMessage(6);

    }

    public final void setMuted(boolean muted) {
        this.volumeMuted = muted;
        // The flag is always stored, but the volume is applied now only in state 4 or 5. For
        // example, setMuted(false) in state 3 changes only the field.
        if (this.isPlaying() || this.isPaused()) {
            if (muted) {
                MediaPlayer player = this.mediaPlayer;
                if (player == null) {
                    m0_2.v("mMediaPlayer");
                }

                player.setVolume(0.0F, 0.0F);
            } else {
                MediaPlayer player = this.mediaPlayer;
                if (player == null) {
                    m0_2.v("mMediaPlayer");
                }

                player.setVolume(1.0F, 1.0F);
            }
        }

    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        // State 7 still counts as prepared in isPrepared, so duration and position stay readable
        // after the end.
        this.state = 7;
        // Drops the main-thread 20 and the player's 5, the same pair pause drops, then replaces
        // any pending 19 on the main thread with one new copy.
        this.mainHandler.removeMessages(20);
        Handler handler = this.playerHandler;
        if (handler == null) {
            m0_2.v("mPlayerHandler");
        }

        handler.removeMessages(5);
        this.mainHandler.removeMessages(19);
        this.mainHandler.sendEmptyMessage(19);

    }


    @Override
    public final void onDestroy(LifecycleOwner owner) {

        Handler handler = this.playerHandler;
        if (handler == null) {
            m0_2.v("mPlayerHandler");
        }

        // Queued commands and the main-thread 20 are cleared first, so message 9 is not preceded
        // by stale work.
        handler.removeCallbacksAndMessages((Object)null);
        this.mainHandler.removeMessages(20);
        handler = this.playerHandler;
        if (handler == null) {
            m0_2.v("mPlayerHandler");
        }

        handler.sendEmptyMessage(9);

    }

    /**
     * Of the lifecycle callbacks, only onCreate and onDestroy act; onStart, onResume, onPause and
     * onStop are empty.
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

}
