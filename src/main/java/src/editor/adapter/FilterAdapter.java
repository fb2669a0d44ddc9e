/*
 * Lists filter previews, one FilterResult per row. Each row shows a thumbnail loaded through the
 * supplied Glide RequestBuilder, plus a border on the selected row. Row width is fixed at
 * construction from the display width. FilterViewHolder handles taps using this adapter's items
 * and listener, and moves selectedIndex through the FilterFragment's adapter.
 */
package editor.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import editor.model.FilterResult;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FilterAdapter extends RecyclerAdapter {
    /**
     * A fresh list filled with the caller's entries, so later adds or removes on the caller's list
     * do not reach the adapter.
     */
    public final ArrayList items;
    public FilterListener listener;
    /**
     * Row 0 starts with the border.
     */
    public int selectedIndex = 0;
    public final LayoutInflater inflater;
    public final int itemWidth;
    public final RequestBuilder requestManager;

    public FilterAdapter(FragmentActivity context, List items, RequestBuilder rm) {
        this.items = new ArrayList();
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        this.requestManager = rm;
        this.inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width is measured once here. For a 1080-pixel-wide display the division below gives
        // 180-pixel rows, with any remainder dropped.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // six items fit across the screen
        this.itemWidth = displayMetrics.widthPixels / 6;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = this.inflater.inflate(R.layout.simple_adapter_filter, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Overrides the inflated width. Inflating with the parent, even without attaching, gives
        // the view non-null layout params to edit.
        params.width = this.itemWidth;
        return new FilterViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        FilterViewHolder vh = (FilterViewHolder) holder;
        FilterResult item = (FilterResult) this.items.get(position);
        // A null entry skips both the image load and the border update, so the holder keeps
        // whatever it last showed.
        if (item != null) {
            // Each bind starts a new load of this row's thumbnail into the recycled image view.
            this.requestManager.load(item.thumbnail).into(vh.thumbView);

            if (position == this.selectedIndex) {
                vh.borderView.setVisibility(View.VISIBLE);
            } else {
                vh.borderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
