/*
 * Takes the one argument it is invoked with and applies it to the owning fragment, with the kind
 * given at construction deciding how. Kind 0 forwards a Boolean to deleteSelectedItems, and kind 1
 * wires a PinFragment to the owner. Any other kind turns ProgressEvent updates into changes to the
 * owner's progress dialog. Every case returns Unit.
 */
package gallery.actions;

import androidx.fragment.app.b0_2;

import pin.PinFragment;
import kotlin.jvm.functions.Function1;
import lambdas.LambdaBase;
import kotlin.Unit;
import app.progress.ProgressEvent;

import com.google.android.gms.internal.play_billing.m0_2;

public final class OwnerCallback extends LambdaBase implements Function1 {
    public final int kind;

    public final BaseControlMediaFragment owner;

    public OwnerCallback(BaseControlMediaFragment owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        BaseControlMediaFragment owner = this.owner;
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                owner.deleteSelectedItems(bool);
                return unit;
            case 1:
                b0_2 fragment = (b0_2) obj;
                m0_2.i(fragment, "it");
                // Only the PIN screen receives the owner's operation listener, which encrypts the
                // selection once the PIN is set. Other fragments are left unchanged.
                if (fragment instanceof PinFragment) {
                    ((PinFragment) fragment).listener = owner.operationListener;
                }
                return unit;
            default:
                ProgressEvent progressEvent = (ProgressEvent) obj;
                // Progress events are ignored entirely unless the owner is in select mode.
                if (owner.inSelectMode) {
                    boolean started = progressEvent.started;
                    int total = progressEvent.total;
                    // A start event resets the dialog to 0 of the total, for example "0 / 12", and
                    // shows it. A finish event schedules a scroll adjustment and dismisses the
                    // dialog if it is still showing.
                    if (started) {
                        owner.getProgressDialog().progressBar.setMax(total);
                        owner.getProgressDialog().setProgress(0);
                        owner.getProgressDialog().setProgressText("0 / " + total);
                        owner.getProgressDialog().show();
                    } else if (progressEvent.finished) {
                        owner.scheduleScrollAdjust();
                        if (owner.getProgressDialog().isShowing()) {
                            owner.getProgressDialog().dismiss();
                        }
                    } else if (owner.getProgressDialog().isShowing()) {
                        // Intermediate events update only a dialog that is already showing, so
                        // current 5 of total 12 sets the bar to 5 and the text to "5 / 12".
                        owner.getProgressDialog().setProgress(progressEvent.current);
                        owner.getProgressDialog().setProgressText(progressEvent.current + " / " + total);
                    }
                }
                return unit;
        }
    }
}
