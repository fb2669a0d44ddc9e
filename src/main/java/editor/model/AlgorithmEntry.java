package editor.model;

import com.fenvaro.media.matrix.proc.algorithms.Algorithm;

/**
 * One row of the tune panel: the algorithm it drives, its slider value (-100..100, or 0..100),
 * the two grain sliders (0..100) and the row's label and icons.
 */
public final class AlgorithmEntry {
    public final Algorithm algorithm;
    public final int labelRes;
    public final int iconRes;
    public final int selectedIconRes;
    public float value;
    /** Grain "film" slider (amount), 0..100. */
    public int grainAmount;
    /** Grain "roughness" slider (size), 0..100. */
    public int grainSize;

    public AlgorithmEntry(Algorithm algorithm, int labelRes, int iconRes, int selectedIconRes) {
        this.algorithm = algorithm;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
