/*
 * Binds one palette swatch and turns taps into a new drawing color. On click it updates
 * ColorAdapter's shared selection fields and rebinds the old and new rows. When a listener is set,
 * it writes the parsed color and the tapped index into the editor layer reached through the
 * listener's controller, so the listener must be a DrawFragment.
 */
package editor.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import gallery.photomanager.photogallery.hidepictures.R;

import editor.core.EditorCallbacks;
import ui.editor.SimpleEditorLayer;
import app.editor.DrawFragment;
import app.outline.RoundedOutlineProvider;
import gallery.scroll.AdapterViewHolder;

public final class ColorViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final ColorAdapter colorAdapter;
    public final AppCompatTextView colorView;
    public final AppCompatImageView selectView;

    public ColorViewHolder(ColorAdapter adapter, View itemView) {
        super(itemView);
        this.colorAdapter = adapter;
        AppCompatTextView color = (AppCompatTextView)itemView.findViewById(R.id.adapter_draw_color);
        this.colorView = color;
        AppCompatImageView select = (AppCompatImageView)itemView.findViewById(R.id.adapter_draw_select);
        this.selectView = select;
        itemView.setOnClickListener(this);
        color.setOutlineProvider(new RoundedOutlineProvider());
        color.setClipToOutline(true);
    }

    @Override
    public final void onClick(View v) {
        ColorAdapter adapter = this.colorAdapter;
        int index = this.getBindingAdapterPosition();
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is not
        // bound. Such taps, and taps while the adapter is disabled, are ignored.
        if (index != -1 && adapter.enabled) {
            adapter.previousIndex = adapter.selectedIndex;
            // Tapping the swatch that is already selected changes nothing and sends no color.
            if (adapter.previousIndex != index) {
                adapter.selectedIndex = index;
                adapter.notifyItemChanged(index);
                // On the first change previousIndex is the default 1, so that row loses its
                // marker.
                if (adapter.previousIndex >= 0) {
                    adapter.notifyItemChanged(adapter.previousIndex);
                }

                DrawColorListener listener = adapter.listener;
                if (listener != null) {
                    // Parsed from the newly selected entry and stored in initialColor, so the
                    // adapter keeps the current pen color.
                    int color = Color.parseColor((String)adapter.colors.get(adapter.selectedIndex));
                    adapter.initialColor = color;
                    EditorCallbacks controller = ((DrawFragment)listener).controller;
                    if (controller != null) {
                        SimpleEditorLayer editorLayer = controller.activity.imageEditor;
                        if (editorLayer != null) {
                            // Nothing reaches the layer when the controller or imageEditor is
                            // null, though the highlight has already moved.
                            editorLayer.strokeColor = color;
                            // strokeMode receives the palette position itself, so swatch 0 yields
                            // mode 0.
                            editorLayer.strokeMode = index;
                        }
                    }
                }
            }
        }
    }
}
