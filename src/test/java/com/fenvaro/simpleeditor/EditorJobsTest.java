/*
 * Drives the photo editor through its own views, one job per test: filters, tune adjustments,
 * brush, mosaic, crop, saving, the exit dialog and the ad slot. Each test opens a fresh editor on
 * a scanned photo through EditorRig. It then clicks buttons and list rows, feeds seek bar
 * callbacks or touch events, and drains the main looper before checking the editor's state. List
 * rows are laid out first with EditorRig.layout, because view holders exist only for rows that
 * have been laid out.
 */
package com.fenvaro.simpleeditor;

import static com.fenvaro.simpleeditor.EditorRig.click;
import static com.fenvaro.simpleeditor.EditorRig.idle;
import static com.fenvaro.simpleeditor.EditorRig.layout;
import static com.fenvaro.simpleeditor.EditorRig.stroke;
import static com.fenvaro.simpleeditor.EditorRig.touch;
import static com.fenvaro.simpleeditor.EditorRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import adjust.TintAlgorithm;
import editor.model.FilterResult;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import ui.axis.Axis;

/** The photo editor's jobs, driven through its own views as the viewer's edit action opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    @Test
    public void filterRowsShowThumbnailsApplyTheirLutAndHoldingCompareShowsTheOriginal() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        // Filters load in the background, so the test polls until the adapter holds more than the
        // first row before reading row 1's thumbnail.
        waitFor(() -> editor.filterFragment != null && editor.filterFragment.filterAdapter.getItemCount() > 1);
        FilterResult row = (FilterResult) editor.filterFragment.filterAdapter.items.get(1);
        assertNotNull(row.thumbnail);
        RecyclerView list = editor.filterFragment.recyclerView;
        layout(list);
        // Choosing row 2 must select filter position 2 at full intensity 1, and choosing row 0
        // must drop the intensity to 0.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(2, editor.imageEditor.editState.filterPosition);
        assertEquals(1f, editor.imageEditor.filterHandler.params.values.get("intensity"), 0f);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0f, editor.imageEditor.filterHandler.params.values.get("intensity"), 0f);

        // Compare works on the raw press: the original shows while the finger is down and hides
        // again on release.
        press(editor.compareButton, MotionEvent.ACTION_DOWN);
        assertTrue(editor.imageEditor.showOriginal);
        press(editor.compareButton, MotionEvent.ACTION_UP);
        assertFalse(editor.imageEditor.showOriginal);
    }

    @Test
    public void tuneSliderSetsTheSelectedAdjustmentAndResetClearsIt() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        click(editor, R.id.simple_editor_adjust);
        assertNotNull(editor.tuneFragment);
        // row 3 is saturation
        layout(editor.tuneFragment.recyclerView);
        editor.tuneFragment.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        TintAlgorithm saturation = (TintAlgorithm) editor.tuneFragment.selectedItem.algorithm;
        // The callback is invoked directly. A progress of 50 must set saturation to 1.5 and show
        // "50", and reset must bring it back to 1 with the row's value at 0.
        editor.tuneFragment.onSeekBarProgress(editor.tuneFragment.seekBar, 50);
        assertEquals(1.5f, saturation.params.values.get("saturation"), 1e-6f);
        assertEquals("50", editor.tuneFragment.valueText.getText().toString());

        click(editor, R.id.simple_editor_reset);
        assertEquals(1f, saturation.params.values.get("saturation"), 0f);
        assertEquals(0, editor.tuneFragment.items.get(3).value, 0f);
    }

    @Test
    public void brushStrokesAreDrawnInTheChosenColourAndSizeUndoneRedoneAndCleared() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        click(editor, R.id.simple_editor_brush);
        assertNotNull(editor.brushFragment);
        layout(editor.brushFragment.colorRecycler);
        editor.brushFragment.colorRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        // setProgress does not end a drag, so onStopTrackingTouch is called by hand; a progress of
        // 15 is expected to give a brush size of 20.
        editor.brushFragment.sizeSeekBar.setProgress(15);
        editor.brushFragment.onStopTrackingTouch(editor.brushFragment.sizeSeekBar);
        assertEquals(20, editor.imageEditor.brushSize);
        // The colour list holds colour strings, so the expected value is parsed the same way for
        // comparison.
        int colour = android.graphics.Color.parseColor((String) editor.brushFragment.colorAdapter.colors.get(3));
        assertEquals(colour, editor.imageEditor.strokeColor);

        stroke(editor);
        assertEquals(1, editor.imageEditor.finishedStrokes.size());
        assertEquals(colour, editor.imageEditor.finishedStrokes.get(0).color);
        // draw_last undoes the last stroke and draw_next redoes it, for both brush and mosaic
        // strokes.
        click(editor, R.id.simple_editor_draw_last);
        assertEquals(0, editor.imageEditor.finishedStrokes.size());
        click(editor, R.id.simple_editor_draw_next);
        assertEquals(1, editor.imageEditor.finishedStrokes.size());

        editor.brushFragment.getView().findViewById(R.id.iv_draw_clear).performClick();
        assertEquals(0, editor.imageEditor.finishedStrokes.size());
        // With no strokes left after clearing, the undo button must be disabled.
        assertFalse(editor.drawLastButton.isEnabled());
    }

    @Test
    public void mosaicStrokesTakeTheChosenSizeAndAreUndoneAndCleared() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        click(editor, R.id.simple_editor_mosaic);
        assertNotNull(editor.mosaicFragment);
        editor.mosaicFragment.seekBar.setProgress(30);
        // A progress of 30 is expected to give a mosaic size of 40.
        editor.mosaicFragment.onStopTrackingTouch(editor.mosaicFragment.seekBar);
        assertEquals(40, editor.mosaicFragment.mosaicSize);

        stroke(editor);
        // Mosaic strokes are kept in strokeList, apart from the brush's finishedStrokes.
        assertEquals(1, editor.imageEditor.strokeList.size());
        click(editor, R.id.simple_editor_draw_last);
        assertEquals(0, editor.imageEditor.strokeList.size());
        click(editor, R.id.simple_editor_draw_next);
        assertEquals(1, editor.imageEditor.strokeList.size());
        editor.mosaicFragment.clearButton.performClick();
        assertEquals(0, editor.imageEditor.strokeList.size());
    }

    @Test
    public void cropTurnsMirrorsStraightensAndCutsToTheChosenRatio() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        click(editor, R.id.simple_editor_crop);
        assertNotNull(editor.cropFragment);
        editor.cropFragment.rotateButton.performClick();
        idle();
        // After one quarter turn the 800x600 photo's frame must be taller than it is wide.
        assertTrue(editor.editorView.frame.height() > editor.editorView.frame.width());
        editor.cropFragment.mirrorButton.performClick();
        assertEquals(Axis.HORIZONTAL, editor.imageEditor.transform.mirror);
        // A straighten progress of 0.6 must give an angle of 9 degrees.
        editor.cropFragment.onProgressChanged(0.6f);
        assertEquals(9f, editor.imageEditor.transform.angle, 1e-4f);
        // ratio row 10 is 16:9
        RecyclerView ratios = editor.cropFragment.ratioRecycler;
        layout(ratios);
        // The click goes to the icon inside the row, not to the row view itself.
        ratios.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.editor_ratio_icon).performClick();

        // closing the crop panel commits the crop and reloads the editor from the cropped image
        Object before = editor.imageEditor;
        click(editor, R.id.simple_editor_crop);
        // The comparison is by reference, so the wait ends only once a new editor instance holds
        // the cropped bitmap.
        waitFor(() -> editor.imageEditor != before && editor.imageEditor.sourceBitmap != null);
        // After the crop the editor works from a local file rather than the media store's content
        // Uri.
        assertEquals("file", editor.imageUri.getScheme());
        Bitmap cropped = editor.imageEditor.sourceBitmap;
        // For 16:9 the width divided by the height is about 1.778, and the check allows 0.05
        // either way.
        assertEquals(16f / 9f, cropped.getWidth() / (float) cropped.getHeight(), 0.05f);
    }

    @Test
    public void saveWritesTheEditIntoDcimGalleryAndReturnsItsUri() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        click(editor, R.id.simple_editor_save);
        // Saving runs off the main thread, and the activity finishes with its result once the
        // image is written.
        waitFor(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri saved = result.getData();
        try (Cursor row = editor.getContentResolver().query(saved, new String[]{MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The relative path follows the save folder that EditorRig puts in the intent,
            // DCIM/Gallery.
            assertEquals("DCIM/Gallery/", row.getString(0));
            assertEquals("image/jpeg", row.getString(1));
        }
        try (Cursor all = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Two images means the scanned source photo plus exactly one saved edit.
            assertEquals(2, all.getCount());
        }
        assertNotNull(android.graphics.BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(saved)));
    }

    @Test
    public void exitDialogKeepsEditingOrDiscards() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        click(editor, R.id.simple_editor_close);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The keep-editing choice must close the dialog without finishing the activity.
        dialog.findViewById(R.id.ll_main_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // back with the filter panel open closes the panel first, then asks
        editor.onBackPressed();
        idle();
        // The first back press only closes the open filter panel; the second one brings up the
        // exit dialog.
        editor.onBackPressed();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_discard).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noBannerAdEverFillsTheEditorsAdSlot() throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        // No banner ever fills, so the ad container must stay empty.
        assertEquals(0, editor.adContainer.getChildCount());
    }

    private static void press(View view, int action) {
        // Touches near the top-left corner of the view, then drains the looper so the handler's
        // effects show.
        touch(view, action, 5, 5);
        idle();
    }
}
