/*
 * Dialog whose back press first runs the default handling, then calls r0 on the owning fragment
 * and finishes that fragment's activity. kind picks the class the owner is cast to: 0 for
 * BottomExitDialogFragment, and any other value for ExitDialogFragment.
 */
package promotion.exitdialog;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.s_2;

public final class ExitDialog extends Dialog {
    public final int kind;

    public final s_2 owner;

    public ExitDialog(s_2 owner, Context context, int theme, int kind) {
        super(context, theme);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        int kind = this.kind;

        s_2 owner = this.owner;

        switch (kind) {
            case 0:

                super.onBackPressed();

                // The cast throws ClassCastException if the owner's class does not match kind, for
                // example an ExitDialogFragment passed with kind 0.
                BottomExitDialogFragment bottomExitFragment = (BottomExitDialogFragment) owner;

                bottomExitFragment.r0();

                bottomExitFragment.i0().finish();

                break;

            default:

                super.onBackPressed();

                ExitDialogFragment exitFragment = (ExitDialogFragment) owner;

                exitFragment.r0();

                exitFragment.i0().finish();

                break;
        }
    }
}
