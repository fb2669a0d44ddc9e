/*
 * Holds an integer index and an object received as onSuccess in public final fields, typed as a
 * ConfirmCallback.
 */
package app.adapters;

import app.ads.callbacks.ConfirmCallback;

import kotlin.base.TaskBase;

import lambdas.LambdaBase;

public final class IndexedBinding implements ConfirmCallback {
    public final int index;
    public final Object function;

    public IndexedBinding(Object onSuccess, int index) {
        this.index = index;
        this.function = onSuccess;
    }
}
