/*
 * Records a GalleryVideoView's new video width and height whenever MediaPlayer reports a size
 * change, then posts a d_2 task of kind 24 for that view to its main handler.
 */
package app.video;

import android.media.MediaPlayer;

import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final GalleryVideoView $videoView;

    public VideoSizeChangeListener(GalleryVideoView galleryVideoView) {
        this.$videoView = galleryVideoView;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        int defaultValue = GalleryVideoView.DEFAULT_VALUE;
        GalleryVideoView videoView = this.$videoView;
        // The size is stored before posting, so the fields already hold the new values when the
        // posted task runs.
        videoView.videoWidth = width;
        videoView.videoHeight = height;
        videoView.mainHandler.post(new androidx.activity.d_2(24, videoView));
    }
}
