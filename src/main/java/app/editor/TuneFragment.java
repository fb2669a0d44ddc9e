/*
 * Drives an adjustment panel: a horizontal list of AlgorithmEntry items, one 0..100 slider for
 * FilterAlgorithm entries, and two 0..100 sliders for GrainAlgorithm entries. R(Bundle) picks up
 * the host activity and takes its cropCallback as editorState. onViewCreated binds the views,
 * loads AlgorithmRegistry.entries into items and the adapter, and calls showItem for the restored
 * index. showItem maps the algorithm's current amount onto the sliders and sets selectedItem.
 * Slider moves and reset clicks then pass through applyValue or updateSelectedItem, which write
 * into the entry, the shared list and the adapter row, and hand selectedItem to the editor layer's
 * applyAdjustment.
 */
package app.editor;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.fenvaro.simpleeditor.SimpleEditorActivity;
import com.fenvaro.simpleeditor.view.TextProgressView;

import adjust.ContrastAlgorithm;
import adjust.FilterAlgorithm;
import adjust.GrainAlgorithm;
import adjust.SharpnessAlgorithm;

import display.EditorActivityHolder;
import editor.data.AlgorithmRegistry;
import editor.adapter.TuneListener;
import editor.adapter.TuneAdapter;
import editor.core.EditorCallbacks;
import gallery.photomanager.photogallery.hidepictures.R;
import editor.host.EditorHost;
import editor.model.AlgorithmEntry;
import ui.editor.SimpleEditorLayer;
import com.fenvaro.simpleeditor.view.SeekBarProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as listener for the list rows (TuneListener), all three sliders
 * (SeekBarProgressListener) and both reset buttons (OnClickListener).
 */
public class TuneFragment extends b0_2 implements TuneListener, SeekBarProgressListener, View.OnClickListener {
    /**
     * Entry being edited, set only by showItem; the handlers skip their edits while it is null.
     */
    public AlgorithmEntry selectedItem;
    public EditorCallbacks editorState;
    public EditorHost editorHost;
    /**
     * Holds the index of the selected entry: it indexes items, becomes adapter.selectedIndex and
     * is written to editState.tunePosition.
     */
    public int seekBarValue = 0;

    @Override
    public final void R(Bundle bundle) {
        super.R(bundle);
        FragmentActivity activity = this.r();
        // The host is kept only when the activity is an EditorActivityHolder, and it is then cast
        // to EditorHost and to SimpleEditorActivity, so the activity must be all three or the
        // casts throw ClassCastException.
        if (activity instanceof EditorActivityHolder) {
            this.editorHost = (EditorHost)activity;
        }

        if (this.editorHost != null) {
            SimpleEditorActivity simpleActivity = (SimpleEditorActivity)this.editorHost;
            // editorState stays null when no host was found; applyValue and updateSelectedItem
            // reach the editor layer through editorState.activity.imageEditor.
            this.editorState = simpleActivity.cropCallback;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_fragment_tune, container, false);
    }

    @Override
    public final void T() {
        Q = true;
    }

    public RecyclerView recyclerView;
    public AppCompatImageView resetButton;
    public TextProgressView seekBar;
    public AppCompatTextView valueText;
    public AppCompatTextView titleText;
    public LinearLayoutCompat grainLayout;
    public LinearLayoutCompat tuneLayout;
    public AppCompatTextView grainFilmValueText;
    public TextProgressView grainFilmProgress;
    public AppCompatTextView grainRoughnessValueText;
    public TextProgressView grainRoughnessProgress;
    public AppCompatImageView grainResetButton;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.tune_recycler);
        resetButton = view.findViewById(R.id.iv_tune_reset);
        seekBar = view.findViewById(R.id.tune_seekbar);
        valueText = view.findViewById(R.id.tv_tune_value);
        titleText = view.findViewById(R.id.tune_title);
        grainLayout = view.findViewById(R.id.ll_tune_grain);
        tuneLayout = view.findViewById(R.id.ll_tune);
        grainFilmValueText = view.findViewById(R.id.tv_tune_grain_film_value);
        grainFilmProgress = view.findViewById(R.id.tune_grain_film_progress);
        grainRoughnessValueText = view.findViewById(R.id.tv_tune_grain_roughness_value);
        grainRoughnessProgress = view.findViewById(R.id.tune_grain_roughness_progress);
        grainResetButton = view.findViewById(R.id.iv_tune_grain_reset);

        // All three sliders report to onSeekBarProgress, which tells them apart by view id.
        seekBar.setSeekBarProgressClickListener(this);
        grainFilmProgress.setSeekBarProgressClickListener(this);
        grainRoughnessProgress.setSeekBarProgressClickListener(this);
        // The grain sliders top out at 100, matching the times-100 scaling that showItem applies
        // to levelA and levelB.
        grainFilmProgress.setDefault(true);
        grainFilmProgress.setMax(100);
        grainRoughnessProgress.setDefault(true);
        grainRoughnessProgress.setMax(100);
        // Both reset buttons go to onClick, which resets according to the selected algorithm type
        // rather than the button pressed.
        grainResetButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // When t is non-null, the start index is read from its key_tune_position int; otherwise it
        // stays 0, the first entry.
        if (t != null) seekBarValue = t.getInt("key_tune_position");

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(x(), 0, false);
        recyclerView.setLayoutManager(imageLayoutManager);

        // The adapter is built with the current list, and its data is replaced below with
        // AlgorithmRegistry.entries.
        adapter = new TuneAdapter(x(), items);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // items now refers to the registry's own list, so later writes through
        // items.get(seekBarValue) change the registry entries; the adapter receives a copy of the
        // list that holds the same entry objects.
        items = AlgorithmRegistry.entries;
        if (items != null) {
            List<AlgorithmEntry> data = adapter.items;
            data.clear();
            data.addAll(items);
            adapter.notifyDataSetChanged();
        }
        // move the adapter's selection to the current position
        int previousPosition = adapter.selectedIndex;
        adapter.selectedIndex = seekBarValue;
        // Both the old row and the new row are rebound so the highlight moves; when the two
        // indexes match, the same row is notified twice.
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedIndex);

        // The restored index must be below items.size(), or items.get throws
        // IndexOutOfBoundsException.
        if (items != null && items.size() > 0) {
            showItem(items.get(seekBarValue), seekBarValue);
        }
    }


    public ArrayList<AlgorithmEntry> items = new ArrayList();
    public TuneAdapter adapter;


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Either reset button lands here, and the branch depends on the selected algorithm, not on
        // which button was clicked.
        if (id == R.id.iv_tune_reset || id == R.id.iv_tune_grain_reset) {
            if (selectedItem != null) {
                Algorithm algorithm = selectedItem.algorithm;
                if (algorithm instanceof FilterAlgorithm) {
                    FilterAlgorithm adjustAlgorithm = (FilterAlgorithm) algorithm;
                    if (adjustAlgorithm != null) {
                        float range = ((Float)adjustAlgorithm.getRange().getUpper()).floatValue();
                        adjustAlgorithm.update();
                        // Both branches of this expression give 0 (0 divided by the range, then
                        // cast to int), so the reset puts 0 into the slider, the entry and the
                        // adapter row.
                        int value = (int) (!(algorithm instanceof ContrastAlgorithm) ? 0.0F / range : 0.0F);
                        applyValue(value);
                        if (adapter != null) {
                            this.adapter.updateValue(this.seekBarValue, value);
                        }
                    }
                } else if (algorithm instanceof GrainAlgorithm) {
                    // Grain reset zeroes both values and refreshes both sliders and labels, then
                    // updateSelectedItem pushes the zeros to the list, the reset button state and
                    // the editor.
                    selectedItem.grainAmount = 0;
                    selectedItem.grainSize = 0;
                    grainFilmProgress.setProgress(0);
                    grainFilmValueText.setText(selectedItem.grainAmount + "");
                    grainRoughnessProgress.setProgress(selectedItem.grainSize);
                    grainRoughnessValueText.setText(selectedItem.grainSize + "");

                    updateSelectedItem();
                    if (adapter != null) {
                        adapter.updateValue(seekBarValue, 0);
                    }
                }

            }
        }
    }

    /**
     * Commits selectedItem's grain values: it copies them into items at seekBarValue, enables and
     * selects the grain reset button only while either value is non-zero, hands selectedItem to
     * the editor layer and re-highlights the row. It does nothing when selectedItem or editorState
     * is null; adapter must already exist, because it is used without a check.
     */
    public final void updateSelectedItem() {
        if (selectedItem != null && editorState != null) {
            int milli = selectedItem.grainAmount;
            int grainSize = selectedItem.grainSize;
            if (items != null && items.size() > 0) {
                items.get(seekBarValue).grainAmount = milli;
                items.get(seekBarValue).grainSize = grainSize;
            }
            grainResetButton.setEnabled(milli != 0 || grainSize != 0);
            grainResetButton.setSelected(milli != 0 || grainSize != 0);
            SimpleEditorLayer editorLayer = editorState.activity.imageEditor;
            if (editorLayer != null) {
                // tunePosition is written before applyAdjustment, so the layer already holds the
                // current index when the adjustment is applied.
                editorLayer.editState.tunePosition = seekBarValue;
                editorLayer.applyAdjustment(selectedItem);
            }
            int previousPosition = adapter.selectedIndex;
            adapter.selectedIndex = seekBarValue;
            adapter.notifyItemChanged(previousPosition);
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
    }

    /**
     * Shows and commits a filter value: sets the title, slider, label and reset button (enabled
     * and selected only for a non-zero value), stores the value in selectedItem and in the shared
     * list entry, then applies it through the editor layer. It does not check editorState, so
     * callers need a non-null editorState.
     */
    public final void applyValue(int value) {
        if (selectedItem != null) {
            titleText.setText(selectedItem.labelRes);
            seekBar.setProgress(value);
            resetButton.setEnabled(value != 0);
            resetButton.setSelected(value != 0);
            valueText.setText(String.valueOf(value));
            selectedItem.value = value;
            if (items != null && items.size() > 0) {
                items.get(seekBarValue).value = value;
            }
            SimpleEditorLayer editorLayer = editorState.activity.imageEditor;
            if (editorLayer != null) {
                editorLayer.editState.tunePosition = seekBarValue;
                editorLayer.applyAdjustment(selectedItem);
            }
        }
    }

    /**
     * Dispatches by slider id: the main slider goes through applyValue and updates the adapter
     * row, while each grain slider sets grainAmount or grainSize and commits through
     * updateSelectedItem.
     */
    public final void onSeekBarProgress(TextProgressView seekBar, int progress) {
        int id = seekBar.getId();
        if (id == R.id.tune_seekbar) {
            if (editorState != null && selectedItem != null)
                applyValue(progress);
            // The adapter row is updated even when applyValue was skipped because editorState or
            // selectedItem was null.
            if (adapter != null) {
                if (items != null) adapter.updateValue(seekBarValue, progress);
            }
        } else if (id == R.id.tune_grain_film_progress) {
            if (selectedItem != null) {
                selectedItem.grainAmount = progress;
                grainFilmValueText.setText(progress + "");
                updateSelectedItem();
            }
        } else if (id == R.id.tune_grain_roughness_progress) {
            if (selectedItem != null) {
                selectedItem.grainSize = progress;
                grainRoughnessValueText.setText(selectedItem.grainSize + "");
                updateSelectedItem();
            }
        }
    }

    /**
     * Switches the panel to the entry at index value. A filter algorithm gets the single slider,
     * with its amount mapped to 0..100 and committed through applyValue; a grain algorithm gets
     * the two sliders, filled from levelA and levelB. Any other algorithm type still sets
     * seekBarValue but leaves selectedItem unchanged.
     */
    public final void showItem(AlgorithmEntry item, int value) {
        seekBarValue = value;
        seekBar.setDefault(value == 0);
        Algorithm algorithm = item.algorithm;
        if (algorithm instanceof FilterAlgorithm) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE: the grain panel hides while the
            // slider, tune row and title show.
            grainLayout.setVisibility(8);
            seekBar.setVisibility(0);
            tuneLayout.setVisibility(0);
            titleText.setVisibility(0);
            FilterAlgorithm adjustAlgorithm = (FilterAlgorithm) item.algorithm;
            if (adjustAlgorithm != null) {
                selectedItem = item;
                float finalValue = adjustAlgorithm.amount;
                float max = ((Float)adjustAlgorithm.getRange().getUpper()).floatValue();
                float min = ((Float)adjustAlgorithm.getRange().getLower()).floatValue();
                // map the algorithm's value onto the 0..100 seek bar
                if (item.algorithm instanceof SharpnessAlgorithm) {
                    // Sharpness is doubled: with max 10, an amount of 2.5 gives 2.5*100/10*2 = 50.
                    finalValue = finalValue * 100.0F / max * 2.0F;
                } else if (item.algorithm instanceof ContrastAlgorithm) {
                    // Contrast is centred on 5000, with 2500 per 100 steps: 7500 gives 100, 5000
                    // gives 0 and 2500 gives -100.
                    finalValue = (finalValue - 5000.0F) * 100.0F / 2500.0F;
                    Log.e("TuneFragment", "onTuneMenuClicked value=" + finalValue);
                } else {
                    // Other filters scale linearly from 0: with max 1.0, an amount of 0.4 gives
                    // 40; the int cast below drops any fraction.
                    finalValue = finalValue * 100.0F / max;
                }
                seekBar.setMax(100);
                applyValue((int) finalValue);
            }
        } else if (algorithm instanceof GrainAlgorithm) {
            // The reverse of the filter layout: the grain sliders show, while the single slider,
            // tune row and title hide.
            grainLayout.setVisibility(0);
            seekBar.setVisibility(8);
            tuneLayout.setVisibility(8);
            titleText.setVisibility(8);
            GrainAlgorithm grainAlgorithm = (GrainAlgorithm) algorithm;
            selectedItem = item;
            // levelA feeds grainAmount and levelB feeds grainSize. Both are scaled by 100 and
            // truncated, so 0.257 becomes 25.
            float levelA = grainAlgorithm.levelA * 100;
            selectedItem.grainSize = (int) (grainAlgorithm.levelB * 100);
            selectedItem.grainAmount = (int) levelA;
            grainFilmProgress.setProgress(selectedItem.grainAmount);
            grainFilmValueText.setText(selectedItem.grainAmount + "");
            grainRoughnessProgress.setProgress(selectedItem.grainSize);
            grainRoughnessValueText.setText(selectedItem.grainSize + "");

            // Commits the values just read straight back into items and the editor layer, and
            // refreshes the grain reset button.
            updateSelectedItem();
        }

    }

}
