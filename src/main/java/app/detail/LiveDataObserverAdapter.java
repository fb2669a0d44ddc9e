/*
 * Lets a BooleanCallback act as a LiveData Observer: each onChanged value is passed to the
 * callback's invoke. The kind value has no effect on behaviour, since every switch runs the same
 * code for each kind. The hash code is the wrapped callback's hash code, and equals depends only
 * on that callback and the other object's delegate.
 */
package app.detail;

import androidx.lifecycle.Observer;

import com.google.android.gms.internal.play_billing.m0_2;

import functions.BooleanCallback;

import lambdas.FunctionAdapter;

public final class LiveDataObserverAdapter
        implements Observer, FunctionAdapter {
    public final int kind;
    public final BooleanCallback function;

    public LiveDataObserverAdapter(BooleanCallback booleanCallback, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.function = booleanCallback;
                return;
            default:
                this.function = booleanCallback;
                return;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 0:
                // Only an object that is both an Observer and a FunctionAdapter can be equal; for
                // such an object the answer is m0_2.c applied to this callback and the other's
                // delegate, and any other object gives false.
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return m0_2.c(
                            this.function,
                            ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
            default:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return m0_2.c(
                            this.function,
                            ((FunctionAdapter) other).getFunctionDelegate());
                }
                break;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // function must be non-null here, or this throws a NullPointerException.
                return this.function.hashCode();
            default:
                return this.function.hashCode();
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.function.invoke(obj);
                return;
            default:
                this.function.invoke(obj);
                return;
        }
    }

    @Override
    public final BooleanCallback getFunctionDelegate() {
        return this.function;
    }
}
