/*
 * Shows a themed text prompt with confirm, clear and cancel controls and hands the entered text to
 * an ErrorReporter callback. The constructor inflates dialog_input with a dark or light style and
 * sends confirm and delete clicks to this class's onClick. It gives the cancel button to an
 * AlbumClickHandler and attaches a u2_2 text watcher to the edit field. onClick tells the two
 * buttons apart by view id. show requests focus on the edit field and then posts a d_2 task to run
 * 300 ms later.
 */
package app.dialog;

import util.ThemeHelper;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.appcompat.widget.u2_2;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import app.ads.callbacks.ErrorReporter;

import androidx.appcompat.view.ContextThemeWrapper;

import app.gallery.album.AlbumClickHandler;

public final class InputDialog extends BaseDialog implements View.OnClickListener {

    public static final int STABILITY = 0;

    public final TextView title;

    public final EditText editText;

    public final View confirm;

    public final View delete;

    /**
     * Optional: when null, confirm still closes the dialog but the typed text is not passed
     * anywhere.
     */
    public ErrorReporter callback;

    public InputDialog(Context context) {
        super(context, 0);
        int styleRes = ThemeHelper.getInstance(context).isDarkTheme() ? R.style.CGallery_Dialog_Input_Dark : R.style.CGallery_Dialog_Input_Light;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleRes);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.cloneInContext(themedContext).inflate(R.layout.dialog_input, null);
        View titleView = view.findViewById(R.id.dialog_input_title);
        m0_2.h(titleView, "view.findViewById(R.id.dialog_input_title)");
        this.title = (TextView) titleView;
        View editView = view.findViewById(R.id.dialog_input_edit);
        m0_2.h(editView, "view.findViewById(R.id.dialog_input_edit)");
        this.editText = (EditText) editView;
        View confirmView = view.findViewById(R.id.dialog_input_confirm);
        m0_2.h(confirmView, "view.findViewById(R.id.dialog_input_confirm)");
        this.confirm = confirmView;
        this.confirm.setOnClickListener(this);
        setContentView(view);
        view.findViewById(R.id.dialog_input_cancel).setOnClickListener(new AlbumClickHandler(14, this));
        View deleteView = view.findViewById(R.id.dialog_input_delete);
        m0_2.h(deleteView, "view.findViewById(R.id.dialog_input_delete)");
        this.delete = deleteView;
        this.delete.setOnClickListener(this);
        this.editText.addTextChangedListener(new u2_2(this));
    }

    @Override
    public final void onClick(View view) {
        // A null view, or an id that matches neither button, falls through both branches and does
        // nothing.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        EditText editText = this.editText;
        if (id != null && id.intValue() == R.id.dialog_input_delete) {
            editText.setText("");
        } else if (id != null && id.intValue() == R.id.dialog_input_confirm) {
            // The dialog is cancelled before the callback runs, so the callback works with text
            // read after the dialog has been cancelled; the EditText still holds that text.
            cancel();
            ErrorReporter errorReporter = this.callback;
            if (errorReporter != null) {
                Editable text = editText.getText();
                if (text != null) {
                    String input = text.toString();
                    // shouldRetry acts as a gate: the same string goes to reportError only when it
                    // returns true. For example, a false result for "abc" drops the input with no
                    // further call.
                    if (input != null && errorReporter.shouldRetry(input)) {
                        ErrorReporter errorReporter2 = this.callback;
                        if (errorReporter2 != null) {
                            errorReporter2.reportError(input);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void setTitle(int i) {
        // Unlike ControlDialog.setTitle, this only sets the text and changes no visibility.
        this.title.setText(i);
    }

    @Override
    public final void show() {
        super.show();
        EditText editText = this.editText;
        // This runs after super.show(), so focus is requested on a field whose dialog is already
        // being shown; the d_2 task posted below runs on the field's queue 300 ms later.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(new d_2(23, this), 300L);
    }
}
