package gallery.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The app's list row holder: a RecyclerView.ViewHolder for the given item view. */
public abstract class AdapterViewHolder extends RecyclerView.ViewHolder {

    public AdapterViewHolder(View itemView) {
        super(itemView);
    }
}
