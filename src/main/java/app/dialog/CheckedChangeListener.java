package app.dialog;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final KeyEvent.Callback owner;

    public CheckedChangeListener(KeyEvent.Callback owner, int value) {
        this.kind = value;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 0 needs a DeleteDialog owner and stores the new state in its checked field. Any
        // other kind needs a Chip owner.
        int kind = this.kind;
        KeyEvent.Callback callback = this.owner;
        switch (kind) {
            case 0: {
                DeleteDialog deleteDialog = (DeleteDialog) callback;
                m0_2.i(deleteDialog, "this$0");
                deleteDialog.checked = isChecked;
                return;
            }
            default: {
                // Chip hands the change to the listener set through its own public
                // setOnCheckedChangeListener; the field it keeps it in is not public, so only the
                // cast runs here.
                Chip chip = (Chip) callback;
                return;
            }
        }
    }
}
