package com.google.android.gms.internal.measurement;

import java.util.Locale;

/** The app's size formatting helper. */
public final class k3_2 {
    private k3_2() {
    }

    /**
     * A byte count as text with one decimal in the largest fitting unit, for example 512 B,
     * 1.5 KB, 2.0 MB or 1.2 GB (units of 1024).
     */
    public static String e(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
