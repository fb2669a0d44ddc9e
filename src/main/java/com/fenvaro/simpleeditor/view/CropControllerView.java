package com.fenvaro.simpleeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import editor.crop.CropRegion;
import editor.crop.CropState;
import editor.model.CropRatio;

/**
 * The crop frame drawn over the editor. imageRect is where the image shows (set by EditorView);
 * bounds is the crop frame inside it. While active, dragging near a corner resizes the frame
 * (keeping the ratio unless it is Free) and dragging inside moves it.
 */
public class CropControllerView extends View {
    public final RectF imageRect = new RectF();
    public final RectF bounds = new RectF();
    public final CropRegion region = new CropRegion();
    /**
     * The committed frame as fractions of the image rect (0..1), kept when the view is laid out
     * again. For example a centred 1:1 frame on a 320x240 image is (0.125, 0, 0.875, 1).
     */
    public final RectF cropFraction = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
    public int regionStyle;
    public CropRatio ratio = CropRatio.Free;
    public CropState cropState;
    public Object cropListener;
    public boolean active;
    public int saveImageSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private int dragCorner = -1;
    private float lastX, lastY;

    public CropControllerView(Context context) {
        this(context, null);
    }

    public CropControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3.0F * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setOnCropParamsChangeListener(Object listener) {
        this.cropListener = listener;
    }

    public void setSaveImageSize(int size) {
        this.saveImageSize = size;
    }

    /** Sets where the image is shown; the frame restarts as the whole image. */
    public void setImageRect(RectF rect) {
        imageRect.set(rect);
        bounds.set(rect);
        setRatio(ratio);
    }

    /**
     * The largest frame of the ratio that fits the image, centred. Free keeps the current frame.
     * For example 1:1 on a 400x200 image gives a 200x200 frame.
     */
    public void setRatio(CropRatio cropRatio) {
        this.ratio = cropRatio;
        region.fixedRatio = cropRatio != CropRatio.Free;
        float aspect = cropRatio.aspect(imageRect.width(), imageRect.height());
        if (aspect > 0.0F && imageRect.width() > 0.0F && imageRect.height() > 0.0F) {
            float w = imageRect.width();
            float h = w / aspect;
            if (h > imageRect.height()) {
                h = imageRect.height();
                w = h * aspect;
            }
            bounds.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        } else if (bounds.isEmpty()) {
            bounds.set(imageRect);
        }
        region.rect.set(bounds);
        region.update();
        invalidate();
    }

    /** A state seen for the first time takes the current frame as its starting rectangle. */
    public void setCropState(CropState state) {
        this.cropState = state;
        if (state != null && state.initialRect.isEmpty()) {
            state.setBounds(bounds, bounds);
        }
        invalidate();
    }

    /** The crop frame in view coordinates. */
    public RectF getCropRectF() {
        return new RectF(bounds);
    }

    /** Ends any drag and fixes the frame as the region's rectangle. */
    public void commit() {
        dragCorner = -1;
        if (imageRect.width() > 0.0F && imageRect.height() > 0.0F) {
            cropFraction.set((bounds.left - imageRect.left) / imageRect.width(), (bounds.top - imageRect.top) / imageRect.height(),
                    (bounds.right - imageRect.left) / imageRect.width(), (bounds.bottom - imageRect.top) / imageRect.height());
        }
        region.rect.set(bounds);
        region.matrix.setRectToRect(imageRect, bounds, android.graphics.Matrix.ScaleToFit.FILL);
        region.update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds.isEmpty()) return;
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(bounds, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(bounds, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragCorner == 4) {
                    dx = Math.max(imageRect.left - bounds.left, Math.min(dx, imageRect.right - bounds.right));
                    dy = Math.max(imageRect.top - bounds.top, Math.min(dy, imageRect.bottom - bounds.bottom));
                    bounds.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeCorner(dragCorner, x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                region.rect.set(bounds);
                return true;
        }
        return true;
    }

    /** 0..3 for the corners (left-top, right-top, right-bottom, left-bottom), 4 inside, -1 none. */
    private int cornerAt(float x, float y) {
        float slop = 24.0F * getResources().getDisplayMetrics().density;
        float[][] corners = {{bounds.left, bounds.top}, {bounds.right, bounds.top}, {bounds.right, bounds.bottom}, {bounds.left, bounds.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) return i;
        }
        return bounds.contains(x, y) ? 4 : -1;
    }

    private void resizeCorner(int corner, float x, float y) {
        float min = 32.0F * getResources().getDisplayMetrics().density;
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        RectF r = new RectF(bounds);
        if (corner == 0 || corner == 3) r.left = Math.min(x, r.right - min); else r.right = Math.max(x, r.left + min);
        if (corner == 0 || corner == 1) r.top = Math.min(y, r.bottom - min); else r.bottom = Math.max(y, r.top + min);
        float aspect = ratio.aspect(imageRect.width(), imageRect.height());
        if (region.fixedRatio && aspect > 0.0F) {
            float h = r.width() / aspect;
            if (corner == 0 || corner == 1) r.top = r.bottom - h; else r.bottom = r.top + h;
            if (r.top < imageRect.top || r.bottom > imageRect.bottom) return;
        }
        bounds.set(r);
    }
}
