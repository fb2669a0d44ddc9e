/*
 * Lists adjustment tools, one AlgorithmEntry per row, each row a sixth of the display wide.
 * Binding shows the entry's label and icon, brighter styling for selectedIndex, and a point marker
 * only when the entry differs from neutral. TuneViewHolder moves selectedIndex on tap and hands
 * the entry to TuneFragment. updateValue writes a new value back into an entry and rebinds its
 * row.
 */
package editor.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import editor.model.AlgorithmEntry;

import java.util.ArrayList;
import java.util.List;

public final class TuneAdapter extends RecyclerAdapter {
    /**
     * After construction this is the caller's own list, so entries edited by updateValue are the
     * caller's objects. It is null when null was passed, and getItemCount then reports 0.
     */
    public List items;
    public TuneListener listener;
    public final Context context;
    /**
     * Starts at 0, so the first tool is highlighted.
     */
    public int selectedIndex;
    public final LayoutInflater inflater;
    public final int itemWidth;

    public TuneAdapter(Context context, List items) {
        super();
        this.items = new ArrayList();
        this.selectedIndex = 0;
        this.context = context;
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Measured once. A 720-pixel-wide display gives rows 120 pixels wide.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // six items fit across the screen
        this.itemWidth = displayMetrics.widthPixels / 6;
    }


    public AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = this.inflater.inflate(R.layout.simple_adapter_tune, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = this.itemWidth;
        return new TuneViewHolder(this, view);
    }

    /**
     * Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden point still keeps its
     * space in the row. Value 0 with grainAmount 0 and grainSize 0 hides it; any one non-zero
     * field shows it.
     */
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        TuneViewHolder vh = (TuneViewHolder) holder;
        Object item = this.items.get(position);

        vh.labelView.setText(((AlgorithmEntry) item).labelRes);
        if (position == this.selectedIndex) {
            // Selected rows use the "on" point drawable, a white label and the selected icon.
            // Other rows use the "off" drawable, the category text color and the normal icon.
            vh.pointView.setBackgroundResource(R.drawable.ic_tune_circle_seekbar_shape);
            vh.labelView.setTextColor(this.context.getResources().getColor(R.color.simpleEditor_white_color));
            vh.progressView.setResource(((AlgorithmEntry) item).selectedIconRes);
        } else {
            vh.progressView.setResource(((AlgorithmEntry) item).iconRes);
            vh.pointView.setBackgroundResource(R.drawable.ic_tune_circle_seekbar_shape_off);
            vh.labelView.setTextColor(this.context.getResources().getColor(R.color.simpleEditor_colorCategoryText));
        }

        // the point is hidden while the entry is unchanged
        vh.pointView.setVisibility(((AlgorithmEntry) item).value == 0.0F && ((AlgorithmEntry) item).grainAmount == 0 && ((AlgorithmEntry) item).grainSize == 0 ? 4 : 0);
    }

    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final void updateValue(int position, int value) {
        // Only an upper bound is checked, so a position at or past the end is ignored. The int is
        // stored as a float: updateValue(2, 30) sets entry 2 to 30.0, and its rebind shows the
        // point.
        if (this.items != null && position < this.items.size()) {
            AlgorithmEntry entry = (AlgorithmEntry) this.items.get(position);
            entry.value = (float) value;
            this.notifyItemChanged(position);
        }

    }
}
