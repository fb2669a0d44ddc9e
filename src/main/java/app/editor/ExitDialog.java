/*
 * A full-screen exit prompt with two choices. Discard closes the dialog and finishes the host
 * activity, which is reached through exitHost. The other choice only closes the dialog. All layout
 * and click wiring happens in onCreate.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.callback.MultiCallback;

import com.fenvaro.simpleeditor.SimpleEditorActivity;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

public final class ExitDialog extends Dialog implements View.OnClickListener {
    /**
     * Its target must be a SimpleEditorActivity, because Discard casts it to finish it.
     */
    public MultiCallback exitHost;
    public AppCompatTextView discardTextView;
    public final String message = "";

    public ExitDialog(Context context) {
        super(context);
        m0_2.i(context, "context");
    }

    @Override
    public final void onClick(View view) {
        m0_2.f(view);
        int id = view.getId();
        if (id == R.id.ll_discard) {
            // The dialog is dismissed before the activity is finished.
            this.dismiss();
            MultiCallback host = this.exitHost;
            if (host != null) {
                m0_2.f(host);
                ((SimpleEditorActivity) host.target).finish();
            }
        } else if (id == R.id.ll_main_exit) {
            this.dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.simpleeditor_editor_dialog_exit);
        Window window = this.getWindow();
        m0_2.f(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        Context context = this.getContext();
        m0_2.f(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The window is sized to the full display in pixels, with no padding.
        attributes.width = displayMetrics.widthPixels;
        attributes.height = displayMetrics.heightPixels;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(48);
        window.setAttributes(attributes);
        // A tap outside the content closes the dialog, the same as the exit choice.
        this.setCanceledOnTouchOutside(true);
        window = this.getWindow();
        m0_2.f(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window = this.getWindow();
        m0_2.f(window);
        window.setFlags(1024, 1024);
        View view = this.findViewById(R.id.ll_discard);
        m0_2.h(view, "findViewById(R.id.ll_discard)");
        ((LinearLayout) view).setOnClickListener(this);
        view = this.findViewById(R.id.ll_main_exit);
        m0_2.h(view, "findViewById(R.id.ll_main_exit)");
        ((LinearLayout) view).setOnClickListener(this);
        view = this.findViewById(R.id.tv_discard);
        m0_2.h(view, "findViewById(R.id.tv_discard)");
        // Kept in a field so the message can be set on it.
        this.discardTextView = (AppCompatTextView) view;
        String text = this.message;
        if (!TextUtils.isEmpty(text)) {
            AppCompatTextView textView = this.discardTextView;
            if (textView == null) {
                m0_2.v("tvDiscard");
                throw null;
            }

            textView.setText(text);
        }

    }
}
