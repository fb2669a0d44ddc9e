/*
 * Acts as a Parcelable creator: createFromParcel reads a CheckedSavedState back from a parcel, and
 * newArray makes typed arrays of them for unparcelling.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.CheckedSavedState;

/**
 * Parcelable creators chosen by kind; kind 10 makes CheckedSavedState objects.
 */
public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new CheckedSavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the given length with every slot null.
        return new CheckedSavedState[size];
    }
}
