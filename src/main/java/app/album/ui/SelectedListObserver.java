package app.album.ui;

import androidx.lifecycle.LiveData;

import app.select.SelectFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Restores a picker's selection from the copy its view model keeps (written when the state is
 * saved): a SelectFragment without picks takes the kept items back into its strip.
 */
public final class SelectedListObserver extends Lambda implements Function1 {
    public final SelectFragment fragment;
    public final int kind;
    public final LiveData source;

    public SelectedListObserver(SelectFragment fragment, int kind, LiveData source) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        List kept = (List) value;
        if (kept != null && !kept.isEmpty() && fragment.selectedItems.isEmpty()) {
            fragment.selectedItems.addAll(kept);
            if (fragment.selectedAdapter != null) {
                fragment.selectedAdapter.notifyItemRangeInserted(0, kept.size());
            }
            if (fragment.multiNext != null) {
                fragment.updateMultiSelectUi();
            }
        }
        return Unit.INSTANCE;
    }
}
