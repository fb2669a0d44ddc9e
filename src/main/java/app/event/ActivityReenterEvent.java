/*
 * Immutable event carrying a MediaItem and the name of the fragment it came from, with value-based
 * equals, hashCode and toString over both fields.
 */
package app.event;

import app.album.MediaItem;

import com.google.android.gms.internal.play_billing.m0_2;

public final class ActivityReenterEvent {
    /**
     * Typed Object although the only constructor accepts a MediaItem, so code reading it must
     * cast.
     */
    public final Object data;
    public final String fromFragment;

    public ActivityReenterEvent(MediaItem data, String fromFragment) {
        this.data = data;
        this.fromFragment = fromFragment;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityReenterEvent)) {
            return false;
        }
        ActivityReenterEvent activityReenterEvent = (ActivityReenterEvent) obj;
        // Both fields are compared with m0_2.c, so two events with equal data and fragment name
        // count as equal.
        if (m0_2.c(this.data, activityReenterEvent.data) && m0_2.c(this.fromFragment, activityReenterEvent.fromFragment)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        Object data = this.data;
        // hash = 31 * hash(data) + hash(fromFragment), with a null field counting as 0; for
        // example, a null data gives just the fromFragment hash.
        int hash = (data == null ? 0 : data.hashCode()) * 31;
        String fromFragment = this.fromFragment;
        return hash + (fromFragment != null ? fromFragment.hashCode() : 0);
    }

    public final String toString() {
        return "ActivityReenterEvent(data=" + this.data + ", fromFragment=" + this.fromFragment + ")";
    }
}
