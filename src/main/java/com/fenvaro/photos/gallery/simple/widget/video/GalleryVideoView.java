/*
 * Shows video on a TextureView and drives a PlayerController by posting numbered messages to the
 * controller's player thread. When the texture becomes available, a Surface is wrapped around it
 * and prepare queues the source, listeners and surface. start, pause, setLoop and setSpeed each
 * drop any pending copy of their message before sending, so repeated calls leave one command
 * queued. prepare does nothing until both videoUri and a Surface are set. onMeasure fits the view
 * to the video's aspect ratio and reports the resulting size to the detail fragment.
 */
package com.fenvaro.photos.gallery.simple.widget.video;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.gms.internal.play_billing.m0_2;

import app.detail.DetailItemFragment;
import app.detail.DetailUiController;
import app.video.VideoErrorListener;
import app.video.VideoLayoutChangedListener;
import app.video.VideoProgressListener;
import app.video.VideoSizeChangeListener;

public final class GalleryVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Texture last handed over by onSurfaceTextureAvailable; set to null when the texture is
     * destroyed.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final Handler mainHandler;
    public final PlayerController player;
    public final VideoSizeChangeListener videoSizeListener;
    public final VideoErrorListener errorListener;
    public AlertDialog dialog;
    /**
     * Set by onSurfaceTextureDestroyed and cleared by prepare, so prepare tries to re-attach the
     * texture at most once per loss.
     */
    public boolean surfaceLost;
    public Uri videoUri;
    public boolean looping;
    /**
     * While either dimension is 0, onMeasure keeps the default size and skips aspect fitting.
     */
    public int videoWidth;
    public int videoHeight;

    public VideoLayoutChangedListener layoutChangedListener;
    public GalleryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Context applicationContext = context.getApplicationContext();
        m0_2.h(applicationContext, "context.applicationContext");
        // The player is obtained with the application context, so the view's own context is not
        // handed to it.
        this.player = PlayerController.DEFAULT_CONFIG.getPlayerController(applicationContext);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.videoSizeListener = new VideoSizeChangeListener(this);
        this.errorListener = new VideoErrorListener(this, context);
        // Registers this view for the texture callbacks below, which create the Surface and call
        // prepare.
        this.setSurfaceTextureListener(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    public final void prepare() {
        // Re-attach the kept texture after the surface was destroyed
        if (surfaceLost && getSurfaceTexture() == null) {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                // onSurfaceTextureDestroyed clears the kept texture, so this finds one only if it
                // was set again meanwhile. A fresh Surface is wrapped around it.
                this.setSurfaceTexture(surfaceTexture);
                this.surface = new Surface(surfaceTexture);
            }
        }

        surfaceLost = false;
        if (videoUri != null && surface != null) {
            player.mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            player.onErrorListener = errorListener;
            player.mediaPlayer.setOnErrorListener(errorListener);
            player.looping = looping;
            Uri uri = videoUri;
            m0_2.f(uri);
            player.uri = uri;
            // Clearing every queued player message first discards commands left from an earlier
            // video. The sends that follow run in order on the one player thread: 1, then 8
            // carrying the Surface, then 2.
            player.playerHandler.removeCallbacksAndMessages(null);
            player.playerHandler.sendEmptyMessage(1);
            player.mainHandler.removeMessages(20);
            Surface surface = this.surface;
            m0_2.f(surface);
            player.playerHandler.removeMessages(8);
            Message message = new Message();
            message.what = 8;
            message.obj = surface;
            player.playerHandler.sendMessage(message);
            player.playerHandler.removeMessages(2);
            player.playerHandler.sendEmptyMessage(2);
        }
    }

    /**
     * The flag is written on the player before message 16 is queued, and any pending 16 is
     * replaced rather than duplicated.
     */
    public final void setLoop(boolean looping) {
        player.looping = looping;
        player.playerHandler.removeMessages(16);
        player.playerHandler.sendEmptyMessage(16);
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        m0_2.i(listener, "listener");
        player.onPreparedListener = listener;
    }

    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        m0_2.i(listener, "listener");
        player.onCompletionListener = listener;
    }

    public final void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        m0_2.i(listener, "listener");
        player.mediaPlayer.setOnInfoListener(listener);
    }

    public final void setOnProgressListener(VideoProgressListener listener) {
        m0_2.i(listener, "listener");
        player.onProgressListener = listener;
    }

    /**
     * Queues 3 then 5 after dropping pending copies, and keeps the screen on; pause clears that
     * flag again.
     */
    public final void start() {
        player.mainHandler.removeMessages(20);

        player.playerHandler.removeMessages(3);

        player.playerHandler.sendEmptyMessage(3);

        player.playerHandler.removeMessages(5);

        player.playerHandler.sendEmptyMessage(5);
        this.setKeepScreenOn(true);
    }

    /**
     * Message 4 is sent, but 5 and the main-thread 20 are only removed, which is the same pair
     * onCompletion drops. As a result, no 5 queued by an earlier start runs after the pause.
     */
    public final void pause() {
        player.playerHandler.removeMessages(4);

        player.playerHandler.sendEmptyMessage(4);
        player.playerHandler.removeMessages(5);

        player.mainHandler.removeMessages(20);
        this.setKeepScreenOn(false);
    }

    public final void setSpeed(float speed) {
        player.playerHandler.removeMessages(7);
        Message message = new Message();
        message.what = 7;
        // The float is autoboxed to a Float so it can travel in Message.obj.
        message.obj = speed;
        player.playerHandler.sendMessage(message);
    }

    public final VideoLayoutChangedListener getMLayoutChangedListener() {
        return this.layoutChangedListener;
    }

    public final void setMLayoutChangedListener(VideoLayoutChangedListener listener) {
        this.layoutChangedListener = listener;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no video size known, this keeps the size the framework would give a view with no
        // content.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            // 1073741824 is MeasureSpec.EXACTLY, Integer.MIN_VALUE is MeasureSpec.AT_MOST
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                // Both sides fixed: the two products compare the aspect ratios without division,
                // and the larger side shrinks. Example: 1080x1920 bounds with 1920x1080 video give
                // 3686400 > 1166400, so height = 1166400 / 1920 = 607.
                int scaledWidth = videoWidth * height;
                int scaledHeight = width * videoHeight;
                if (scaledWidth < scaledHeight) {
                    width = scaledWidth / videoHeight;
                } else if (scaledWidth > scaledHeight) {
                    height = scaledHeight / videoWidth;
                }
            } else if (widthMode == 1073741824) {
                // Width fixed: height follows the aspect ratio unless an AT_MOST height is
                // smaller, in which case width shrinks. Example: width 1080, AT_MOST 500, video
                // 1080x1920 gives fitHeight 1920 > 500, so width = 1080 * 500 / 1920 = 281.
                int fitHeight = width * videoHeight / videoWidth;
                if (heightMode == Integer.MIN_VALUE && fitHeight > height) {
                    width = videoWidth * height / videoHeight;
                } else {
                    height = fitHeight;
                }
            } else if (heightMode == 1073741824) {
                int fitWidth = height * videoWidth / videoHeight;
                if (widthMode != Integer.MIN_VALUE || fitWidth <= width) {
                    width = fitWidth;
                } else {
                    height = videoHeight * width / videoWidth;
                }
            } else {
                // Neither side fixed: the natural video size is used unless an AT_MOST bound is
                // smaller, and each bound scales the other side. Example: a 640x480 video with
                // both sides unspecified measures 640x480.
                int fitWidth;
                if (heightMode == Integer.MIN_VALUE && videoHeight > height) {
                    fitWidth = height * videoWidth / videoHeight;
                } else {
                    fitWidth = videoWidth;
                    height = videoHeight;
                }

                if (widthMode != Integer.MIN_VALUE || fitWidth <= width) {
                    width = fitWidth;
                } else {
                    height = videoHeight * width / videoWidth;
                }
            }
        }

        this.setMeasuredDimension(width, height);

        VideoLayoutChangedListener listener = this.layoutChangedListener;
        if (listener != null) {
            // The listener must be a DetailItemFragment, since the cast is unchecked, and the size
            // is passed on only while its pagerCallback is set.
            DetailUiController controller = ((DetailItemFragment) listener).pagerCallback;
            if (controller != null) {
                controller.fragment.onImageSizeResolved(width, height);
            }
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        m0_2.i(surface, "surface");
        // A video whose Uri was set before the texture existed begins preparing here, because
        // prepare's guard now passes.
        this.surfaceTexture = surface;
        this.surface = new Surface(surface);
        this.prepare();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Size changes need no action; the Surface keeps following the same texture.
        m0_2.i(surface, "surface");
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        m0_2.i(surface, "surface");
        if (this.surface != null) {
            // The Surface is released before the fields are cleared, so a later prepare cannot
            // send this released Surface.
            this.surface.release();
        }
        this.surface = null;
        this.surfaceTexture = null;
        this.surfaceLost = true;
        // Returning true lets the view release the texture; a new one arrives through
        // onSurfaceTextureAvailable when the view returns.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        m0_2.i(surface, "surface");
    }
}
