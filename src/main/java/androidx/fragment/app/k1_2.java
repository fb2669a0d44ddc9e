package androidx.fragment.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Producers for a view model scoped to a fragment's activity: an odd kind gives the activity's
 * ViewModelStore, an even kind the activity's default ViewModelProvider.Factory. Both read the
 * activity anew on each call and throw while the fragment is detached.
 */
public final class k1_2 extends Lambda implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public k1_2(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = fragment.requireActivity();
        if (kind % 2 != 0) {
            return activity.getViewModelStore();
        }
        return activity.getDefaultViewModelProviderFactory();
    }
}
