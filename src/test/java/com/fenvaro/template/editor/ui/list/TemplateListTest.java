/*
 * Runs the template flow end to end against a local template server whose files come from a
 * temporary folder. The server holds one listing, one cover and one zip packet. The list activity
 * must show the single template. Clicking it must unpack the packet into files/template/7 and open
 * TemplateEditorActivity. The editor then asks the picker for exactly the template's replaceCount
 * of images. The test returns three picked PNGs as the picker's result and checks that the
 * editor's slots show them in pick order.
 */
package com.fenvaro.template.editor.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.template.editor.R;
import com.fenvaro.template.editor.ui.edit.TemplateEditorActivity;
import com.fenvaro.video.editor.res.picker.PickerParameters;
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper;
import host.template.TemplateServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The template list lists the server's templates; one downloads, opens the editor, takes its media and shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateListTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private TemplateServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aListedTemplateDownloadsAndTakesExactlyItsMediaCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A synchronous executor makes work enqueued through WorkManager run straight away on the
        // calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        File root = folder.newFolder("templates-server");
        // One listed template: id 7, named "Trio", replacing 3 media, with a cover and a packet
        // path relative to the server root.
        write(new File(root, "templates/0.json"), "[{\"templateType\":0,\"replaceCount\":3,\"minSection\":0,"
                + "\"id\":7,\"name\":\"Trio\",\"cover\":\"covers/7.png\",\"packet\":\"packets/7.zip\"}]");
        png(new File(root, "covers/7.png"), Color.GREEN);
        new File(root, "packets").mkdirs();
        // The packet holds only template.json, with supportVideo false; the editor is then
        // expected to ask for images only.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "packets/7.zip")))) {
            zip.putNextEntry(new ZipEntry("template.json"));
            zip.write("{\"supportVideo\":false}".getBytes(StandardCharsets.UTF_8));
        }
        server = TemplateServer.start(root);

        Activity list = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        // The list loads over the network, so the test polls until the grid exists and has exactly
        // one cell.
        waitFor(() -> findGrid(list) != null && findGrid(list).getChildCount() == 1);
        View cell = findGrid(list).getChildAt(0);
        assertEquals("Trio", ((TextView) cell.findViewById(R.id.template_name)).getText().toString());

        cell.performClick();
        idle();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TemplateEditorActivity.class.getName(), open.getComponent().getClassName());
        // The packet must already be unpacked under the app's files folder when the editor is
        // launched.
        assertTrue(new File(app.getFilesDir(), "template/7/template.json").isFile());

        Activity editor = Robolectric.buildActivity(TemplateEditorActivity.class, open).setup().get();
        idle();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Without this class loader the parcelled PickerParameters extra could not be read back
        // from the intent.
        pick.setExtrasClassLoader(PickerParameters.class.getClassLoader());
        PickerParameters params = pick.getParcelableExtra("fragment_args", PickerParameters.class);
        // The minimum and maximum both equal the template's replaceCount of 3, so the user must
        // pick exactly three.
        assertEquals(3, params.getMinCount());
        assertEquals(3, params.getMaxCount());
        assertEquals("image", params.getMediaType());

        ArrayList<ResItemWrapper> picked = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE, Color.YELLOW}) {
            // Files pick0 to pick2 get ids 1 to 3, because the size is read before each add.
            File file = folder.newFile("pick" + picked.size() + ".png");
            png(file, color);
            ImageItem item = new ImageItem(picked.size() + 1);
            item.setFilePath(file.getPath());
            picked.add(new ResItemWrapper(item));
        }
        // The result is delivered as if the picker had returned it to the editor.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("key_selected_res_items", picked));
        idle();
        RecyclerView slots = editor.findViewById(R.id.template_slots);
        assertNotNull(slots);
        assertEquals("Trio", ((TextView) editor.findViewById(R.id.template_title)).getText().toString());
        // The decoding is asynchronous, so the test waits until all three slots exist and each one
        // has a drawable.
        waitFor(() -> slots.getChildCount() == 3 && shown(slots));
        for (int i = 0; i < 3; i++) {
            // Each slot's content description is the path of the image it shows, in the order it
            // was picked.
            assertEquals(picked.get(i).getPath(), slots.getChildAt(i).getContentDescription());
        }
    }

    private static RecyclerView findGrid(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    /** Every cell of the grid shows a picture. */
    private static boolean shown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every grid child is expected to be an ImageView; a cell with no drawable yet makes
            // the result false.
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
        }
        return true;
    }

    private static void png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // A small solid 24x24 square is enough to serve as a cover or a picked image.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 800 rounds of draining the looper and sleeping 25 ms, about 20 s; one last drain
        // comes before the final check, so a late posted update still counts.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
