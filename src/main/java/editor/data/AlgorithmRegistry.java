/*
 * Builds the editor's adjustment set anew on each construction and publishes it through two static
 * lists that the tune panel and the editing processor read. The constructor fills local lists
 * first and assigns both statics only at the end, so a reader sees either the previous complete
 * set or the new one, never a half-filled list. Position matters: entries and algorithms share
 * indices 0 to 10, and algorithms carries one extra element at index 11.
 */
package editor.data;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;

import java.util.ArrayList;

import adjust.BrightnessAlgorithm;
import adjust.ContrastAlgorithm;
import adjust.ExposureAlgorithm;
import adjust.GrainAlgorithm;
import adjust.HighlightShadowAlgorithm;
import adjust.LutAlgorithm;
import adjust.NormalizedAlgorithm;
import adjust.SharpnessAlgorithm;
import adjust.SoftenAlgorithm;
import adjust.TintAlgorithm;
import adjust.VignetteAlgorithm;
import adjust.WarmthAlgorithm;
import editor.model.AlgorithmEntry;
import gallery.photomanager.photogallery.hidepictures.R;

/**
 * The editor's algorithm set. Each construction starts a fresh set (all values neutral): the
 * adjustments in tune-panel order, then the filter LUT, which is applied last.
 */
public final class AlgorithmRegistry {
    /** Every algorithm the editing processor runs, in order. */
    public static ArrayList<Algorithm> algorithms = new ArrayList<>();
    /** The tune panel's rows, one per adjustment. */
    public static ArrayList<AlgorithmEntry> entries = new ArrayList<>();

    /**
     * Each call makes new algorithm objects, so a reference held to an earlier entry or algorithm
     * is no longer the one the processor runs.
     */
    public AlgorithmRegistry() {
        ArrayList<AlgorithmEntry> list = new ArrayList<>();
        // The parameter each class sets (see SimpleEditorLayer.applyAdjustment) names the row.
        list.add(new AlgorithmEntry(new NormalizedAlgorithm(), R.string.editor_sharpen, R.drawable.icon_editor_adjust_sharpness, R.drawable.icon_editor_adjust_sharpness));
        // Every row passes the same drawable as both its normal and selected icon, so selecting a
        // row does not change its icon image.
        list.add(new AlgorithmEntry(new BrightnessAlgorithm(), R.string.editor_brightness, R.drawable.icon_editor_adjust_lightness, R.drawable.icon_editor_adjust_lightness));
        list.add(new AlgorithmEntry(new SharpnessAlgorithm(), R.string.editor_contrast, R.drawable.icon_editor_adjust_contrast, R.drawable.icon_editor_adjust_contrast));
        list.add(new AlgorithmEntry(new TintAlgorithm(), R.string.editor_saturation, R.drawable.icon_editor_adjust_staturation, R.drawable.icon_editor_adjust_staturation));
        list.add(new AlgorithmEntry(new WarmthAlgorithm(), R.string.editor_exposure, R.drawable.icon_editor_adjust_exposures, R.drawable.icon_editor_adjust_exposures));
        list.add(new AlgorithmEntry(new ContrastAlgorithm(), R.string.editor_warmth, R.drawable.icon_editor_adjust_temp, R.drawable.icon_editor_adjust_temp));
        list.add(new AlgorithmEntry(new ExposureAlgorithm(), R.string.editor_vignette, R.drawable.icon_editor_adjust_vignette, R.drawable.icon_editor_adjust_vignette));
        list.add(new AlgorithmEntry(new HighlightShadowAlgorithm(), R.string.editor_shadows, R.drawable.icon_editor_adjust_shadows, R.drawable.icon_editor_adjust_shadows));
        list.add(new AlgorithmEntry(new VignetteAlgorithm(), R.string.editor_hue, R.drawable.icon_editor_adjust_hue, R.drawable.icon_editor_adjust_hue));
        list.add(new AlgorithmEntry(new SoftenAlgorithm(), R.string.editor_vibrance, R.drawable.icon_editor_adjust_vividness, R.drawable.icon_editor_adjust_vividness));
        list.add(new AlgorithmEntry(new GrainAlgorithm(), R.string.editor_film_grain, R.drawable.icon_editor_adjust_film_grain, R.drawable.icon_editor_adjust_film_grain));
        // algorithms is derived from the rows rather than built separately, so
        // entries.get(i).algorithm and algorithms.get(i) are the same instance, and a slider
        // change on a row reaches the object the processor runs.
        ArrayList<Algorithm> all = new ArrayList<>();
        for (AlgorithmEntry entry : list) {
            all.add(entry.algorithm);
        }
        // The LUT has no tune row and goes after all eleven adjustments, giving 12 algorithms
        // against 11 entries.
        all.add(new LutAlgorithm());
        entries = list;
        algorithms = all;
    }
}
