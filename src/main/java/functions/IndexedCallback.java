package functions;

import android.view.View;

import app.gallery.ui.SearchResultAdapter;
import app.gallery.ui.SearchResultFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Observer block of SearchResultFragment's result list (kind 4): the list replaces the shared
 * selectedList in place, the adapter redraws, the count shows the number of results, and the
 * empty layout shows instead of the results when there are none.
 */
public final class IndexedCallback extends Lambda implements Function1 {
    public final SearchResultFragment fragment;
    public final int kind;
    public final SearchResultAdapter adapter;

    public IndexedCallback(SearchResultFragment fragment, int kind, SearchResultAdapter adapter) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        List results = (List) value;
        fragment.selectedList.clear();
        fragment.selectedList.addAll(results);
        adapter.notifyDataSetChanged();
        boolean empty = results.isEmpty();
        fragment.searchTextList.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.noPhotosLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.resultCountView.setText(String.valueOf(results.size()));
        return Unit.INSTANCE;
    }
}
