package w2;

import android.view.View;

import app.widget.CheckedChangeListener;
import app.widget.CompoundLayout;

import com.fenvaro.iab.ui.view.PurchasesRadioLayout;
import com.fenvaro.iab.ui.view.PurchasesRadioLayoutGroup;

/**
 * The group's listener on each child radio layout: a child that gets checked unchecks the
 * previously checked one and becomes the group's checked id.
 */
public final class CheckedStateTracker implements CheckedChangeListener {
    public final PurchasesRadioLayoutGroup group;

    public CheckedStateTracker(PurchasesRadioLayoutGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundLayout layout) {
        // Changes the group makes itself are not tracked.
        if (group.ignoreChildChecks) {
            return;
        }
        group.ignoreChildChecks = true;
        if (group.checkedRadioLayoutId != -1) {
            View previous = group.findViewById(group.checkedRadioLayoutId);
            if (previous instanceof PurchasesRadioLayout) {
                ((PurchasesRadioLayout) previous).setChecked(false);
            }
        }
        group.ignoreChildChecks = false;
        PurchasesRadioLayoutGroup.applyCheckedId(group, layout.getId());
    }
}
