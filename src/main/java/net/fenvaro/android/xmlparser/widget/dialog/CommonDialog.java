/*
 * Keeps every setting in the fragment's own fields. The Builder writes them into a single
 * CommonDialog and marks it configured, and build hands out that same instance. onCreate applies
 * style and cancelability, and onCreateDialog uses the callback's dialog or the default one.
 * onCreateView inflates the layout only when no callback made the dialog, and onStart sets
 * gravity, dim and size once the window exists. A fragment the system recreates with its
 * no-argument constructor has none of these settings, so it dismisses itself.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment set up by its Builder: either a dialog made by a CreateDialogCallback, or a
 * layout bound by a DialogViewBinder, with its window's size, gravity and dim amount. A dialog
 * recreated by the system without its builder's setup closes itself.
 */
public class CommonDialog extends DialogFragment {
    public int style;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public float dimAmount = 0.5f;
    public int gravity = Gravity.CENTER;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int layoutRes;
    public DialogCancelCallback cancelCallback;
    public CreateDialogCallback createDialogCallback;
    public DialogViewBinder viewBinder;
    /**
     * Only the Builder's constructor sets this; a fragment made any other way, including by the
     * system when restoring state, stays false.
     */
    private boolean configured;

    /** Told when the dialog is cancelled (back, or a touch outside when allowed). */
    public interface DialogCancelCallback {
        void onCancel();
    }

    /** Makes the dialog itself. */
    public interface CreateDialogCallback {
        Dialog onCreateDialog(Context context);
    }

    /** Binds the inflated layout. */
    public interface DialogViewBinder {
        void onBind(CommonDialog dialog, View view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!configured) {
            // Allowing state loss lets this run during a state restore, and the return skips the
            // setup because the fields hold only defaults.
            dismissAllowingStateLoss();
            return;
        }
        // 0 means no style was given, so the DialogFragment's default style and theme stay.
        if (style != 0) {
            setStyle(STYLE_NO_TITLE, style);
        }
        setCancelable(cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialogCallback != null ? createDialogCallback.onCreateDialog(requireContext())
                : super.onCreateDialog(savedInstanceState);
        // Applied to callback-made dialogs too, so the touch-outside choice holds either way.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog from the callback brings its own content, and with no layout there is nothing
        // to inflate, so both cases fall back to the default.
        if (createDialogCallback != null || layoutRes == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Inflated against the container without attaching; the DialogFragment puts the view into
        // the dialog itself.
        View view = inflater.inflate(layoutRes, container, false);
        if (viewBinder != null) {
            viewBinder.onBind(this, view);
        }
        return view;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the window exists and is showing when it is adjusted
        // below.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            // Without this flag dimAmount has no effect on what lies behind the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A dialog made by the callback keeps its own size; for layout dialogs width and
            // height default to WRAP_CONTENT.
            if (createDialogCallback == null) {
                window.setLayout(width, height);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    public static class Builder {
        /**
         * Each Builder makes one fragment, so every call to build returns the same instance.
         */
        private final CommonDialog dialog = new CommonDialog();

        public Builder() {
            dialog.configured = true;
        }

        public Builder(int style) {
            this();
            dialog.style = style;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setWidth(int width) {
            dialog.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setCancelCallback(DialogCancelCallback callback) {
            dialog.cancelCallback = callback;
            return this;
        }

        public Builder setCreateDialogCallback(CreateDialogCallback callback) {
            dialog.createDialogCallback = callback;
            return this;
        }

        public Builder setViewBinder(DialogViewBinder binder) {
            dialog.viewBinder = binder;
            return this;
        }

        public CommonDialog build() {
            return dialog;
        }
    }
}
