/*
 * Computes a value from an Initializer the first time getValue is called and returns the stored
 * value afterwards. It uses double-checked locking: a volatile read answers without locking once a
 * value exists, and the synchronized block checks again so concurrent first callers share one
 * result. UninitializedValue.INSTANCE marks the empty state.
 */
package kotlin.base;

import function.Initializer;

import internal.UninitializedValue;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    public Initializer initializer;
    public volatile Object value;

    public final Object lock;

    public SynchronizedLazy(Initializer initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        // Locks on the instance itself, so any outside code that synchronizes on this object
        // shares the same monitor.
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object existing;
        Object result;
        Object current = this.value;
        Object uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.lock) {
            existing = this.value;
            if (existing == uninitialized) {
                Initializer initializer = this.initializer;
                m0_2.f(initializer);
                result = initializer.invoke();
                this.value = result;
                // If invoke throws, value keeps the marker and the initializer is kept, so a later
                // call runs it again.
                this.initializer = null;
            } else {
                result = existing;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
