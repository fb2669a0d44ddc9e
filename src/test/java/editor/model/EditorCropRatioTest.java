/*
 * Checks CropRatio.aspect(width, height). Fixed ratios return their own width over height whatever
 * the image. Origin returns the image's 400/300, and both Origin with a zero height and Free
 * return 0, meaning no fixed aspect.
 */
package editor.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The crop frame's aspect for each ratio of the crop panel. */
public class EditorCropRatioTest {
    @Test
    public void aspectIsWidthOverHeightTheImagesOwnForOriginalAndNoneForFree() {
        assertEquals(16f / 9f, CropRatio.Ratio169.aspect(400, 300), 1e-6f);
        // Ratio12 gives 1/2 for a 400 by 300 image, so the image's size plays no part for fixed
        // ratios.
        assertEquals(0.5f, CropRatio.Ratio12.aspect(400, 300), 1e-6f);
        assertEquals(4f / 3f, CropRatio.Origin.aspect(400, 300), 1e-6f);
        assertEquals(0f, CropRatio.Origin.aspect(400, 0), 0f);
        assertEquals(0f, CropRatio.Free.aspect(400, 300), 0f);
    }
}
