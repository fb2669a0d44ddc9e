package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose holders a ViewPrefetcher can make ahead of time.
 */
public interface PrefetchOwner {
    RecyclerView.ViewHolder createHolder(RecyclerView parent, int viewType);
}
