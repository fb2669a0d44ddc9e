/*
 * Applies a filter when its preview is tapped. The adapter's listener must be a FilterFragment.
 * The tap goes through the fragment's editor controller to the SimpleEditorLayer, records the
 * index in the fragment and the edit state, loads the filter's LUT resource and sets its
 * intensity. The highlight then moves on the fragment's own FilterAdapter, so the border follows
 * the tap even when no editor layer is reachable.
 */
package editor.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaro.simpleeditor.SimpleEditorActivity;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import state.EditState;

import editor.core.EditorCallbacks;
import ui.editor.SimpleEditorLayer;
import app.editor.FilterFragment;
import editor.model.FilterResult;
import adjust.LutAlgorithm;

public final class FilterViewHolder extends AdapterViewHolder implements View.OnClickListener {
    public final FilterAdapter filterAdapter;
    public final AppCompatImageView thumbView;
    public final AppCompatImageView borderView;

    public FilterViewHolder(FilterAdapter adapter, View itemView) {
        super(itemView);
        this.filterAdapter = adapter;
        AppCompatImageView imgThumb = (AppCompatImageView)itemView.findViewById(R.id.iv_adapter_filter);
        this.thumbView = imgThumb;
        AppCompatImageView isBackground = (AppCompatImageView)itemView.findViewById(R.id.iv_adapter_filter_border);
        this.borderView = isBackground;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        FilterAdapter adapter = this.filterAdapter;
        int index = this.getBindingAdapterPosition();
        FilterListener listener = adapter.listener;
        // Taps are ignored while the holder is unbound (-1) or no listener is set.
        if (index != -1 && listener != null) {
            FilterResult filterResult = (FilterResult)adapter.items.get(index);
            FilterFragment filterFragment = (FilterFragment)listener;
            // Stored first, because the selection update at the end reads it back from the
            // fragment.
            filterFragment.selectedPosition = index;
            EditorCallbacks controller = filterFragment.editorController;
            if (controller != null) {
                SimpleEditorActivity activity = controller.activity;
                SimpleEditorLayer editorLayer = activity.imageEditor;
                if (editorLayer != null) {
                    EditState editState = editorLayer.editState;
                    if (editState != null) {
                        // Written even when the LUT cannot be loaded below.
                        editState.filterPosition = index;
                    }

                    LutAlgorithm filterHandler = editorLayer.filterHandler;
                    if (filterHandler != null) {
                        Context glContext = editorLayer.context;
                        if (glContext != null) {
                            // Loads the LUT from the resource id carried by the tapped
                            // FilterResult, using the layer context's resources. Nothing is loaded
                            // or adjusted when the handler or context is null.
                            filterHandler.loadFromResources(glContext.getResources(), filterResult.lutRes);
                            // the first filter is the original image, so it gets no intensity
                            if (index == 0) {
                                editorLayer.filterHandler.params.setFloat("intensity", 0.0F);
                            } else {
                                editorLayer.filterHandler.params.setFloat("intensity", 1.0F);
                            }
                        }
                    }

                    // Choosing filter 0 also clears the editor's undo stack.
                    if (index == 0) {
                        activity.imageEditor.undoStack.clear();
                    }
                }
            }

            // Both the old row and the new row are rebound, so the border moves. Tapping the
            // selected row again notifies that row twice and still reapplies its filter.
            FilterAdapter fragmentAdapter = filterFragment.filterAdapter;
            int position = filterFragment.selectedPosition;
            int previous = fragmentAdapter.selectedIndex;
            fragmentAdapter.selectedIndex = position;
            fragmentAdapter.notifyItemChanged(previous);
            fragmentAdapter.notifyItemChanged(fragmentAdapter.selectedIndex);
        }
    }
}
