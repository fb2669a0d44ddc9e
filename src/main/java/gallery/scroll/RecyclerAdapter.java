package gallery.scroll;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list adapter base: a RecyclerView.Adapter of AdapterViewHolders whose subclasses build
 * their holders from the RecyclerView the rows go into.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<AdapterViewHolder> {

    public abstract AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    /** RecyclerView passes itself as the parent of new rows. */
    @Override
    public final AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
