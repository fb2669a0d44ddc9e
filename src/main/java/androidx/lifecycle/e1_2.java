package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * Observer that hands each new value to a Kotlin function (an observe { ... } block). The kind
 * tells which call site made it; every kind behaves alike.
 */
public final class e1_2<T> implements Observer<T> {
    public final Function1 function;
    public final int kind;

    public e1_2(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onChanged(T value) {
        function.invoke(value);
    }
}
