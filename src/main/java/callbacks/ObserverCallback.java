package callbacks;

import app.gallery.ui.SearchResultAdapter;

import gallery.fragment.TimeLocationMoreFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Observer block of TimeLocationMoreFragment's group list (kind 5): the list replaces the shared
 * items in place and the adapter redraws.
 */
public final class ObserverCallback extends Lambda implements Function1 {
    public final TimeLocationMoreFragment fragment;
    public final int kind;
    public final SearchResultAdapter adapter;

    public ObserverCallback(TimeLocationMoreFragment fragment, int kind, SearchResultAdapter adapter) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        fragment.items.clear();
        fragment.items.addAll((List) value);
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
