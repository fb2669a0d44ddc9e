package tasks;

import android.app.AlertDialog;
import android.content.Context;

import app.video.VideoDialogClickListener;

import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * Posted to the video view's main handler when the player reports an error: shows the error
 * dialog once (a dialog already showing is kept) with a button that closes it.
 */
public final class PostedTask implements Runnable {
    public final GalleryVideoView videoView;
    public final int what;
    public final Context context;
    public final int kind;

    public PostedTask(GalleryVideoView videoView, int what, Context context, int kind) {
        this.videoView = videoView;
        this.what = what;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AlertDialog dialog = this.videoView.dialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(this.context)
                .setMessage(R.string.cgallery_video_play_error)
                .setPositiveButton(android.R.string.ok, new VideoDialogClickListener(0))
                .create();
        this.videoView.dialog = dialog;
        dialog.show();
    }
}
