package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * A checkable layout; its CheckedChangeListeners are told when the checked state changes.
 */
public abstract class CompoundLayout extends RelativeLayout implements Checkable {

    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public boolean notifying;
    public boolean checked;
    public CheckedChangeListener onCheckedChangeListener;
    public CheckedChangeListener onCheckedChangeWidgetListener;

    public boolean checkable = true;

    public CompoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundLayout, 0, 0);
            // Goes through setChecked; checkable is already true here, so the attribute always
            // applies.
            setChecked(a.getBoolean(0, false));
            a.recycle();
        }

        setClickable(true);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds state_checked when it is merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable throws
        // ClassCastException.
        CheckedSavedState checkedState = (CheckedSavedState) state;
        super.onRestoreInstanceState(checkedState.getSuperState());
        setChecked(checkedState.checked);
        requestLayout();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CheckedSavedState checkedState = new CheckedSavedState(superState);
        checkedState.checked = isChecked();
        return checkedState;
    }

    @Override
    public final boolean performClick() {
        // Toggling before super.performClick lets click listeners see the new state.
        toggle();

        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        return handled;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        // Ignores programmatic changes too, including restore from saved state.
        if (!checkable) return;
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            // Avoid infinite recursions if check state is synchronized with another widget
            if (notifying) return;
            notifying = true;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this);
            }
            if (onCheckedChangeWidgetListener != null) {
                onCheckedChangeWidgetListener.onCheckedChanged(this);
            }
            notifying = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling also blocks checking. Re-enabling restores checkable and overrides an earlier
        // setCheckable(false).
        checkable = enabled;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * <p>Register a listener that will be called when the checked state of
     * this widget changes.</p>
     *
     * <p>Allows only one listener. Used by the radio layout group to track its children.</p>
     *
     * @param listener The listener to call when the state of the widget changes
     */
    public void setOnCheckedChangeWidgetListener(CheckedChangeListener listener) {
        onCheckedChangeWidgetListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
