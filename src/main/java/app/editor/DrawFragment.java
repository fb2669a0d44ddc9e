/*
 * Runs the drawing panel: a horizontal colour strip, a stroke-size seek bar and a clear button,
 * all acting on the host's image editor through the brush callbacks. Start values for colour, size
 * and strip position come from the fragment arguments. Seek-bar changes set the stroke width on
 * the editor. The brush preview shows while dragging and hides when the touch ends.
 */
package app.editor;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.simpleeditor.SimpleEditorActivity;

import editor.adapter.ColorAdapter;
import editor.adapter.DrawColorListener;
import editor.core.EditorCallbacks;
import editor.host.EditorHost;
import display.EditorActivityHolder;
import gallery.photomanager.photogallery.hidepictures.R;
import ui.editor.DrawListener;
import ui.editor.SimpleEditorLayer;

public class DrawFragment extends b0_2 implements View.OnClickListener, DrawColorListener, SeekBar.OnSeekBarChangeListener {
    public EditorCallbacks controller;
    public EditorHost editorHost;
    public RecyclerView colorRecycler;
    public AppCompatSeekBar sizeSeekBar;
    public ColorAdapter colorAdapter;
    /**
     * Defaults used when there are no arguments: colour -1, size 10, strip position 1.
     */
    public int drawColor = -1;
    public int drawSize = 10;
    public int drawPosition = 1;

    @Override
    public final void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        FragmentActivity activity = r();
        if (activity instanceof EditorActivityHolder) {
            this.editorHost = (EditorHost) activity;
        }
        if (this.editorHost != null) {
            this.controller = ((SimpleEditorActivity) this.editorHost).brushCallback;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.simple_fragment_draw, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.colorRecycler = view.findViewById(R.id.draw_recycler);
        this.sizeSeekBar = view.findViewById(R.id.draw_seekbar);
        view.findViewById(R.id.iv_draw_clear).setOnClickListener(this);
        this.sizeSeekBar.setOnSeekBarChangeListener(this);
        BaseBundle bundle = this.t;
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so when arguments exist but a key is
            // absent, that value becomes 0 and not its default.
            this.drawColor = bundle.getInt("key_draw_color");
            this.drawSize = bundle.getInt("key_draw_size");
            this.drawPosition = bundle.getInt("key_draw_position");
        }

        r();
        LinearLayoutManager layoutManager = new LinearLayoutManager(r(), 0, false);
        this.colorRecycler.setLayoutManager(layoutManager);
        FragmentActivity activity = r();
        this.colorAdapter = new ColorAdapter(activity, this.drawColor);
        this.colorRecycler.setAdapter(this.colorAdapter);
        ColorAdapter adapter = this.colorAdapter;
        adapter.listener = this;
        // the seek bar starts at a stroke width of 5
        this.sizeSeekBar.setProgress(this.drawSize - 5);
        this.colorRecycler.scrollToPosition(this.drawPosition);
        EditorCallbacks callbacks = this.controller;
        if (callbacks != null) {
            int size = this.drawSize;
            SimpleEditorLayer editor = callbacks.activity.imageEditor;
            if (editor != null) {
                // Only the width is set here, and the brush preview stays hidden.
                editor.brushVisible = false;
                editor.setStrokeWidth(size);
            }
        }

    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_draw_clear) {
            EditorCallbacks callbacks = this.controller;
            if (callbacks != null) {
                SimpleEditorLayer editor = callbacks.activity.imageEditor;
                if (editor != null) {
                    // Both the finished editors and the finished strokes are emptied, then the
                    // layer is put in mode 3 and redrawn.
                    editor.finishedEditors.clear();
                    editor.finishedStrokes.clear();
                    editor.editorMode = 3;
                    DrawListener listener = editor.listener;
                    if (listener != null) {
                        // The editor's listener is assumed to be the activity, which gets draw
                        // state 3 and redraws its buttons to match.
                        SimpleEditorActivity activity = (SimpleEditorActivity) listener;
                        activity.drawState = 3;
                        activity.updateDrawButtons(3);
                    }

                    editor.invalidateView();
                }
            }
        }

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditorCallbacks controller = this.controller;
        if (controller != null) {
            // Reverses the offset used at setup: progress 5 gives width 10.
            int size = progress + 5;
            this.drawSize = size;
            SimpleEditorLayer editor = controller.activity.imageEditor;
            if (editor != null) {
                // The brush preview is shown during the drag so the new width can be seen.
                editor.brushVisible = true;
                editor.setStrokeWidth(size);
            }
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        EditorCallbacks controller = this.controller;
        if (controller != null) {
            // Reads the final progress from the bar itself, stores it, and hides the preview
            // again.
            int size = seekBar.getProgress() + 5;
            this.drawSize = size;
            SimpleEditorLayer editor = controller.activity.imageEditor;
            if (editor != null) {
                editor.brushVisible = false;
                editor.setStrokeWidth(size);
            }
        }

    }
}
