/*
 * Applies a crop ratio when its icon is tapped, and the adapter's listener must be a CropFragment.
 * The tap stores the index, sets the ratio and the fragment's crop state on its
 * CropControllerView, and passes that same crop state to the editor layer. It then moves the
 * highlight on the fragment's RatioAdapter.
 */
package editor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fenvaro.simpleeditor.view.CropControllerView;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import editor.core.EditorCallbacks;
import ui.editor.SimpleEditorLayer;
import app.editor.CropFragment;
import editor.crop.CropState;
import editor.model.CropRatio;
import editor.model.RatioItem;

public final class RatioViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final RatioAdapter ratioAdapter;
    public final ImageView iconView;

    public RatioViewHolder(RatioAdapter adapter, View itemView) {
        super(itemView);
        this.ratioAdapter = adapter;
        ImageView icon = (ImageView)itemView.findViewById(R.id.editor_ratio_icon);
        this.iconView = icon;
        // Only the icon is clickable, not the whole row view.
        icon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        RatioAdapter adapter = this.ratioAdapter;
        int index = this.getBindingAdapterPosition();
        // An unbound holder reports -1, and such taps do nothing.
        if (index != -1) {
            CropRatio ratio = ((RatioItem)adapter.items.get(index)).ratio;
            NumberListener listener = adapter.listener;
            if (listener != null) {
                CropFragment cropFragment = (CropFragment)listener;
                cropFragment.selectedIndex = index;
                CropControllerView cropView = cropFragment.cropView;
                if (cropView != null) {
                    // The ratio is set before the crop state is handed over. The same cropState
                    // object then goes to the editor layer below.
                    cropView.setRatio(ratio);
                    cropFragment.cropView.setCropState(cropFragment.cropState);
                }

                EditorCallbacks controller = cropFragment.controller;
                if (controller != null) {
                    CropState cropState = cropFragment.cropState;
                    SimpleEditorLayer editorLayer = controller.activity.imageEditor;
                    if (editorLayer != null) {
                        // Skipped when the controller or imageEditor is null, while the crop view
                        // and highlight still change.
                        editorLayer.setTransform(cropState);
                    }
                }

                RatioAdapter fragmentAdapter = cropFragment.ratioAdapter;
                // Both the previous row and the tapped one are rebound, so only the tapped icon
                // shows its selected variant.
                int previous = fragmentAdapter.selectedIndex;
                fragmentAdapter.selectedIndex = index;
                fragmentAdapter.notifyItemChanged(previous);
                fragmentAdapter.notifyItemChanged(fragmentAdapter.selectedIndex);
            }
        }
    }
}
