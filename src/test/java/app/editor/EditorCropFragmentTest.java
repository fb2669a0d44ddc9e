/*
 * Drives the crop fragment's straighten ruler and mirror button directly on a fresh CropState,
 * with no layout inflated, and reads each result back from that state.
 */
package app.editor;

import static org.junit.Assert.assertEquals;

import editor.crop.CropState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.axis.Axis;

/** The crop panel's own rules, on its crop state. */
@RunWith(RobolectricTestRunner.class)
public class EditorCropFragmentTest {
    @Test
    public void theStraightenRulerMapsZeroToOneOntoMinus45To45Degrees() {
        CropFragment crop = new CropFragment();
        crop.cropState = new CropState();
        // The three checked points fit angle = progress × 90 − 45: 0 → −45, 0.5 → 0, 1 → 45.
        crop.onProgressChanged(0f);
        assertEquals(-45f, crop.cropState.angle, 1e-4f);
        crop.onProgressChanged(0.5f);
        assertEquals(0f, crop.cropState.angle, 1e-4f);
        crop.onProgressChanged(1f);
        assertEquals(45f, crop.cropState.angle, 1e-4f);
    }

    @Test
    public void mirrorTogglesBetweenHorizontalAndNone() {
        CropFragment crop = new CropFragment();
        crop.cropState = new CropState();
        // A plain View that carries only the crop_mirror id is enough to drive onClick.
        android.view.View mirror = new android.view.View(org.robolectric.RuntimeEnvironment.getApplication());
        mirror.setId(gallery.photomanager.photogallery.hidepictures.R.id.crop_mirror);
        crop.onClick(mirror);
        assertEquals(Axis.HORIZONTAL, crop.cropState.mirror);
        // The second click returns the mirror to NONE, so repeated clicks alternate.
        crop.onClick(mirror);
        assertEquals(Axis.NONE, crop.cropState.mirror);
    }
}
