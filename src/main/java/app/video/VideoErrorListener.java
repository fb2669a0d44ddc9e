/*
 * MediaPlayer error listener for a GalleryVideoView. Instead of acting inline, it posts a
 * PostedTask, built with the view, the error's what code, the context and kind 2, to the view's
 * main handler, so the handling runs later on that handler's thread.
 */
package app.video;

import android.content.Context;
import android.media.MediaPlayer;

import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;

import tasks.PostedTask;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final Context $context;
    public final GalleryVideoView $videoView;

    public VideoErrorListener(GalleryVideoView galleryVideoView, Context context) {
        this.$videoView = galleryVideoView;
        this.$context = context;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int defaultValue = GalleryVideoView.DEFAULT_VALUE;
        GalleryVideoView videoView = this.$videoView;
        Context context = this.$context;
        videoView.mainHandler.post(new PostedTask(videoView, what, context, 2));
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // OnCompletionListener if one is set.
        return false;
    }
}
