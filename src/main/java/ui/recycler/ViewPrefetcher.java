package ui.recycler;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes one holder for each registered view type before the list needs it. The adapter warms it
 * up on its first holder creation and then takes the prepared holders out of cache by view type.
 */
public final class ViewPrefetcher {
    public final PrefetchOwner owner;
    /** View type to its prepared holder; the types put here are made on warm-up. */
    public final SparseArray<CachedView> cache = new SparseArray<>();
    public boolean needsInit = true;

    public ViewPrefetcher(PrefetchOwner owner) {
        this.owner = owner;
    }

    /** Makes the holder of every registered view type. */
    public void warmUp(RecyclerView parent) {
        for (int i = 0; i < cache.size(); i++) {
            cache.valueAt(i).putView(owner.createHolder(parent, cache.keyAt(i)));
        }
    }
}
