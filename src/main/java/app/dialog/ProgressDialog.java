package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * A non-cancelable dialog that shows what is being done (a title), a progress bar and a progress
 * text such as "3 / 25".
 */
public class ProgressDialog extends BaseDialog {
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView progressText;

    public ProgressDialog(Context context) {
        super(context, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        titleView = view.findViewById(R.id.progress_dialog_title);
        progressBar = view.findViewById(R.id.progress_dialog_bar);
        progressText = view.findViewById(R.id.progress_dialog_text);
        setContentView(view);
        setCancelable(false);
    }

    /** Sets the title from a string resource. */
    public void setTitleResource(int titleRes) {
        titleView.setText(titleRes);
    }

    /** Sets the title from a string resource and shows the dialog. */
    public void show(int titleRes) {
        setTitleResource(titleRes);
        show();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }
}
