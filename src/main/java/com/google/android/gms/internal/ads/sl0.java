package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Debug log helper.
 */
public final class sl0 {
    private sl0() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
