/*
 * Keeps one RectF, frame, that drawing, touch handling and the size getters all read. refresh()
 * rebuilds it when the editor or view size changes, when rotateView is set, and on the bounds and
 * transform callbacks. onDraw shifts the canvas by the frame's top-left and touches are shifted
 * back by the same amount, so layers work in frame-local coordinates.
 */
package com.fenvaro.layerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.simpleeditor.view.CropControllerView;

import display.CropRenderer;
import gesture.BaseGestureListener;
import gesture.ImageCanvasView;
import ui.editor.SimpleEditorLayer;

/**
 * Shows an editor canvas: the first layer's shown rect (displayRect) is fitted into the view,
 * centred, and every layer gets that frame. In brush/mosaic mode (setWBalanceMode(true)) touches
 * go to the layer in frame coordinates. sizeLocked makes the view measure contentWidth x
 * contentHeight, so a save can draw at the image's own size.
 */
public class EditorView extends View implements CropRenderer {
    public ImageCanvasView editor;
    public CropControllerView layerOverEditor;
    public boolean sizeLocked;
    public int contentWidth;
    public int contentHeight;
    public boolean touchMode;
    public boolean finalSave;
    public boolean rotateView;
    /**
     * Frame in view coordinates, set only by refresh(); it stays empty until the view has both a
     * size and an editor.
     */
    public final RectF frame = new RectF();

    public EditorView(Context context) {
        this(context, null);
    }

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditor(ImageCanvasView editor) {
        this.editor = editor;
        refresh();
    }

    public void setLayerOverEditor(CropControllerView view) {
        this.layerOverEditor = view;
    }

    public void setWBalanceMode(boolean on) {
        this.touchMode = on;
    }

    public void setFinalSave(boolean on) {
        this.finalSave = on;
    }

    public void setRotateView(boolean on) {
        this.rotateView = on;
        refresh();
    }

    public int getEditorWidth() {
        return Math.round(frame.width());
    }

    public int getEditorHeight() {
        return Math.round(frame.height());
    }

    /** The render width: the locked content width while sizeLocked, else the frame's. */
    public int getMaxWidth() {
        return sizeLocked && contentWidth > 0 ? contentWidth : getEditorWidth();
    }

    public int getMaxHeight() {
        return sizeLocked && contentHeight > 0 ? contentHeight : getEditorHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero content size falls back to the normal measure, so a lock set before the image
        // size is known never measures the view as 0x0.
        if (sizeLocked && contentWidth > 0 && contentHeight > 0) {
            setMeasuredDimension(contentWidth, contentHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    /**
     * Fits the shown rect into the view. For example a 2000x1000 image in a 1000x1000 view gives
     * the frame (0, 250, 1000, 750).
     */
    @Override
    public void refresh() {
        // With nothing to fit, frame keeps its last value and only a redraw is requested.
        if (editor == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        RectF shown = null;
        // Only a SimpleEditorLayer at index 0 supplies the shown rect; an empty list or any other
        // first item leaves shown null, so the frame fills the view.
        if (editor.items.items.size() > 0 && editor.items.get(0) instanceof SimpleEditorLayer) {
            SimpleEditorLayer layer = (SimpleEditorLayer) editor.items.get(0);
            shown = new RectF(layer.displayRect);
            // Rotations that are not a multiple of 180 (such as 90 or 270) swap the sides, so a
            // 2000x1000 rect is fitted as 1000x2000.
            if (layer.transform != null && layer.transform.rotation % 180.0F != 0.0F) {
                shown.set(0.0F, 0.0F, shown.height(), shown.width());
            }
        }
        float w = getWidth();
        float h = getHeight();
        // Sides of 1 px or less count as no rect, which also keeps the divisions below off zero.
        if (shown == null || shown.width() <= 1.0F || shown.height() <= 1.0F) {
            frame.set(0.0F, 0.0F, w, h);
        } else {
            // The smaller ratio fits the whole rect; a 1000x1000 view and a 1000x2000 rect give
            // scale min(1, 0.5) = 0.5, size 500x1000, frame (250, 0, 750, 1000).
            float scale = Math.min(w / shown.width(), h / shown.height());
            float fw = shown.width() * scale;
            float fh = shown.height() * scale;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        editor.bounds.set(frame);
        for (BaseGestureListener item : editor.items) {
            // Each item gets its own copy, so an item that changes its rect leaves frame
            // untouched.
            item.onFrameChanged(new RectF(frame), true);
        }
        if (layerOverEditor != null) {
            layerOverEditor.setImageRect(frame);
        }
        invalidate();
    }

    @Override
    public void onGesture() {
        invalidate();
    }

    @Override
    public void requestRender() {
        invalidate();
    }

    @Override
    public void onBoundsChanged(RectF base, RectF display, boolean animate) {
        refresh();
    }

    @Override
    public void transform(RectF source, RectF target, boolean animate) {
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editor == null) return;
        // Restoring to the saved count keeps the translation from reaching anything drawn after
        // this view.
        int save = canvas.save();
        canvas.translate(frame.left, frame.top);
        editor.drawCanvas(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchMode || editor == null || editor.items.items.size() == 0) return super.onTouchEvent(event);
        // A copy is shifted so the caller's event keeps view coordinates; the copy is recycled
        // after the first layer has handled it.
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(-frame.left, -frame.top);
        boolean handled = editor.items.get(0).onTouchEvent(local);
        local.recycle();
        return handled;
    }
}
