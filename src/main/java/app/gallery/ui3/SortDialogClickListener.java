/*
 * Handles the sort dialog's cancel button (kind 0) and OK button (any other kind). OK turns the
 * checked radio buttons back into mode and order codes and stores only the values that differ from
 * those the dialog opened with. It then posts the shared SortManager on the default EventBus when
 * at least one value changed.
 */
package app.gallery.ui3;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import app.security.SecurePrefs;
import app.sort.SortManager;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.internal.play_billing.m0_2;

public final class SortDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final SortDialog owner;

    public SortDialogClickListener(SortDialog sortDialog, int kind) {
        this.kind = kind;
        this.owner = sortDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SortDialog sortDialog = this.owner;
        switch (kind) {
            case 0:
                m0_2.i(sortDialog, "this$0");
                sortDialog.dismiss();
                return;
            default:
                m0_2.i(sortDialog, "this$0");
                sortDialog.dismiss();
                RadioButton radioButton = sortDialog.nameButton;
                int mode = sortDialog.sortMode;
                // The first checked button wins; if none is checked, the code read when the dialog
                // opened is kept, so nothing is saved for it.
                if (radioButton.isChecked()) {
                    mode = 1;
                } else if (sortDialog.sizeButton.isChecked()) {
                    mode = 2;
                } else if (sortDialog.dateButton.isChecked()) {
                    mode = 3;
                } else if (sortDialog.lengthButton.isChecked()) {
                    mode = 4;
                }
                RadioButton radioButton2 = sortDialog.ascendingButton;
                int order = sortDialog.sortOrder;
                if (radioButton2.isChecked()) {
                    order = 1;
                } else if (sortDialog.descendingButton.isChecked()) {
                    order = 2;
                }
                SecurePrefs securePrefs = sortDialog.prefsHolder;
                SortManager sortManager = sortDialog.sortSettings;
                boolean changed = false;
                // Example: the dialog opened with mode 3 and order 2, and the user picks name and
                // keeps descending; only key-album-sort-mode is written, as 1, and then one event
                // is posted.
                if (sortDialog.sortMode != mode) {
                    sortManager.mAlbumSortMode = mode;
                    SharedPreferences.Editor editor = securePrefs.defaultPrefs.edit();
                    editor.putInt("key-album-sort-mode", mode);
                    // apply writes in the background, while the in-memory SortManager is already
                    // updated before the event goes out.
                    editor.apply();
                    changed = true;
                }
                if (sortDialog.sortOrder != order) {
                    sortManager.mAlbumSortOrder = order;
                    SharedPreferences.Editor editor2 = securePrefs.defaultPrefs.edit();
                    editor2.putInt("key-album-sort-order", order);
                    editor2.apply();
                    changed = true;
                }
                // When nothing changed, no event is posted, so subscribers receive nothing.
                if (changed) {
                    EventBus.getDefault().post(sortManager);
                    return;
                }
                return;
        }
    }
}
