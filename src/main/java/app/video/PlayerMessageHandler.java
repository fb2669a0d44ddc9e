/*
 * Handler callback that drives a PlayerController, with its role fixed by the action given at
 * construction. Action 1 runs player commands, such as the poll 5 sent to
 * controller.playerHandler, updating controller.state and the MediaPlayer. Action 0 handles the
 * result codes those commands send to controller.mainHandler and passes them to the controller's
 * listeners. Together they form a loop: start queues poll 5, poll 5 sends result 20 with position
 * and duration, and result 20 queues the next poll 5 until pause removes both. Failures travel as
 * result 18, with arg1 0 for an IOException and 1 for an IllegalStateException.
 */
package app.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;



import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.google.android.gms.internal.play_billing.m0_2;

import java.io.IOException;

import util.AppHelper;

public final class PlayerMessageHandler implements Handler.Callback {
    /**
     * Selects the branch in handleMessage: 0 for results and 1 for commands; any other value marks
     * every message as handled and does nothing.
     */
    public final int $action;
    /**
     * Both branches cast this to PlayerController, so with action 0 or 1 any other type throws
     * ClassCastException on the first message.
     */
    public final Object $listener;

    public PlayerMessageHandler(int action, Object listener) {
        this.$action = action;
        this.$listener = listener;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // The return value follows Handler.Callback: true stops the Handler's own handleMessage,
        // and false lets it run too; handled stays false unless a branch sets it.
        boolean handled = false;
        switch (this.$action) {
            case 0: {
                // Results sent back by the player handler: 17 prepared, 18 error, 19 completed, 20 progress
                PlayerController controller = (PlayerController) this.$listener;
                AppHelper appHelper = PlayerController.DEFAULT_CONFIG;
                switch (message.what) {
                    case 17: {
                        // Result 17 is sent only by command 2 after prepare succeeds; each
                        // listener is optional, and when it is null the event is dropped but still
                        // counted as handled.
                        MediaPlayer.OnPreparedListener onPreparedListener = controller.onPreparedListener;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(controller.mediaPlayer);
                        }
                        break;
                    }
                    case 18: {
                        MediaPlayer.OnErrorListener onErrorListener = controller.onErrorListener;
                        if (onErrorListener != null) {
                            // Passes what 1 and, as extra, the arg1 set by the command side: 0
                            // after an IOException, 1 after an IllegalStateException.
                            onErrorListener.onError(controller.mediaPlayer, 1, message.arg1);
                        }
                        break;
                    }
                    case 19: {
                        MediaPlayer.OnCompletionListener onCompletionListener = controller.onCompletionListener;
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(controller.mediaPlayer);
                        }
                        break;
                    }
                    case 20: {
                        VideoProgressListener progressListener = controller.onProgressListener;
                        if (progressListener != null) {
                            // arg1 and arg2 hold the position and duration read by poll 5, widened
                            // from int to long for the listener.
                            long position = message.arg1;
                            long duration = message.arg2;
                            progressListener.onProgress(position, duration);
                        }
                        // This drops any pending progress poll on the player handler, leaving
                        // queued commands, before requeuing one progress poll (5).
                        controller.playerHandler.removeMessages(5);
                        controller.playerHandler.sendEmptyMessage(5);
                        break;
                    }
                    default:
                        // An unknown result code returns false so the Handler's own handleMessage
                        // receives it.
                        return handled;
                }
                return true;
            }
            case 1: {
                // Player commands; state 1 idle, 2 source set, 3 prepared, 4 started, 5 paused
                PlayerController controller = (PlayerController) this.$listener;
                AppHelper appHelper = PlayerController.DEFAULT_CONFIG;
                int what = message.what;
                // Code 16 only reapplies controller.looping to the current MediaPlayer and reports
                // the message unhandled; every other code goes through the switch below.
                if (what != 16) {
                    Handler mainHandler = controller.mainHandler;
                    switch (what) {
                        // Command 1 loads controller.uri. A playing player is paused first, then
                        // reset to state 1, given the source and looping flag, and moved to state
                        // 2; with a null uri nothing happens. Example: from playing, the state
                        // passes through 5, 1 and 2 in turn.
                        case 1: {
                            Uri uri = controller.uri;
                            if (uri != null) {
                                try {
                                    if (controller.isPlaying()) {
                                        controller.mediaPlayer.pause();
                                        controller.state = 5;
                                    }
                                    controller.mediaPlayer.reset();
                                    // The state is set to 1 right after reset, so a failing
                                    // setDataSource leaves it idle and command 2 will not prepare.
                                    controller.state = 1;
                                    controller.mediaPlayer.setDataSource(controller.context, uri);
                                    controller.mediaPlayer.setLooping(controller.looping);
                                    controller.state = 2;
                                } catch (IOException e) {
                                    Message errorMessage = new Message();
                                    errorMessage.what = 18;
                                    errorMessage.arg1 = 0;
                                    mainHandler.sendMessage(errorMessage);
                                    // The error result is queued to the main handler before
                                    // handlePlayError runs on this thread.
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
                            // Prepare runs only from state 2, so it is skipped when no source was
                            // set or the last load failed. prepare() is synchronous, so this
                            // thread waits until it returns or throws.
                            if (controller.state == 2) {
                                try {
                                    controller.mediaPlayer.prepare();
                                    controller.state = 3;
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
                            // Start needs controller.isPrepared(). After starting, it sets state
                            // 4, queues the first poll 5, and sets both channels to 0 when
                            // volumeMuted and to full volume otherwise.
                            if (controller.isPrepared()) {
                                try {
                                    controller.mediaPlayer.start();
                                    controller.state = 4;
                                    controller.playerHandler.sendEmptyMessage(5);
                                    if (controller.volumeMuted) {
                                        controller.mediaPlayer.setVolume(0.0f, 0.0f);
                                        // This break leaves the switch, so a muted start still
                                        // reaches handled = true.
                                        break;
                                    }
                                    controller.mediaPlayer.setVolume(1.0f, 1.0f);
                                } catch (IllegalStateException e) {
                                    // An IllegalStateException on start only goes to m0_2.i with
                                    // its message; the state is unchanged and no result 18 is
                                    // sent.
                                    m0_2.i("Player IllegalStateException  " + e.getMessage(), "msg");
                                }
                            }
                            break;
                        case 4:
                            // Pausing from playing sets state 5, then removes the pending poll 5
                            // and any queued result 20 on the main handler, which ends the
                            // progress loop.
                            if (controller.isPlaying()) {
                                controller.mediaPlayer.pause();
                                controller.state = 5;
                                controller.playerHandler.removeMessages(5);
                                mainHandler.removeMessages(20);
                            }
                            break;
                        case 5:
                            // Poll 5 reports only while playing, so a poll arriving after a pause
                            // sends nothing and the loop stops.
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
                            // Command 6 pauses if playing, then resets and releases the player,
                            // installs a new MediaPlayer and returns to state 1. If reset or
                            // release throws, the old player stays in controller.mediaPlayer and
                            // the state is not set to 1.
                            if (controller.isPlaying()) {
                                controller.mediaPlayer.pause();
                                controller.state = 5;
                            }
                            try {
                                controller.mediaPlayer.reset();
                                controller.mediaPlayer.release();
                                controller.mediaPlayer = new MediaPlayer();
                                controller.state = 1;
                                return handled;
                            } catch (IllegalStateException e) {
                                m0_2.i("Player IllegalStateException  " + e.getMessage(), "msg");
                                return handled;
                            }
                        case 7: {
                            // Seek 7 acts only when prepared or playing, and only when obj is a
                            // Float.
                            if (!controller.isPrepared() && !controller.isPlaying()) {
                                return handled;
                            }
                            Object obj = message.obj;
                            if (obj instanceof Float) {
                                // obj is the seek position as a fraction of the duration
                                float duration = controller.getDuration();
                                // Example: obj 0.25f with a duration of 60000 gives a position of
                                // 15000.0, passed on as 15000.
                                float position = ((Number) obj).floatValue() * duration;
                                try {
                                    // From API 26 the seekTo overload with SEEK_CLOSEST is used,
                                    // which seeks to the closest frame rather than a sync frame;
                                    // older versions have only seekTo(int).
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        controller.mediaPlayer.seekTo((long) position, MediaPlayer.SEEK_CLOSEST);
                                        return handled;
                                    }
                                    controller.mediaPlayer.seekTo((int) position);
                                    return handled;
                                } catch (IllegalStateException e) {
                                    m0_2.i("Player IllegalStateException  " + e.getMessage(), "msg");
                                    return handled;
                                }
                            }
                            return handled;
                        }
                        case 8:
                            try {
                                // Command 8 attaches obj as the output Surface; any other obj,
                                // including null, is ignored.
                                Object surface = message.obj;
                                if (surface instanceof Surface) {
                                    controller.mediaPlayer.setSurface((Surface) surface);
                                    return handled;
                                }
                                return handled;
                            } catch (IllegalStateException e) {
                                m0_2.i("Player IllegalStateException  " + e.getMessage(), "msg");
                                return handled;
                            }
                        case 9:
                            // Command 9 pauses if playing, releases the player unless the state is
                            // already 1, and sets state 1; unlike command 6, it does not create a
                            // new MediaPlayer.
                            try {
                                if (controller.isPlaying()) {
                                    controller.mediaPlayer.pause();
                                }
                                if (controller.state != 1) {
                                    controller.mediaPlayer.release();
                                    controller.state = 1;
                                    return handled;
                                }
                                return handled;
                            } catch (IllegalStateException e) {
                                m0_2.i("Player IllegalStateException  " + e.getMessage(), "msg");
                                return handled;
                            }
                        default:
                            return handled;
                    }
                    // Commands 1 to 5 break out of the switch to here and report true; the cases
                    // that return early report false.
                    handled = true;
                } else {
                    try {
                        controller.mediaPlayer.setLooping(controller.looping);
                    } catch (IllegalStateException e) {
                        m0_2.i("Player IllegalStateException: " + e + " ", "msg");
                    }
                }
                return handled;
            }
            default: {
                // Only kinds 0 and 1 are made (by PlayerController); a library's message handler
                // whose class is not in the tree stood here. Every message is reported handled.
                return true;
            }
        }
    }
}
