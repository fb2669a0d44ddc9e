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

    public AlgorithmRegistry() {
        ArrayList<AlgorithmEntry> list = new ArrayList<>();
        // The parameter each class sets (see SimpleEditorLayer.applyAdjustment) names the row.
        list.add(new AlgorithmEntry(new NormalizedAlgorithm(), R.string.tune_sharpness, R.drawable.ic_tune_sharpness, R.drawable.ic_tune_sharpness_on));
        list.add(new AlgorithmEntry(new BrightnessAlgorithm(), R.string.tune_brightness, R.drawable.ic_tune_brightness, R.drawable.ic_tune_brightness_on));
        list.add(new AlgorithmEntry(new SharpnessAlgorithm(), R.string.tune_contrast, R.drawable.ic_tune_contrast, R.drawable.ic_tune_contrast_on));
        list.add(new AlgorithmEntry(new TintAlgorithm(), R.string.tune_saturation, R.drawable.ic_tune_saturation, R.drawable.ic_tune_saturation_on));
        list.add(new AlgorithmEntry(new WarmthAlgorithm(), R.string.tune_exposure, R.drawable.ic_tune_exposure, R.drawable.ic_tune_exposure_on));
        list.add(new AlgorithmEntry(new ContrastAlgorithm(), R.string.tune_warmth, R.drawable.ic_tune_warmth, R.drawable.ic_tune_warmth_on));
        list.add(new AlgorithmEntry(new ExposureAlgorithm(), R.string.tune_vignette, R.drawable.ic_tune_vignette, R.drawable.ic_tune_vignette_on));
        list.add(new AlgorithmEntry(new HighlightShadowAlgorithm(), R.string.tune_highlights, R.drawable.ic_tune_highlights, R.drawable.ic_tune_highlights_on));
        list.add(new AlgorithmEntry(new VignetteAlgorithm(), R.string.tune_tint, R.drawable.ic_tune_tint, R.drawable.ic_tune_tint_on));
        list.add(new AlgorithmEntry(new SoftenAlgorithm(), R.string.tune_vibrance, R.drawable.ic_tune_vibrance, R.drawable.ic_tune_vibrance_on));
        list.add(new AlgorithmEntry(new GrainAlgorithm(), R.string.tune_grain, R.drawable.ic_tune_grain, R.drawable.ic_tune_grain_on));
        ArrayList<Algorithm> all = new ArrayList<>();
        for (AlgorithmEntry entry : list) {
            all.add(entry.algorithm);
        }
        all.add(new LutAlgorithm());
        entries = list;
        algorithms = all;
    }
}
