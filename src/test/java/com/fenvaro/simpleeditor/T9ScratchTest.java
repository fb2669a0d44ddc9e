package com.fenvaro.simpleeditor;

import static com.fenvaro.simpleeditor.EditorRig.*;

import android.graphics.Bitmap;
import gallery.photomanager.photogallery.hidepictures.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class T9ScratchTest {
    void run(boolean ratio, boolean rotate, boolean mirror, boolean straighten) throws Exception {
        SimpleEditorActivity editor = EditorRig.open();
        System.out.println("T9 src=" + editor.imageEditor.sourceBitmap.getWidth() + "x" + editor.imageEditor.sourceBitmap.getHeight() + " frame=" + editor.editorView.frame + " view=" + editor.editorView.getWidth()+"x"+editor.editorView.getHeight());
        click(editor, R.id.simple_editor_crop);
        layout(editor.cropFragment.ratioRecycler);
        if (ratio) editor.cropFragment.ratioRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.editor_ratio_icon).performClick();
        if (rotate) editor.cropFragment.rotateButton.performClick();
        if (mirror) editor.cropFragment.mirrorButton.performClick();
        if (straighten) editor.cropFragment.onProgressChanged(0.6f);
        idle();
        System.out.println("T9 bounds=" + editor.cropController.bounds + " image=" + editor.cropController.imageRect + " frame=" + editor.editorView.frame);
        click(editor, R.id.simple_editor_crop);
        android.net.Uri orig = editor.imageUri; waitFor(() -> editor.imageUri != orig && editor.imageEditor.sourceBitmap != null && editor.imageEditor.cropFinished);
        Bitmap b = editor.imageEditor.sourceBitmap;
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options(); o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(editor.imageUri.getPath(), o);
        System.out.println("T9 file=" + o.outWidth + "x" + o.outHeight + " frame=" + editor.editorView.frame + " max=" + editor.maxSize + " disp=" + editor.imageEditor.displayRect + " base=" + editor.imageEditor.baseRect);
        System.out.println("T9 " + ratio + rotate + mirror + straighten + " -> " + b.getWidth() + "x" + b.getHeight() + " uri=" + editor.imageUri + " frac=" + editor.cropController.cropFraction);
    }
    public void a() throws Exception { run(true, false, false, false); }
    @Test public void b() throws Exception { run(true, true, false, false); }
    @Test public void c() throws Exception { run(false, true, false, false); }
    public void d() throws Exception { run(true, false, true, true); }
}
