/*
 * Drives the mosaic brush of the image editor. A seek bar sets the brush size on the editor's
 * SimpleEditorLayer, and a clear button removes every mosaic stroke. onCreate takes the mosaic
 * callback from the hosting SimpleEditorActivity, and onViewCreated restores the saved size into
 * both the slider and the layer. Slider and brush are linked by a fixed offset, so progress p
 * means brush size p + 10. The brush outline is shown while the slider is dragged and hidden again
 * when the drag stops or the view is set up.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.simpleeditor.SimpleEditorActivity;

import editor.core.EditorCallbacks;
import editor.host.EditorHost;
import gallery.photomanager.photogallery.hidepictures.R;
import ui.editor.DrawListener;
import ui.editor.SimpleEditorLayer;

public class MosaicFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public EditorHost editorHost;
    public EditorCallbacks editorController;
    public AppCompatSeekBar seekBar;
    public AppCompatImageView clearButton;

    /**
     * Brush size, kept 10 above the slider progress; the default of 30 corresponds to progress 20.
     */
    public int mosaicSize = 30;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity host = getActivity();
        if (host instanceof EditorHost) {
            this.editorHost = (EditorHost) host;
        }
        if (editorHost != null) {
            editorController = ((SimpleEditorActivity) editorHost).mosaicCallback;
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_fragment_mosaic, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.mosaic_recycler);
        clearButton = view.findViewById(R.id.iv_mosaic_clear);
        seekBar = view.findViewById(R.id.mosaic_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        clearButton.setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            // The default of 30 also applies when the bundle lacks the key.
            mosaicSize = args.getInt("key_mosaic_size", 30);
        }
        // Initialize slider with saved mosaic size
        seekBar.setProgress(mosaicSize - 10);
        
        // Apply saved mosaic size to the editor
        if (editorController != null) {
            // Every layer access in this class goes through callback, activity and imageEditor,
            // and checks the layer for null before touching it.
            SimpleEditorLayer layer = editorController.activity.imageEditor;
            if (layer != null) {
                layer.brushVisible = false;
                layer.setBrushSize(mosaicSize);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_mosaic_clear) {
            if (editorController != null) {
                SimpleEditorLayer layer = editorController.activity.imageEditor;
                if (layer != null) {
                    // Drop all mosaic strokes and report the new state to the editor
                    layer.strokeList.clear();
                    layer.redoList.clear();
                    // The same mode value 3 is written to the layer, the activity's drawState and
                    // updateDrawButtons, keeping all three in step.
                    layer.lastMode = 3;
                    DrawListener listener = layer.listener;
                    if (listener != null) {
                        // The listener is cast to SimpleEditorActivity, so any listener set on the
                        // layer must be one.
                        SimpleEditorActivity activity = (SimpleEditorActivity) listener;
                        activity.drawState = 3;
                        activity.updateDrawButtons(3);
                    }
                    // Redrawing after the lists are cleared makes the removed strokes disappear
                    // from the screen.
                    layer.invalidateView();
                }
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes such as the setProgress call in
        // onViewCreated also resize the brush and show its outline.
        if (editorController != null) {
            // Convert progress to mosaic size
            int size = progress + 10;
            mosaicSize = size;
            SimpleEditorLayer layer = editorController.activity.imageEditor;
            if (layer != null) {
                layer.brushVisible = true;
                layer.setBrushSize(size);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (editorController != null) {
            // Uses the same offset as onProgressChanged, then hides the brush outline once the
            // drag has ended.
            int size = seekBar.getProgress() + 10;
            mosaicSize = size;
            SimpleEditorLayer layer = editorController.activity.imageEditor;
            if (layer != null) {
                layer.brushVisible = false;
                layer.setBrushSize(size);
            }
        }
    }
}
