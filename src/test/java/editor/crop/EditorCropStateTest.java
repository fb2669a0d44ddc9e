/*
 * Tests CropState, the crop editor's state, through its public fields. One test checks which
 * settings count as changes or as transforms. The others check how createMatrix maps a source
 * rectangle into a target after a turn or a mirror. setSize gives the image's size, against which
 * a moved frame is detected.
 */
package editor.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.RectF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import ui.axis.Axis;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCropStateTest {
    @Test
    public void onlyATurnAStraightenAMirrorOrAMovedFrameCountAsChanges() {
        CropState state = new CropState();
        state.setSize(200, 100);
        assertFalse(state.hasChanges());
        // A full 360 degree turn counts as no change, just like 0.
        state.rotation = 360f;
        assertFalse(state.hasChanges());
        state.rotation = 90f;
        assertTrue(state.hasChanges());

        state = new CropState();
        state.setSize(200, 100);
        // Moving the left edge in by 10 is a change but not a transform.
        state.currentRect.set(10, 0, 200, 100);
        assertTrue(state.hasChanges());
        assertFalse(state.hasTransform());

        state = new CropState();
        // A straighten angle alone is a transform, with no setSize needed.
        state.angle = -3f;
        assertTrue(state.hasTransform());
        state.angle = 0f;
        state.mirror = Axis.HORIZONTAL;
        assertTrue(state.hasChanges());
    }

    @Test
    public void createMatrixTurnsAboutTheCentreAndFitsTheTurnedImageIntoTheTarget() {
        CropState state = new CropState();
        state.rotation = 90f;
        RectF mapped = new RectF();
        // Turning the 200 by 100 source by 90 degrees gives a 100 by 200 shape; fitting that into
        // the 100 by 100 target scales it by 0.5 to 50 by 100, centred at x 25 to 75.
        state.createMatrix(new RectF(0, 0, 200, 100), new RectF(0, 0, 100, 100)).mapRect(mapped, new RectF(0, 0, 200, 100));
        assertEquals(new RectF(25, 0, 75, 100), mapped);
    }

    @Test
    public void createMatrixMirrorsHorizontally() {
        CropState state = new CropState();
        state.mirror = Axis.HORIZONTAL;
        Matrix matrix = state.createMatrix(new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 100));
        float[] point = {0, 50};
        matrix.mapPoints(point);
        // A horizontal mirror across the 200-wide source sends x 0 to 200 and leaves y at 50.
        assertEquals(200f, point[0], 1e-3f);
        assertEquals(50f, point[1], 1e-3f);
    }
}
