package com.google.android.gms.internal.play_billing;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/** The app's null checks and equality, called from the decompiled Java sources. */
public final class m0_2 {
    private m0_2() {
    }

    /** A new supervisor job, the parent of a scope's coroutines. */
    public static Job a() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** Null-safe equality. */
    public static boolean c(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws when a value that may not be null is null. */
    public static void f(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Throws when the value of the given expression is null. */
    public static void h(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Throws when the given parameter is null. */
    public static void i(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameter);
        }
    }

    /** Throws for a late-initialized property read before it was set. */
    public static void v(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
