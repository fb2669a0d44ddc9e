/*
 * Drives the simple template editor end to end under Robolectric. Each test writes real media
 * files into a temporary folder and asks the companion's start method, called on a bare host
 * activity, to launch the editor. It then takes the intent the host recorded and builds the editor
 * activity from it. The grid inside the fragment container is polled until its cells exist, and
 * each cell's content description is compared with a file path, which checks both which media are
 * shown and their order. The helpers share no state; waitFor pumps the main looper and sleeps so
 * work finished off the main thread gets delivered.
 */
package com.fenvaro.template.editor.ui.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvaro.template.editor.R;
import com.fenvaro.template.editor.data.SimpleTemplateMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The simple template editor, started from its starter, shows the given media in their order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleTemplateActivityTest {
    /**
     * Gives each test a fresh directory that is removed afterwards, so file names such as m0.png
     * can repeat from test to test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theSimpleTemplatePageShowsItsMediaInOrder() throws Exception {
        ArrayList<SimpleTemplateMedia> media = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // The name comes from the list's size before each add, so the red picture is m0.png
            // and the blue one m1.png, first and second in the list.
            File file = folder.newFile("m" + media.size() + ".png");
            png(file, color);
            media.add(new SimpleTemplateMedia("image/*", file.getPath()));
        }
        // A plain activity serves only as the caller: start needs a context, and the shadow
        // records the intent it launches instead of running it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleTemplateActivity.Companion.start(host, media, -1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SimpleTemplateActivity.class, intent).setup().get();
        // Drains queued main-thread work once, so the fragment's view is attached to the container
        // before the grid is looked up.
        idle();
        RecyclerView grid = (RecyclerView) ((ViewGroup) page.findViewById(R.id.fragment_container)).getChildAt(0);
        // Two children are not enough on their own: shown also requires every cell's drawable to
        // be set, because images finish loading after the cells appear.
        waitFor(() -> grid.getChildCount() == 2 && shown(grid));
        assertEquals(media.get(0).getPath(), grid.getChildAt(0).getContentDescription());
        assertEquals(media.get(1).getPath(), grid.getChildAt(1).getContentDescription());
    }

    @Test
    public void videosAreConvertedBeforeThePageShowsThem() throws Exception {
        File picture = folder.newFile("p.png");
        png(picture, Color.RED);
        File video = folder.newFile("clip.mp4");
        // Fills 200,000 bytes with the repeating values 0 to 250, so the final byte comparison can
        // tell a full copy from an empty or truncated file.
        byte[] bytes = new byte[200_000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i % 251);
        Files.write(video.toPath(), bytes);
        ArrayList<SimpleTemplateMedia> media = new ArrayList<>();
        media.add(new SimpleTemplateMedia("image/*", picture.getPath()));
        media.add(new SimpleTemplateMedia("video/*", video.getPath()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is true here, which is the only difference in this call from the first
        // test.
        SimpleTemplateActivity.Companion.start(host, media, -1, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SimpleTemplateActivity.class, intent).setup().get();
        ViewGroup container = page.findViewById(R.id.fragment_container);
        // This wait counts the children of the container's single child instead of using shown, so
        // it does not depend on drawables being loaded.
        waitFor(() -> container.getChildCount() == 1 && ((ViewGroup) container.getChildAt(0)).getChildCount() == 2);
        ViewGroup grid = (ViewGroup) container.getChildAt(0);
        // the picture keeps its file; the video shows as the engine's export of it, from the cache
        assertEquals(picture.getPath(), grid.getChildAt(0).getContentDescription());
        // The second cell's description, not the video's own path, is what locates the converted
        // file.
        File converted = new File(grid.getChildAt(1).getContentDescription().toString());
        assertEquals("convert", converted.getParentFile().getName());
        // Together with the folder name check, this proves the converted file lives in a directory
        // named convert and holds exactly the original bytes.
        assertArrayEquals(bytes, Files.readAllBytes(converted.toPath()));
    }

    /** Every cell of the grid shows a picture. */
    private static boolean shown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is cast to ImageView, so a cell of another view type would throw
            // ClassCastException here rather than return false.
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
        }
        return true;
    }

    private static void png(File file, int color) throws Exception {
        // A 24 by 24 bitmap filled with one colour gives a small, valid PNG that the editor can
        // decode; for PNG the quality argument 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        // Runs every task that is due now on Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 800 times with 25 ms sleeps, about 20 seconds in all, and pumps the main
        // looper each round so that results posted from other threads are handled.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        // One last idle after the loop handles a result that arrived during the final sleep; if
        // the condition still fails, the assertion fails the test.
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
