package com.fenvaro.iab.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.fenvaro.iab.ui.PurchasesActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import w2.CheckedStateTracker;

import app.widget.CompoundLayoutParams;
import app.widget.OnCheckedChangeListener;
import app.widget.RadioHierarchyChangeListener;

/**
 * <p>This class is used to create a multiple-exclusion scope for a set of radio
 * layouts. Checking one radio layout that belongs to the group unchecks
 * any previously checked radio layout within the same group.</p>
 *
 * <p>The selection is identified by the unique id of the radio layout as defined
 * in the XML layout file.</p>
 *
 * @see PurchasesRadioLayout
 */
public class PurchasesRadioLayoutGroup extends LinearLayout {
    // holds the checked radio layout id, initialized to -1
    public int checkedRadioLayoutId = -1;

    // tracks children radio layouts checked state
    public CheckedStateTracker childCheckTracker;

    // when true, the child check tracker discards events
    public boolean ignoreChildChecks = false;

    // listener to react to radio layout checked state changes
    public OnCheckedChangeListener checkedChangeListener;

    // forwards hierarchy changes to the listener set by the user
    public RadioHierarchyChangeListener hierarchyChangeProxy;

    public PurchasesRadioLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // retrieve selected radio layout as requested by the user in the
        // XML layout file
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, new int[]{android.R.attr.checkedButton, android.R.attr.orientation}, R.attr.radioButtonStyle, 0);

        // Index 0 holds the id of the initially checked child, and -1 means none was given. Index
        // 1 holds the orientation, which defaults to VERTICAL.
        int value = attributes.getResourceId(0, -1);
        if (value != -1) {
            checkedRadioLayoutId = value;
        }

        final int index = attributes.getInt(1, VERTICAL);
        setOrientation(index);

        // The array is recycled once both values are read and must not be used afterwards.
        attributes.recycle();
        childCheckTracker = new CheckedStateTracker(this);

        hierarchyChangeProxy = new RadioHierarchyChangeListener(this);
        // super is called because this class's own override only stores a delegate in the proxy
        // and would leave the proxy itself uninstalled.
        super.setOnHierarchyChangeListener(hierarchyChangeProxy);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio layout as requested in the XML layout file
        if (checkedRadioLayoutId != -1) {
            // Child check events are ignored while the group checks a child itself. They are
            // re-enabled before the id is recorded.
            ignoreChildChecks = true;
            // the view may be missing or of another type
            View temp = findViewById(checkedRadioLayoutId);
            if (temp instanceof PurchasesRadioLayout) {
                ((PurchasesRadioLayout) temp).setChecked(true);
            }
            ignoreChildChecks = false;
            // The XML id is recorded even when no matching radio layout was found.
            setCheckedId(checkedRadioLayoutId);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child added while already checked becomes the selection. Any previously checked child
        // is unchecked first, so at most one stays checked.
        if (child instanceof PurchasesRadioLayout) {
            final PurchasesRadioLayout button = (PurchasesRadioLayout) child;
            if (button.isChecked()) {
                ignoreChildChecks = true;
                if (checkedRadioLayoutId != -1) {
                    View temp = findViewById(checkedRadioLayoutId);
                    if (temp instanceof PurchasesRadioLayout) {
                        ((PurchasesRadioLayout) temp).setChecked(false);
                    }
                }
                ignoreChildChecks = false;
                setCheckedId(button.getId());
            }
        }

        // The child is attached only after the old selection is cleared, so the lookup above never
        // finds the new child, even if the ids clash.
        super.addView(child, index, params);
    }

    /**
     * The listener, when set, must be a PurchasesActivity, or the cast fails. With no listener, or
     * an id matching none of the three plans, only the id is stored and the activity is left as it
     * is.
     */
    private void setCheckedId(int layoutId) {
        checkedRadioLayoutId = layoutId;
        if (checkedChangeListener != null) {
            // the listener is the purchases screen, which highlights the chosen plan
            PurchasesActivity activity = (PurchasesActivity) checkedChangeListener;
            if (layoutId == R.id.monthly_plain_radio_layout) {
                activity.monthlyPlanTextView.setSelected(true);
                activity.monthlyPriceTextView.setSelected(true);
                activity.monthlySelectedImageView.setVisibility(View.VISIBLE);
                activity.quarterlyPlanTextView.setSelected(false);
                activity.quarterlyPriceTextView.setSelected(false);
                activity.quarterlySelectedImageView.setVisibility(View.GONE);
                activity.annuallyPlanTextView.setSelected(false);
                activity.annuallyPriceTextView.setSelected(false);
                activity.annuallySelectedImageView.setVisibility(View.GONE);
                // This plan string matches a subscription id registered in VIPActivity.
                activity.subscribeSku = "monthly_purchase";
            } else if (layoutId == R.id.quarterly_plan_radio_layout) {
                activity.monthlyPlanTextView.setSelected(false);
                activity.monthlyPriceTextView.setSelected(false);
                activity.monthlySelectedImageView.setVisibility(View.GONE);
                activity.quarterlyPlanTextView.setSelected(true);
                activity.quarterlyPriceTextView.setSelected(true);
                activity.quarterlySelectedImageView.setVisibility(View.VISIBLE);
                activity.annuallyPlanTextView.setSelected(false);
                activity.annuallyPriceTextView.setSelected(false);
                activity.annuallySelectedImageView.setVisibility(View.GONE);
                activity.subscribeSku = "quarterly_purchase";
            } else if (layoutId == R.id.annually_plan_radio_layout) {
                activity.monthlyPlanTextView.setSelected(false);
                activity.monthlyPriceTextView.setSelected(false);
                activity.monthlySelectedImageView.setVisibility(View.GONE);
                activity.quarterlyPlanTextView.setSelected(false);
                activity.quarterlyPriceTextView.setSelected(false);
                activity.quarterlySelectedImageView.setVisibility(View.GONE);
                activity.annuallyPlanTextView.setSelected(true);
                activity.annuallyPriceTextView.setSelected(true);
                activity.annuallySelectedImageView.setVisibility(View.VISIBLE);
                activity.subscribeSku = "annually_purchase";
            }
        }
    }

    /**
     * <p>Returns the identifier of the selected radio layout in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio layout in this group
     */
    public int getCheckedRadioLayoutId() {
        return checkedRadioLayoutId;
    }

    /**
     * <p>Sets a listener for RadioLayouts in this group.
     * When the checked radio layout of this group changes, this listener will be notified.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new CompoundLayoutParams();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only CompoundLayoutParams pass this check.
        return p instanceof CompoundLayoutParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyChangeProxy.delegate = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CompoundLayoutParams(getContext(), attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this group's own class name.
        event.setClassName(PurchasesRadioLayoutGroup.class.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PurchasesRadioLayoutGroup.class.getName());
    }

    /**
     * This exposes the private setter. It does not check that the id belongs to a child.
     */
    public static void applyCheckedId(PurchasesRadioLayoutGroup view, int id) {
        view.setCheckedId(id);
    }
}
