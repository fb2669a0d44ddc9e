/*
 * Carries a view's checked flag through saved instance state, alongside the parent's saved state.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState extends View.BaseSavedState {

    public static final Creator<CheckedSavedState>  CREATOR = new androidx.activity.result.a_2(10);


    public boolean checked;

    public CheckedSavedState(Parcelable superState) {
        super(superState);
    }

    public CheckedSavedState(Parcel in){
        super(in);
        // Reads the flag in the same position where writeToParcel writes it after the superclass
        // data; the boxed Boolean is unboxed into checked.
        checked = (Boolean) in.readValue(null);
    }

    @Override
    public final String toString() {
        return "CompoundLayout.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " checked=" + checked + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(checked);
    }
}
