package album.picker;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The creation-extras producer of a view model scoped to a fragment's activity (what Kotlin's
 * activityViewModels() passes): the activity's default CreationExtras, read anew on each call.
 * The index only tells the call sites apart.
 */
public final class ExtrasProducer extends Lambda implements Function0 {
    public final Fragment fragment;
    public final int index;

    public ExtrasProducer(Fragment fragment, int index) {
        super(0);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
