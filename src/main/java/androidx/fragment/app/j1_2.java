package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** A fragment view's lifecycle owner, as b0_2.G() hands it out: its lifecycle is the view's. */
public final class j1_2 implements LifecycleOwner {
    /** The view lifecycle owner this one stands for. */
    public final LifecycleOwner a;

    public j1_2(LifecycleOwner owner) {
        this.a = owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return a.getLifecycle();
    }
}
