/*
 * Wraps a Throwable so it can be stored and compared as a value. Equality is decided by m0_2.c on
 * the two wrapped exceptions, and the hash code is taken straight from the wrapped exception.
 */
package kotlin.base;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        m0_2.i(exception, "exception");
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && m0_2.c(this.exception, ((Failure) obj).exception);
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
