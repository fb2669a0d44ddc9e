package com.bumptech.glide;

/** The app's helper functions. */
public final class c_2 {
    private c_2() {
    }

    /** Null-safe equality: both null, or first equals second. */
    public static boolean j(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }
}
