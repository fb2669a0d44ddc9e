/*
 * Computes a value from an Initializer on the first getValue call and caches it, with no locking
 * and no volatile field. Concurrent first callers may each run the initializer.
 */
package kotlin.base;

import function.Initializer;

import internal.UninitializedValue;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.Serializable;

public final class UnsafeLazy implements Lazy, Serializable {
    public Initializer initializer;
    public Object value;

    public UnsafeLazy(Initializer initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
    }

    @Override
    public final Object getValue() {
        if (this.value == UninitializedValue.INSTANCE) {
            Initializer initializer = this.initializer;
            m0_2.f(initializer);
            this.value = initializer.invoke();
            // The initializer is cleared only after invoke returns, so a throwing initializer
            // stays in place and is tried again on the next call.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // getValue is reached only after a value exists, so printing never runs the initializer.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
