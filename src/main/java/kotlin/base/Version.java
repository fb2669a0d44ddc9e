/*
 * Represents the fixed version 1.8.22 as one packed integer, used for comparison, equality and
 * hashing. CURRENT is built at class load by the only constructor. That constructor checks the
 * literal components against a range before storing the code, and throws IllegalArgumentException
 * if any check fails.
 */
package kotlin.base;

import com.google.android.gms.internal.play_billing.m0_2;

import common.IntRange;

public final class Version implements Comparable {
    public final int versionCode;
    public static final Version CURRENT;
    static {
        CURRENT = new Version();
    }

    public Version() {
        boolean isInRange;
        // Each literal component (1, 8, 22) is compared with the last bound of a fresh IntRange(0,
        // 255). Only the upper bound is checked here.
        if (1 <= new IntRange(0, 255).last && 8 <= new IntRange(0, 255).last && 22 <= new IntRange(0, 255).last) {
            isInRange = true;
        } else {
            isInRange = false;
        }
        if (isInRange) {
            // 1.8.22 packed as (1 << 16) + (8 << 8) + 22
            this.versionCode = 67606;
            return;
        }
        throw new IllegalArgumentException("Version components are out of range: 1.8.22".toString());
    }

    @Override
    public final int compareTo(Object obj) {
        Version version = (Version) obj;
        m0_2.i(version, "other");
        // Ordering comes from the sign of the difference between the packed codes. The only
        // constructor stores 67606 or throws, so any two instances compare as 0.
        return this.versionCode - version.versionCode;
    }

    @Override
    public final boolean equals(Object obj) {
        Version version;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Version) {
            version = (Version) obj;
        } else {
            version = null;
        }
        if (version == null) {
            return false;
        }
        if (this.versionCode != version.versionCode) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "1.8.22";
    }
}
