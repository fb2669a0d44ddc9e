/*
 * Routes the base dialog's button clicks by kind: 0 only cancels, and any other kind calls
 * onConfirm and then cancels, so the confirm callback runs before the dialog is cancelled.
 */
package app.dialog;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;

    public final ControlDialog dialog;

    public DialogClickListener(ControlDialog dialog, int value) {
        this.kind = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ControlDialog dialog = this.dialog;
        switch (i) {
            case 0:
                m0_2.i(dialog, "this$0");
                dialog.cancel();
                return;
            default:
                m0_2.i(dialog, "this$0");
                dialog.onConfirm();
                dialog.cancel();
                return;
        }
    }
}
