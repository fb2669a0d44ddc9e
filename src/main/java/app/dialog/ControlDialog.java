/*
 * Builds a themed confirm/cancel dialog whose layout comes from getLayoutResId(), so a subclass
 * can swap in its own layout and still reuse the same wiring. The constructor picks a dark or
 * light style from ThemeHelper and inflates the layout through a cloned inflater. It then binds
 * title, content and confirm, hides title and content, and passes the view to setContentView. The
 * cancel button gets DialogClickListener kind 0 and confirm gets kind 1, and the confirm path
 * calls onConfirm before the dialog is cancelled. Callers set callback and call setTitle or
 * setContent, which also reveal the views that were hidden.
 */
package app.dialog;

import util.ThemeHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import app.ads.callbacks.ConfirmCallback;

import androidx.appcompat.view.ContextThemeWrapper;

import app.adapters.IndexedBinding;

import kotlin.base.TaskBase;

import functions.BooleanCallback;

import function.Initializer;

public class ControlDialog extends BaseDialog {

    public final TextView title;

    public final TextView content;

    public final TextView confirm;

    /**
     * When non-null this must be an IndexedBinding: onConfirm casts it without a check, so any
     * other ConfirmCallback throws ClassCastException when the user confirms. When null,
     * confirming only cancels the dialog.
     */
    public ConfirmCallback callback;

    public ControlDialog(Context context, int i) {
        super(context, i);
        m0_2.i(context, "context");
        int styleRes = ThemeHelper.getInstance(context).isDarkTheme() ? R.style.CGallery_Dialog_Control_Dark : R.style.CGallery_Dialog_Control_Light;
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleRes);
        LayoutInflater layoutInflater = getLayoutInflater();
        // getLayoutResId() here and setContentView below are overridable calls made from inside
        // this constructor, so a subclass override runs before that subclass's own constructor
        // body; DeleteDialog depends on this to supply its layout and to capture its checkbox.
        View view = layoutInflater.cloneInContext(themedContext).inflate(getLayoutResId(), null);
        View titleView = view.findViewById(R.id.title);
        m0_2.h(titleView, "view.findViewById(R.id.title)");
        this.title = (TextView) titleView;
        View contentView = view.findViewById(R.id.content);
        m0_2.h(contentView, "view.findViewById(R.id.content)");
        this.content = (TextView) contentView;
        View confirmView = view.findViewById(R.id.confirm);
        m0_2.h(confirmView, "view.findViewById(R.id.confirm)");
        this.confirm = (TextView) confirmView;
        // Both stay hidden until setTitle or setContent fills them, so a caller that never sets
        // one leaves that view hidden.
        this.title.setVisibility(View.GONE);
        this.content.setVisibility(View.GONE);
        setContentView(view);
        view.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener(this, 0));
        this.confirm.setOnClickListener(new DialogClickListener(this, 1));
    }

    public void onConfirm() {
        ConfirmCallback confirmCallback = this.callback;
        if (confirmCallback != null) {
            IndexedBinding binding = (IndexedBinding) confirmCallback;
            int kind = binding.index;
            Object action = binding.function;
            // Indices 0 to 3 hold a function that takes no arguments; any other index, negatives
            // included, holds a one-argument function that is passed Boolean.TRUE. For example,
            // index 5 calls function(true).
            switch (kind) {
                case 0:
                case 1:
                case 2:
                case 3:
                    ((kotlin.jvm.functions.Function0) action).invoke();
                    break;
                default:
                    ((kotlin.jvm.functions.Function1) action).invoke(Boolean.TRUE);
                    break;
            }
        }
    }

    public int getLayoutResId() {
        return R.layout.dialog_control;
    }

    /**
     * Takes a string resource id; the first call reveals the view the constructor hid, and later
     * calls only replace the text.
     */
    public final void setContent(int value) {
        TextView textView = this.content;
        textView.setText(value);
        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setTitle(int value) {
        TextView textView = this.title;
        textView.setText(value);
        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
