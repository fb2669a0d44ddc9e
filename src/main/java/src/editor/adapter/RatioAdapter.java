/*
 * Shows crop-ratio choices, one icon per RatioItem. EnumNames maps the item's id to a selected
 * icon for selectedIndex and a normal icon for every other row. RatioViewHolder applies a ratio on
 * tap and moves selectedIndex through the CropFragment's adapter.
 */
package editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import editor.core.EnumNames;
import editor.model.RatioItem;

import java.util.List;

public final class RatioAdapter extends RecyclerAdapter {
    /**
     * Held by reference, so changes to the caller's list show up here once the adapter is
     * notified.
     */
    public final List items;
    public NumberListener listener;
    /**
     * -1 means no ratio is highlighted until the first tap.
     */
    public int selectedIndex = -1;
    public final LayoutInflater inflater;

    public RatioAdapter(Context context, List items) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.adapter_ratio_list_item, parent, false);
        return new RatioViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        RatioViewHolder vh = (RatioViewHolder)holder;
        // The item's id, not its position, selects the icon pair.
        int icon = ((RatioItem)this.items.get(position)).id;
        if (this.selectedIndex == position) {
            vh.iconView.setImageResource(EnumNames.getRatioSelectedIconRes(icon));
        } else {
            vh.iconView.setImageResource(EnumNames.getRatioIconRes(icon));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
