/*
 * Connects each PurchasesRadioLayout that is added directly to one group with the group's check
 * tracker, and disconnects it when it is removed. Every event, handled or not, is then forwarded
 * to an optional delegate.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.iab.ui.view.PurchasesRadioLayout;
import com.fenvaro.iab.ui.view.PurchasesRadioLayoutGroup;

public final class RadioHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

    public final PurchasesRadioLayoutGroup group;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public RadioHierarchyChangeListener(PurchasesRadioLayoutGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct PurchasesRadioLayout children of this group are wired; all other views go
        // straight to the delegate.
        if (parent == group && child instanceof PurchasesRadioLayout) {
            int id = child.getId();
            // A child with no id is given a generated one, so every tracked child has an id.
            if (id == View.NO_ID) {
                id = View.generateViewId();
                child.setId(id);
            }
            ((PurchasesRadioLayout) child).setOnCheckedChangeWidgetListener(group.childCheckTracker);
        }
        // The delegate lets another hierarchy listener still receive every add event after the
        // wiring.
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Clearing the listener means a removed child no longer reports its check changes to the
        // group's tracker.
        if (parent == group && child instanceof PurchasesRadioLayout) {
            ((PurchasesRadioLayout) child).setOnCheckedChangeWidgetListener(null);
        }
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
