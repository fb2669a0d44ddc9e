package com.google.android.gms.internal.ads;

/**
 * The app's helpers for enum values that are passed as ints: a value is the enum's ordinal plus
 * one, and 0 stands for null.
 */
public final class y61 {
    private y61() {
    }

    /** The ordinal of the enum value. */
    public static int d(int value) {
        return value - 1;
    }

    /** Throws when the given enum parameter is null (0). */
    public static void u(int value, String parameter) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameter);
        }
    }

    /** Builds first + second, the text of a stripped log call, and checks it as the given parameter. */
    public static void y(String first, String second, String parameter) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        com.google.android.gms.internal.play_billing.m0_2.i(builder.toString(), parameter);
    }

    /** One step of a data class hash: (hash + value.hashCode()) * multiplier. */
    public static int l(String value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }
}
