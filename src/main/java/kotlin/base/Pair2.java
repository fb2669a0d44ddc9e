/*
 * Immutable two-slot value whose equality and hash code are built from both components in order.
 * Either component may be null, and toString prints them as "(first, second)".
 */
package kotlin.base;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        return m0_2.c(this.first, pair.first) && m0_2.c(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        // A null component counts as 0; for example, a first hashing to 2 and a second hashing to
        // 5 give 2 * 31 + 5 = 67.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object other = this.second;
        return hashCode + (other != null ? other.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
