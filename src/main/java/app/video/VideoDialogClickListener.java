/*
 * Dialog button listener whose action, fixed at construction, decides what a click does. Action 0
 * dismisses the dialog only when the DialogInterface is not null. Action 1 dismisses it without a
 * null check. Any other action ignores the click.
 */
package app.video;

import android.content.DialogInterface;

import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;

public final class VideoDialogClickListener implements DialogInterface.OnClickListener {
    public final int $action;

    public VideoDialogClickListener(int action) {
        this.$action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.$action) {
            case 0:
                int defaultValue = GalleryVideoView.DEFAULT_VALUE;
                // Because of this check, action 0 tolerates a null DialogInterface, whereas action
                // 1 would throw NullPointerException on one.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 1:
                int feedbackValue = FeedbackActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
