package com.google.android.gms.internal.play_billing;

import java.util.Collection;
import kotlin.ResultKt;

/** The app's helpers for coroutine results and collections, called from the decompiled Java sources. */
public final class j1_2 {
    private j1_2() {
    }

    /** The collection itself, which is to be changed in place. */
    public static Collection a(Collection collection) {
        return collection;
    }

    /** The failed result that holds the given exception. */
    public static Object f(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** Throws the exception of a failed result; any other value passes. */
    public static void v(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
