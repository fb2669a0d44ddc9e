/*
 * Supplies a palette of colors read from the bundled color.json asset to a RecyclerView and tracks
 * which swatch is selected. The constructor loads the palette, then preselects the swatch matching
 * the color passed in, or index 1 when that color is -1. ColorViewHolder handles taps through the
 * shared previousIndex, selectedIndex and initialColor fields and pushes the chosen color to the
 * drawing layer. Entries are hex strings parsed with Color.parseColor both on bind and on click.
 */
package editor.adapter;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;

import java.io.InputStream;
import java.util.ArrayList;

public final class ColorAdapter extends RecyclerAdapter {
    /**
     * Hex strings in file order. The list is empty when the asset cannot be opened or parsed.
     */
    public ArrayList colors;
    public DrawColorListener listener;
    /**
     * Set to true in the only constructor. ColorViewHolder ignores taps whenever it is false.
     */
    public final boolean enabled;
    public final LayoutInflater inflater;
    /**
     * Holds the current ARGB color. -1 at construction means no preset, and ColorViewHolder
     * overwrites it on each new selection.
     */
    public int initialColor;
    public int previousIndex;
    /**
     * Index 1 is the default selection. Index 0 is drawn with a border drawable rather than its
     * color.
     */
    public int selectedIndex = 1;

    public ColorAdapter(FragmentActivity context, int initialColor) {
        this.enabled = true;
        this.initialColor = initialColor;
        this.inflater = LayoutInflater.from(context);
        this.colors = new ArrayList();
        AssetManager assets = context.getAssets();
        if (assets != null) {
            try (InputStream inputStream = assets.open("color.json")) {
                JSONObject document = new JSONObject(new String(inputStream.readAllBytes(), "UTF-8"));
                if (document != null) {
                    // Keys are looked up as color0, color1 and so on, up to the object's key
                    // count. A missing key is skipped, and numbers at or past that count are never
                    // read. For keys color0, color1 and color5, the count is 3, so only color0 and
                    // color1 are added.
                    for (int i = 0; i < document.length(); ++i) {
                        String value = document.optString("color" + i, null);
                        if (value != null) {
                            colors.add(value);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (this.initialColor != -1) {
            // Turns the ARGB int into #RRGGBB by replacing the two alpha digits with '#'. For
            // example, 0xFFFF0000 gives "ffff0000" and then "#ff0000".
            String hex = Integer.toHexString(this.initialColor);
            StringBuilder builder = new StringBuilder(hex);
            builder.replace(0, 2, "#");
            String s = builder.toString();
            int size = this.colors.size();
            for (int i = 0; i < size; ++i) {
                // An entry matches if it occurs inside that string, so the check depends on the
                // file using the same lowercase spelling; the first match wins.
                if (s.contains((String) this.colors.get(i))) {
                    int current = this.selectedIndex;
                    if (current == i) {
                        // The matched swatch is already selected, so nothing is redrawn.
                        return;
                    }
                    this.previousIndex = current;
                    this.notifyItemChanged(current);
                    this.selectedIndex = i;
                    this.notifyItemChanged(i);
                    return;
                }
            }
            // No entry matched, so the default selection at index 1 is kept.
            return;
        }
        // With no preset color the selection is set to index 1. Both notifications hit position 1,
        // because previousIndex equals it.
        this.previousIndex = this.selectedIndex;
        this.notifyItemChanged(this.previousIndex);
        this.selectedIndex = 1;
        this.notifyItemChanged(1);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = this.inflater.inflate(R.layout.adapter_draw_color, parent, false);
        return new ColorViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        ColorViewHolder vh = (ColorViewHolder) holder;
        // Every row gets its parsed color here. Position 0 then has it replaced by the border
        // drawable below.
        int color = Color.parseColor((String) this.colors.get(position));
        vh.colorView.setBackgroundColor(color);
        if (position == -1) {
            return;
        }
        if (position == this.selectedIndex) {
            vh.selectView.setVisibility(View.VISIBLE);
        } else {
            vh.selectView.setVisibility(View.GONE);
        }
        if (position == 0) {
            vh.colorView.setBackgroundResource(R.drawable.ic_draw_black_border_shape);
        } else {
            vh.colorView.setBackgroundColor(color);
        }
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }
}
