/*
 * Checks how a tune row's slider value, from -100 to 100, maps to the float parameter its
 * algorithm holds. setUp constructs the registry so that its static entries list is filled, and
 * builds a SimpleEditorLayer over an ImageCanvasView. row finds the entry whose algorithm has a
 * given class, apply sets the entry's value and passes it to applyAdjustment, and param reads the
 * named value back from the algorithm's params.
 */
package ui.editor;

import static org.junit.Assert.assertEquals;

import adjust.BrightnessAlgorithm;
import adjust.ContrastAlgorithm;
import adjust.FilterAlgorithm;
import adjust.GrainAlgorithm;
import adjust.SharpnessAlgorithm;
import adjust.VignetteAlgorithm;
import editor.data.AlgorithmRegistry;
import editor.model.AlgorithmEntry;
import gesture.ImageCanvasView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a tune slider value (-100..100) becomes the shader parameter of its adjustment. */
@RunWith(RobolectricTestRunner.class)
public class EditorAdjustmentTest {
    private SimpleEditorLayer layer;

    @Before
    public void setUp() {
        // The instance itself is discarded; constructing it is what fills the static entries list
        // that row searches.
        new AlgorithmRegistry();
        layer = new SimpleEditorLayer(RuntimeEnvironment.getApplication(), new ImageCanvasView(RuntimeEnvironment.getApplication()));
    }

    private static AlgorithmEntry row(Class<?> type) {
        for (AlgorithmEntry entry : AlgorithmRegistry.entries) {
            if (type.isInstance(entry.algorithm)) {
                return entry;
            }
        }
        // Fails when no entry holds an algorithm of the class, instead of returning null.
        throw new AssertionError(type + " is not a tune row");
    }

    private AlgorithmEntry apply(Class<?> type, float value) {
        AlgorithmEntry entry = row(type);
        entry.value = value;
        layer.applyAdjustment(entry);
        return entry;
    }

    private static float param(AlgorithmEntry entry, String name) {
        // Reads the parameter map directly, so a name the layer never set unboxes null and throws.
        return ((FilterAlgorithm) entry.algorithm).params.values.get(name);
    }

    @Test
    public void contrastIsOnePlusHalfTheValue() {
        // The SharpnessAlgorithm row carries contrast as 1 + value/200, so 50 gives 1.25 and -100
        // gives 0.5.
        assertEquals(1.25f, param(apply(SharpnessAlgorithm.class, 50), "contrast"), 1e-6f);
        assertEquals(0.5f, param(apply(SharpnessAlgorithm.class, -100), "contrast"), 1e-6f);
    }

    @Test
    public void brightnessIsAFifthOfTheValue() {
        // Brightness is value/500, so 50 gives 0.1.
        assertEquals(0.1f, param(apply(BrightnessAlgorithm.class, 50), "brightness"), 1e-6f);
    }

    @Test
    public void warmthIsATemperatureAround5000Kelvin() {
        // Temperature is 5000 + 25 × value, so 50 gives 6250 and -100 gives 2500.
        assertEquals(6250f, param(apply(ContrastAlgorithm.class, 50), "temperature"), 1e-3f);
        assertEquals(2500f, param(apply(ContrastAlgorithm.class, -100), "temperature"), 1e-3f);
    }

    @Test
    public void hueTurnsBy180DegreesAtFullValue() {
        AlgorithmEntry hue = apply(VignetteAlgorithm.class, 50);
        // The hue lives in secondaryParams, not params, as value × 1.8 degrees: 50 gives 90, and
        // 100 would give 180.
        assertEquals(90f, ((VignetteAlgorithm) hue.algorithm).secondaryParams.values.get("hueAdjust"), 1e-4f);
    }

    @Test
    public void grainTakesItsAmountAndSizeAsFractions() {
        AlgorithmEntry entry = row(GrainAlgorithm.class);
        // Grain reads its own amount and size fields rather than value, and divides each by 100.
        entry.grainAmount = 30;
        entry.grainSize = 70;
        layer.applyAdjustment(entry);
        GrainAlgorithm grain = (GrainAlgorithm) entry.algorithm;
        assertEquals(0.3f, grain.params.values.get("grain_amount"), 1e-6f);
        assertEquals(0.7f, grain.params.values.get("grain_size"), 1e-6f);
    }
}
