package app.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import app.detail.DetailHostCallbacks;
import app.detail.DetailUiController;

import app.geocode.GeocodeTask;

import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.m0_2;

import java.io.IOException;

import media.MediaPlayerApi;

import util.AppHelper;

/**
 * One callback class with three roles chosen by action: 0 delivers player results, 1 runs player
 * commands, and any other value handles the geocode message.
 */
public final class PlayerMessageHandler implements Handler.Callback {
    public final int $action;
    public final Object $listener;

    public PlayerMessageHandler(int action, Object listener) {
        this.$action = action;
        this.$listener = listener;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // handled stays false on most paths; only the paths that explicitly return or set true
        // report the message as handled.
        boolean handled = false;
        switch (this.$action) {
            case 0: {
                // Results sent back by the player handler: 17 prepared, 18 error, 19 completed, 20 progress
                PlayerController controller = (PlayerController) this.$listener;
                AppHelper appHelper = PlayerController.DEFAULT_CONFIG;
                switch (message.what) {
                    case 17: {
                        MediaPlayer.OnPreparedListener onPreparedListener = controller.mOnPreparedListener;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(controller.mMediaPlayer);
                        }
                        break;
                    }
                    case 18: {
                        MediaPlayer.OnErrorListener onErrorListener = controller.mOnErrorListener;
                        if (onErrorListener != null) {
                            // what is always 1 here; arg1 is 0 for an IOException and 1 for an
                            // IllegalStateException raised on the command side.
                            onErrorListener.onError(controller.mMediaPlayer, 1, message.arg1);
                        }
                        break;
                    }
                    case 19: {
                        MediaPlayer.OnCompletionListener onCompletionListener = controller.mOnCompletionListener;
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(controller.mMediaPlayer);
                        }
                        break;
                    }
                    case 20: {
                        ProgressListener progressListener = controller.mProgressListener;
                        if (progressListener != null) {
                            long position = message.arg1;
                            long duration = message.arg2;
                            // The cast assumes the listener is a DetailUiController; any other
                            // ProgressListener type throws ClassCastException.
                            DetailHostCallbacks hostCallbacks = ((DetailUiController) progressListener).owner.hostCallbacks;
                            if (hostCallbacks != null) {
                                hostCallbacks.target.updateProgress(position, duration);
                            }
                        }
                        // This drops every pending message on the player handler, including queued
                        // commands, before requeuing one progress poll (5).
                        controller.mPlayerHandler.removeCallbacksAndMessages(null);
                        controller.mPlayerHandler.sendEmptyMessage(5);
                        break;
                    }
                    default:
                        // Unknown result codes are reported as not handled.
                        return handled;
                }
                return true;
            }
            case 1: {
                // Player commands; state 1 idle, 2 source set, 3 prepared, 4 started, 5 paused
                PlayerController controller = (PlayerController) this.$listener;
                AppHelper appHelper = PlayerController.DEFAULT_CONFIG;
                int what = message.what;
                // Command 16 only reapplies looping, and its path returns false.
                if (what != 16) {
                    Handler mainHandler = controller.mMainHandler;
                    switch (what) {
                        case 1: {
                            Uri uri = controller.mUri;
                            // A null uri does nothing, yet the command is still reported as
                            // handled.
                            if (uri != null) {
                                try {
                                    // State moves 5, then 1, then 2 as each step succeeds; a
                                    // failure partway leaves the last state reached.
                                    if (controller.isPlaying()) {
                                        controller.mMediaPlayer.pause();
                                        controller.mState = 5;
                                    }
                                    controller.mMediaPlayer.reset();
                                    controller.mState = 1;
                                    controller.mMediaPlayer.setDataSource(controller.mContext, uri);
                                    controller.mMediaPlayer.setLooping(controller.mLooping);
                                    controller.mState = 2;
                                } catch (IOException e) {
                                    Message errorMessage = new Message();
                                    errorMessage.what = 18;
                                    errorMessage.arg1 = 0;
                                    mainHandler.sendMessage(errorMessage);
                                    controller.handlePlayError();
                                } catch (IllegalStateException e) {
                                    Message errorMessage = new Message();
                                    errorMessage.what = 18;
                                    errorMessage.arg1 = 1;
                                    mainHandler.sendMessage(errorMessage);
                                    controller.handlePlayError();
                                }
                            }
                            break;
                        }
                        case 2:
                            // prepare runs only from state 2. It is synchronous, so this thread
                            // blocks, and 17 is sent only on success.
                            if (controller.mState == 2) {
                                try {
                                    controller.mMediaPlayer.prepare();
                                    controller.mState = 3;
                                    mainHandler.sendEmptyMessage(17);
                                } catch (IOException e) {
                                    Message errorMessage = new Message();
                                    errorMessage.what = 18;
                                    errorMessage.arg1 = 0;
                                    mainHandler.sendMessage(errorMessage);
                                    controller.handlePlayError();
                                } catch (IllegalStateException e) {
                                    Message errorMessage = new Message();
                                    errorMessage.what = 18;
                                    errorMessage.arg1 = 1;
                                    mainHandler.sendMessage(errorMessage);
                                    controller.handlePlayError();
                                }
                            }
                            break;
                        case 3:
                            if (controller.isPrepared()) {
                                try {
                                    controller.mMediaPlayer.start();
                                    controller.mState = 4;
                                    // Starting also begins the progress poll (5), which re-arms
                                    // itself through result 20.
                                    controller.mPlayerHandler.sendEmptyMessage(5);
                                    // Volume is applied on every start, so a change to mMute takes
                                    // effect at the next start.
                                    if (controller.mMute) {
                                        controller.mMediaPlayer.setVolume(0.0f, 0.0f);
                                        break;
                                    }
                                    controller.mMediaPlayer.setVolume(1.0f, 1.0f);
                                } catch (IllegalStateException e) {
                                    // A start failure is only logged, and mState keeps its earlier
                                    // value.
                                    y61.y("Player IllegalStateException  ", e.getMessage(), "msg");
                                }
                            }
                            break;
                        case 4:
                            if (controller.isPlaying()) {
                                controller.mMediaPlayer.pause();
                                controller.mState = 5;
                                // Pausing removes both the pending poll and any progress result
                                // not yet delivered.
                                controller.mPlayerHandler.removeMessages(5);
                                mainHandler.removeMessages(20);
                            }
                            break;
                        case 5:
                            // Polling continues only while playing; once playback stops, no new 20
                            // is sent and the poll chain ends.
                            if (controller.isPlaying()) {
                                try {
                                    int position = controller.getCurrentPosition();
                                    int duration = controller.getDuration();
                                    Message progressMessage = new Message();
                                    progressMessage.what = 20;
                                    progressMessage.arg1 = position;
                                    progressMessage.arg2 = duration;
                                    mainHandler.sendMessage(progressMessage);
                                } catch (IllegalStateException e) {
                                    Message errorMessage = new Message();
                                    errorMessage.what = 18;
                                    errorMessage.arg1 = 1;
                                    mainHandler.sendMessage(errorMessage);
                                    controller.handlePlayError();
                                }
                            }
                            break;
                        case 6:
                            if (controller.isPlaying()) {
                                controller.mMediaPlayer.pause();
                                controller.mState = 5;
                            }
                            try {
                                controller.mMediaPlayer.reset();
                                // After reset, the controller switches to a new MediaPlayer in
                                // state 1; this path returns false.
                                controller.mMediaPlayer = new MediaPlayer();
                                controller.mState = 1;
                                return handled;
                            } catch (IllegalStateException e) {
                                y61.y("Player IllegalStateException  ", e.getMessage(), "msg");
                                return handled;
                            }
                        case 7: {
                            // Seeking is allowed only when prepared or playing; otherwise the
                            // message is ignored.
                            if (!controller.isPrepared() && !controller.isPlaying()) {
                                return handled;
                            }
                            Object obj = message.obj;
                            if (obj instanceof Float) {
                                // obj is the seek position as a fraction of the duration
                                float duration = controller.getDuration();
                                // obj is a fraction of the duration, so 0.25 with a duration of
                                // 8000 gives 2000.
                                float position = ((Number) obj).floatValue() * duration;
                                try {
                                    // From API 26 the seek goes through MediaPlayerApi with a long
                                    // position; below that, the position is truncated to int.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        MediaPlayerApi.seekTo(controller.mMediaPlayer, (long) position);
                                        return handled;
                                    }
                                    controller.mMediaPlayer.seekTo((int) position);
                                    return handled;
                                } catch (IllegalStateException e) {
                                    y61.y("Player IllegalStateException  ", e.getMessage(), "msg");
                                    return handled;
                                }
                            }
                            return handled;
                        }
                        case 8:
                            try {
                                Object surface = message.obj;
                                // A null or non-Surface payload is ignored.
                                if (surface instanceof Surface) {
                                    controller.mMediaPlayer.setSurface((Surface) surface);
                                    return handled;
                                }
                                return handled;
                            } catch (IllegalStateException e) {
                                y61.y("Player IllegalStateException  ", e.getMessage(), "msg");
                                return handled;
                            }
                        case 9:
                            try {
                                if (controller.isPlaying()) {
                                    controller.mMediaPlayer.pause();
                                }
                                // Release is skipped when the state is already 1, so a repeated
                                // release request does nothing.
                                if (controller.mState != 1) {
                                    controller.mMediaPlayer.release();
                                    controller.mState = 1;
                                    return handled;
                                }
                                return handled;
                            } catch (IllegalStateException e) {
                                y61.y("Player IllegalStateException  ", e.getMessage(), "msg");
                                return handled;
                            }
                        default:
                            return handled;
                    }
                    // Only commands 1 to 5 reach this point and report handled; 6 to 9 return
                    // false.
                    handled = true;
                } else {
                    try {
                        // Looping is also set during setDataSource in command 1; this reapplies it
                        // to the current player.
                        controller.mMediaPlayer.setLooping(controller.mLooping);
                    } catch (IllegalStateException e) {
                        m0_2.i("Player IllegalStateException: " + e + " ", "msg");
                    }
                }
                return handled;
            }
            default: {
                GeocodeTask task = (GeocodeTask) this.$listener;
                boolean active = GeocodeTask.active;
                // Message 134 triggers dispatch only while GeocodeTask.active is false; every
                // message on this path is reported handled.
                if (message.what == 134 && !GeocodeTask.active) {
                    task.delegate.dispatch();
                }
                return true;
            }
        }
    }
}
