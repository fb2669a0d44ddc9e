/*
 * Checks how ProcessingWorker.decode loads an image from a file URI. It halves the image until the
 * longer side is within the worker's maximum size, treats a maximum of 0 as no limit, returns a
 * mutable bitmap, and yields null for a missing file. Native graphics mode lets the JPEG encode
 * and decode work on real pixels.
 */
package processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** How the editor decodes the photo it edits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorProcessingWorkerTest {
    @Test
    public void decodeHalvesTheImageUntilItsLongerSideFitsMaxSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The JPEG is 2000x1000, wider than tall, so the width is the side compared with the
            // limit.
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Uri uri = Uri.fromFile(file);
        // With a limit of 1000, the width 2000 exceeds it, and one halving gives 1000x500, which
        // fits.
        Bitmap fits = new ProcessingWorker(context, uri, 1000).decode(uri);
        assertEquals(1000, fits.getWidth());
        assertEquals(500, fits.getHeight());
        assertTrue(fits.isMutable());
        // With a limit of 999, 1000 still exceeds it, so a second halving brings the width to 500.
        assertEquals(500, new ProcessingWorker(context, uri, 999).decode(uri).getWidth());
        // no limit keeps the full size
        assertEquals(2000, new ProcessingWorker(context, uri, 0).decode(uri).getWidth());
    }

    @Test
    public void aMissingImageDecodesToNothing() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.fromFile(new File(context.getCacheDir(), "gone.jpg"));
        // No file exists at this URI, and decode returns null rather than throwing.
        assertNull(new ProcessingWorker(context, uri, 1000).decode(uri));
    }
}
