/*
 * Draws freehand and mask strokes over one editor image and keeps the state needed to render them.
 * setImage takes a pooled CachedBitmap and hands its bitmap to a GpuImageProc and to setBitmap,
 * which sizes baseRect and displayRect and builds a small thumbnail. onFrameChanged records the
 * on-screen layerRect and rebuilds imageMatrix. onTouchEvent converts finger positions into image
 * pixels using the bitmap-to-layerRect ratio and commits each finished gesture to a stroke list.
 * drawStrokes, drawHistory and the drawPreview magnifier render those lists, and most state
 * changes end with invalidateView, which asks the canvas listener for a new frame.
 */
package ui.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import action.EditAction;

import adjust.ContrastAlgorithm;
import adjust.ExposureAlgorithm;
import adjust.GrainAlgorithm;
import adjust.HighlightShadowAlgorithm;
import adjust.BrightnessAlgorithm;
import adjust.LutAlgorithm;
import adjust.NormalizedAlgorithm;
import adjust.SharpnessAlgorithm;
import adjust.SoftenAlgorithm;
import adjust.TintAlgorithm;
import adjust.VignetteAlgorithm;
import adjust.WarmthAlgorithm;

import app.gpu.MediaInfo;
import app.outline.RecordingPath;

import callback.ResultCallback;

import display.CropRenderer;

import com.fenvaro.media.matrix.proc.GpuImageProc;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.fenvaro.simpleeditor.SimpleEditorActivity;

import editor.crop.CropListener;

import editor.core.CachedBitmap;

import gallery.photomanager.photogallery.hidepictures.R;

import gesture.BaseGestureListener;
import gesture.GestureCanvasView;
import gesture.ImageCanvasView;

import state.EditState;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import app.editor.IndexedOutput;

import editor.model.AlgorithmEntry;
import model.DrawStroke;
import model.MaskStroke;

import editor.crop.CropRegion;

import editor.crop.CropState;

/**
 * The overridden gesture callbacks below (long press, down, tap, show press, scroll, scale, fling)
 * do nothing, returning false where a result is expected, so drawing depends on onTouchEvent
 * alone.
 */
public final class SimpleEditorLayer extends BaseGestureListener implements ResultCallback, CropListener {
    public final ArrayList undoStack;
    /**
     * Committed drawing strokes, in image-pixel coordinates; drawStrokes paints them in insertion
     * order, each with its own color and width.
     */
    public final ArrayList<DrawStroke> finishedStrokes;
    /**
     * Live path of the drawing stroke under the finger, drawn only while pathInProgress and reset
     * when the finger lifts.
     */
    public RecordingPath currentPath;
    /**
     * True once a move has gone past touchSlop; cleared on every down and up, so a tap alone never
     * shows a live path.
     */
    public boolean pathInProgress;
    public final ArrayList redoStack;
    public final RectF viewRect;
    public final EditState editState;
    /**
     * onTouchEvent and onFrameChanged cast this to SimpleEditorActivity, so any other DrawListener
     * type would throw ClassCastException there.
     */
    public DrawListener listener;
    /**
     * Bitmap currently shown; its size against layerRect gives the touch scale and the stroke and
     * brush conversions.
     */
    public Bitmap sourceBitmap;
    /**
     * Mutable copy taken from the first mutable, unrecycled bitmap passed to setImage; later
     * images never replace it.
     */
    public Bitmap editBitmap;

    public Bitmap thumbnail;
    /**
     * Pooled holder currently owned by this layer; setImage returns the previous one to its pool
     * before taking a new one.
     */
    public CachedBitmap imageResult;
    public boolean touchEnabled;
    /**
     * One-shot trigger: when true, the next onFrameChanged clears it and schedules message 4 on
     * the activity handler.
     */
    public boolean loaded;
    public Uri imageUri;
    /**
     * Full image bounds in pixels (0,0,width,height); starts as the unit rectangle until setBitmap
     * sizes it.
     */
    public final RectF baseRect;
    /**
     * Visible part of the image; equals baseRect unless the two have been made to differ, in which
     * case setBitmap resizes only this one.
     */
    public final RectF displayRect;
    /**
     * Crop state last passed to setTransform; updateMatrix uses it only when hasTransform() is
     * true.
     */
    public CropState transform;
    /**
     * Maps image pixels to layer coordinates; rebuilt by setTransform and updateMatrix.
     */
    public final Matrix imageMatrix;
    /**
     * Returned as the result of every onFrameChanged call.
     */
    public boolean drawing;
    public int strokeMode;
    /**
     * Drawing stroke width; setStrokeWidth converts it to image pixels once an image and a
     * laid-out layer exist.
     */
    public int strokeWidth;
    /**
     * Raw view coordinates of the latest touch, used as the magnifier center in drawPreview;
     * setBrushSize moves them to the layer center.
     */
    public float touchX;
    public float touchY;
    public int touchSlop;
    public Paint drawPaint;
    public boolean enabled;
    /**
     * Down position in image pixels; moves are measured against it to decide whether touchSlop was
     * passed.
     */
    public float downX;
    public float downY;
    /**
     * Live path for the mask stroke under the finger (editMode 1), reset when the finger lifts.
     */
    public RecordingPath redoPath;
    /**
     * Kept equal to finishedStrokes; editorCount is its size after each commit.
     */
    public final ArrayList<DrawStroke> finishedEditors;
    public Paint circlePaint;
    /**
     * Stroke being assembled; filled and appended on finger up, then replaced by a fresh object so
     * committed entries are not mutated.
     */
    public DrawStroke currentEditor;
    public int strokeColor;
    /**
     * Path of the current gesture, created on down (or on the first move if none exists) and
     * handed to the committed stroke on up.
     */
    public RecordingPath currentPathObj;
    /**
     * Time of the last finger up in milliseconds; an up in the same millisecond as the previous
     * one commits nothing.
     */
    public long lastTouchTime;
    public int editorCount;
    public int editorMode;
    /**
     * Image pixels per layer pixel, recomputed on every down: a 2000-pixel-wide bitmap in a
     * 1000-wide layer gives 2.0, so a touch at x=100 is stored as 200.
     */
    public float scaleX;
    public float scaleY;
    public boolean touchUp;
    public Paint pointPaint;
    public Paint strokePaint;
    public Paint clickPaint;
    /**
     * Brush size in view units as set, before conversion to image pixels; drawPreview draws the
     * brush circle with half of it as radius.
     */
    public int brushSize;
    public boolean modified;
    public boolean exporting;
    public boolean previewVisible;
    /**
     * Kept equal to strokeList; strokeCount is its size after each commit.
     */
    public final ArrayList redoList;
    public Paint bitmapPaint;
    /**
     * Committed MaskStroke entries in image pixels, drawn by drawHistory with each entry's own
     * width.
     */
    public final ArrayList strokeList;
    /**
     * Mask stroke width; setBrushSize converts it to image pixels once an image and a laid-out
     * layer exist.
     */
    public int radius;
    public int strokeCount;
    /**
     * Receives each new bitmap from setImage unless its released flag is set.
     */
    public GpuImageProc gpuProc;
    public LutAlgorithm filterHandler;
    /**
     * Layer-sized copy of the image, created on the first drawPreview call and reused after that.
     */
    public Bitmap scaledBitmap;
    /**
     * Offsets the magnified image inside the preview square; set anew on each drawPreview call.
     */
    public final Matrix shaderMatrix;
    public BitmapShader shader;
    /**
     * Half the preview square's side; the constructor replaces the 150 default with e_2.c's result
     * for 50.
     */
    public int halfSize;
    /**
     * Full side of the square magnifier preview, set in the constructor to twice halfSize.
     */
    public int viewSize;
    public ShapeDrawable previewDrawable;
    /**
     * True places the magnifier at the layer's top right, false at the top left; drawPreview flips
     * it as the touch nears the corner in use.
     */
    public boolean mirrorFlag;
    public boolean previewActive;
    public final ArrayList recordedEdits;
    /**
     * Layer frame set by onFrameChanged; while its width is zero, thumbnails are deferred and
     * setStrokeWidth and setBrushSize skip the pixel conversion.
     */
    public final RectF layerRect;
    public ByteBuffer pixelBuffer;
    public int lastMode;
    /**
     * Extra downscale divisor applied by createThumbnail.
     */
    public final float sampleSize;
    /**
     * Paint with SRC_IN, which keeps drawn pixels only where the destination already has coverage.
     */
    public Paint maskPaint;
    /**
     * 0 initially, 1 once a thumbnail exists, 2 when setBitmap had to defer it until layerRect
     * gets a width.
     */
    public int thumbState;
    public int editMode;
    /**
     * Holds the image-to-layer scale for drawPreview; scaled only once, when scaledBitmap is first
     * built.
     */
    public final Matrix scaleMatrix;
    /** While set (compare button held), the unedited image is shown without strokes. */
    public boolean showOriginal;
    /** Shows the brush ring even when no finger is down (while a size slider is dragged). */
    public boolean brushVisible;
    /** Set once this layer's image is shown after a (re)load that followed a committed crop. */
    public boolean cropFinished;
    public boolean released;
    /** The algorithms this layer's processor runs. */
    public final ArrayList algorithms = new ArrayList();
    /**
     * Unit rectangle used as the starting value of baseRect and displayRect.
     */
    public final static RectF DEFAULT_RECT = new RectF(0, 0, 1, 1);

    /**
     * Sets defaults, wires the GPU processor and builds the paints; some defaults (radius,
     * halfSize, viewSize) are then replaced by values from e_2.c.
     */
    public SimpleEditorLayer(Context context, ImageCanvasView imageCanvasView) {
        super(context, imageCanvasView);
        baseRect = new RectF(DEFAULT_RECT);
        new RectF(DEFAULT_RECT);
        displayRect = new RectF(DEFAULT_RECT);
        viewRect = new RectF(CropRegion.DEFAULT_BOUNDS);
        touchEnabled = false;
        loaded = false;
        imageMatrix = new Matrix();
        drawing = true;
        undoStack = new ArrayList();
        redoStack = new ArrayList();
        new ArrayList();
        editState = new EditState();
        strokeMode = 1;
        strokeWidth = 10;
        touchSlop = 0;
        enabled = true;
        finishedStrokes = new ArrayList();
        finishedEditors = new ArrayList();
        currentEditor = new DrawStroke();
        currentPathObj = null;
        lastTouchTime = 0;
        editorCount = 0;
        editorMode = 3;
        pathInProgress = false;
        scaleX = 1.0f;
        scaleY = 1.0f;
        touchUp = true;
        brushSize = 15;
        modified = false;
        exporting = false;
        previewVisible = true;
        strokeList = new ArrayList();
        redoList = new ArrayList();
        strokeCount = 0;
        radius = 30;
        lastMode = 3;
        sampleSize = 32.0f;
        shaderMatrix = new Matrix();
        mirrorFlag = false;
        halfSize = 150;
        viewSize = 300;
        scaleMatrix = new Matrix();
        previewActive = false;
        thumbState = 0;
        editMode = 0;
        recordedEdits = new ArrayList();
        // Passes this layer, with index 1, into the IndexedOutput that MediaInfo hands to the
        // GpuImageProc.
        IndexedOutput callback = new IndexedOutput(1, this);

        layerRect = new RectF();

        MediaInfo gpuEdit = new MediaInfo(0L, "", callback, false, false);

        gpuProc = new GpuImageProc(gpuEdit);
        // A corner radius of 200 rounds the joints of the lineTo polylines; drawPaint, strokePaint
        // and pointPaint share it.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(200);
        currentPath = new RecordingPath();
        redoPath = new RecordingPath();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        circlePaint = paint;
        paint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        Resources res = context.getResources();
        this.radius = com.bumptech.glide.e_2.c(context, 30.0f);
        // -1 is opaque white as an ARGB int.
        this.strokeColor = -1;
        Paint paint2 = new Paint();
        this.drawPaint = paint2;
        paint2.setColor(this.strokeColor);
        this.drawPaint.setStrokeWidth(this.strokeWidth);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setDither(true);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        this.drawPaint.setPathEffect(cornerPathEffect);

        Paint paint3 = new Paint(1);
        this.maskPaint = paint3;
        paint3.setFilterBitmap(false);
        PorterDuffXfermode porterDuffXfermode2 = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.maskPaint.setXfermode(porterDuffXfermode2);
        // Mask stroke paint; the 32 width is a placeholder that drawHistory overwrites with each
        // stroke's width.
        Paint paint9 = new Paint(1);
        this.strokePaint = paint9;
        paint9.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(32.0f);
        this.strokePaint.setColor(-1);
        this.strokePaint.setPathEffect(cornerPathEffect);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);

        // A filled dot with a drop shadow plus a stroked ring (clickPaint) mark the brush position
        // in the magnifier.
        Paint paint5 = new Paint(1);
        this.pointPaint = paint5;

        paint5.setColor(res.getColor(R.color.simpleEditor_point_color));
        this.pointPaint.setStrokeWidth(1);
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setDither(true);
        this.pointPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pointPaint.setPathEffect(cornerPathEffect);
        this.pointPaint.setShadowLayer(2, 2.0f, 2.0f, res.getColor(R.color.simpleEditor_click_color));
        Paint paint6 = new Paint(1);
        this.clickPaint = paint6;
        paint6.setColor(res.getColor(R.color.simpleEditor_yellow));
        this.clickPaint.setStrokeWidth(8);
        this.clickPaint.setStyle(Paint.Style.STROKE);
        this.clickPaint.setAntiAlias(true);
        this.clickPaint.setStrokeJoin(Paint.Join.ROUND);
        this.clickPaint.setStrokeCap(Paint.Cap.ROUND);
        // Smallest movement that counts as a drag, in view pixels; onTouchEvent compares it to
        // deltas in image pixels.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.bitmapPaint = new Paint();
        int c = com.bumptech.glide.e_2.c(context, 50.0f);
        this.halfSize = c;
        this.viewSize = c * 2;
        // Square shape whose paint receives the magnifier shader in drawPreview.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        this.previewDrawable = shapeDrawable;
        shapeDrawable.setBounds(0, 0, this.viewSize, this.viewSize);
        this.shaderMatrix.setScale(1.0f, 1.0f);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        // editMode selects which path collects the stroke: 0 for drawing, 1 for the mask path
        switch (motionEvent.getAction()) {
            // ACTION_DOWN: resets the gesture, recomputes the scale and starts a new path at the
            // touch in image pixels.
            case 0:

                this.pathInProgress = false;
                this.touchUp = false;
                // Without a bitmap the previous scale (1.0 at start) stays in effect.
                if (this.sourceBitmap != null) {
                    RectF rectF = this.layerRect;
                    if (rectF != null) {

                        this.scaleX = this.sourceBitmap.getWidth() / rectF.width();
                        this.scaleY = this.sourceBitmap.getHeight() / rectF.height();

                    }
                }


                this.downX = motionEvent.getX() * this.scaleX;
                this.downY = motionEvent.getY() * this.scaleY;
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY();
                // A new path per gesture keeps already committed strokes from sharing one path
                // object.
                this.currentPathObj = new RecordingPath();
                RecordingPath path2 = this.currentPathObj;


                float rectMaskLeft = this.downX;
                float rectMaskTop = this.downY;
                path2.moveTo(rectMaskLeft, rectMaskTop);
                if (this.editMode == 0) {
                    this.currentPath.moveTo(this.downX, this.downY);
                } else if (this.editMode == 1) {
                    this.redoPath.moveTo(this.downX, this.downY);

                }
                break;
            // ACTION_UP: commits the gesture as a stroke, even a tap whose path holds only its
            // start point.
            case 1:
                this.pathInProgress = false;
                this.touchUp = true;

                if (System.currentTimeMillis() - this.lastTouchTime > 0) {

                    if (this.currentPathObj != null) {
                        if (this.editMode == 0) {
                            this.currentEditor.path = this.currentPathObj;
                            // Clears the live path so the next gesture starts empty; the committed
                            // stroke keeps its own path object.
                            this.currentPath.reset();
                            this.currentEditor.color = this.strokeColor;
                            this.currentEditor.width = this.strokeWidth;
                            this.finishedStrokes.add(this.currentEditor);
                            this.finishedEditors.add(this.currentEditor);
                            this.currentEditor = new DrawStroke();
                            // Both lists got the same add, so this runs only if they already
                            // differed before it; finishedEditors is then rebuilt from
                            // finishedStrokes.
                            if (finishedEditors.size() != finishedStrokes.size()) {
                                this.finishedEditors.clear();
                                this.finishedEditors.addAll(this.finishedStrokes);
                            }
                            // State 2 is recorded here and on the activity, and passed to the
                            // activity's updateDrawButtons.
                            this.editorCount = this.finishedEditors.size();
                            this.editorMode = 2;
                            DrawListener drawListener = this.listener;
                            if (drawListener != null) {
                                SimpleEditorActivity simpleEditorActivity = (SimpleEditorActivity) drawListener;
                                simpleEditorActivity.drawState = 2;
                                simpleEditorActivity.updateDrawButtons(2);
                            }
                        } else if (this.editMode == 1) {
                            MaskStroke editRecord = new MaskStroke();
                            editRecord.path = this.currentPathObj;
                            // Mask strokes take the brush radius as width, not strokeWidth.
                            editRecord.width = this.radius;
                            this.strokeList.add(editRecord);
                            this.redoList.add(editRecord);
                            this.redoPath.reset();
                            if (this.redoList.size() != this.strokeList.size()) {
                                this.redoList.clear();
                                this.redoList.addAll(this.strokeList);
                            }
                            this.strokeCount = this.redoList.size();
                            this.lastMode = 2;

                            DrawListener drawListener = this.listener;
                            if (drawListener != null) {
                                SimpleEditorActivity simpleEditorActivity = (SimpleEditorActivity) drawListener;
                                simpleEditorActivity.drawState = 2;
                                simpleEditorActivity.updateDrawButtons(2);
                            }
                        }
                    }
                }
                // Stamped after every up, committed or not, so the next up is compared with this
                // one.
                this.lastTouchTime = System.currentTimeMillis();
                invalidateView();
                break;
            // ACTION_MOVE: touchX/touchY follow every move for the magnifier, but the path only
            // grows past touchSlop.
            case 2:
                this.touchUp = false;
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY();
                float x = this.touchX * this.scaleX;
                float y = this.touchY * this.scaleY;

                // Covers a move with no preceding down by starting the path at the current point.
                if (this.currentPathObj == null) {
                    this.currentPathObj = new RecordingPath();

                    RecordingPath path = this.currentPathObj;
                    path.moveTo(x, y);
                }


                // Deltas are in image pixels and truncated to int; with scale 2.0 and slop 16 the
                // finger must travel more than 8 view pixels.
                int i = (int) (x - this.downX);
                int i2 = (int) (y - this.downY);
                // Each move is measured from the down point, not the last point, so moves that
                // come back within the slop of it add no segment.
                if (Math.abs(i) > this.touchSlop || Math.abs(i2) > this.touchSlop) {
                    this.pathInProgress = true;
                    RecordingPath path3 = this.currentPathObj;
                    path3.lineTo(x, y);
                    if (this.editMode == 0) {
                        this.currentPath.lineTo(x, y);
                    } else if (this.editMode == 1) {
                        this.redoPath.lineTo(x, y);
                    }
                    invalidateView();
                    break;
                }
                break;
        }
        return true;
    }


    /**
     * Stores the crop state and sets imageMatrix from its mapping of baseRect onto layerRect,
     * whereas updateMatrix maps onto a scaled copy of baseRect.
     */
    public final void setTransform(CropState cropState) {
        Matrix a2 = cropState.createMatrix(this.baseRect, this.layerRect);
        this.transform = cropState;
        this.imageMatrix.set(a2);
        invalidateView();
    }

    @Override
    public final void setImage(Object obj) {
        CachedBitmap cachedBitmap = (CachedBitmap) obj;
        if (cachedBitmap != null) {
            CachedBitmap cachedBitmap2 = this.imageResult;
            if (cachedBitmap2 != null) {
                cachedBitmap2.returnToPool();
            }
            this.imageResult = cachedBitmap;

            Bitmap bitmap = cachedBitmap.bitmap;
            if (bitmap != null) {
                try {
                    // Only the first suitable bitmap is copied; an OutOfMemoryError during the
                    // copy is logged, leaves editBitmap null, and loading continues.
                    if (this.editBitmap == null && bitmap.isMutable() && !bitmap.isRecycled()) {
                        this.editBitmap = bitmap.copy(bitmap.getConfig(), true);
                    }
                } catch (OutOfMemoryError e) {
                    Log.e("SingleImageLayer", " e=" + e.getMessage());
                }

                GpuImageProc gpuImageProc = this.gpuProc;
                if (gpuImageProc != null && !gpuImageProc.released) {
                    gpuImageProc.submitBitmap(bitmap);
                }
            }
            // Called even when the holder's bitmap is null, which then only requests a redraw.
            setBitmap(bitmap);
        }
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final boolean onFrameChanged(RectF rectF, boolean z) {
        this.layerRect.set(rectF);
        if (this.sourceBitmap != null) {
            updateMatrix(z);
            // Builds the thumbnail that setBitmap deferred because layerRect had no width then.
            if (this.thumbState == 2) {
                createThumbnail(this.sourceBitmap);
            }
        }
        DrawListener drawListener = this.listener;
        // Pending message 4 is removed before being reposted with a 100 ms delay, so only one such
        // message is queued.
        if (drawListener != null && this.loaded) {
            this.loaded = false;
            SimpleEditorActivity simpleEditorActivity = (SimpleEditorActivity) drawListener;
            Handler handler = simpleEditorActivity.handler;
            if (handler != null) {
                handler.removeMessages(4);
                simpleEditorActivity.handler.sendEmptyMessageDelayed(4, 100L);
            }
        }
        return this.drawing;
    }

    @Override
    public final boolean onAction(EditAction action) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.sourceBitmap = bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only a size change updates the rects: for a first 4000x3000 image both unit rects
            // are equal, so both become 0,0,4000,3000; if displayRect already differs from
            // baseRect, only displayRect takes the new size.
            if (this.baseRect.width() != width || this.baseRect.height() != height) {
                RectF rectF3 = this.baseRect;
                RectF rectF4 = this.displayRect;
                if (!rectF4.equals(rectF3)) {
                    rectF4.set(0.0f, 0.0f, width, height);
                } else {
                    rectF3.set(0.0f, 0.0f, width, height);
                    rectF4.set(rectF3);
                }
                // The renderer is told about the new bounds only when they changed.
                GestureCanvasView gestureCanvasView = this.canvasView;
                if (gestureCanvasView != null) {
                    CropRenderer canvasListener = gestureCanvasView.listener;
                    if (canvasListener != null) {
                        canvasListener.onBoundsChanged(rectF3, rectF4, false);
                    }
                }
            }
            // A thumbnail needs a layer size; until onFrameChanged supplies one, thumbState 2
            // marks it pending.
            if (this.layerRect.width() > 0.0f) {
                createThumbnail(bitmap);
            } else {
                this.thumbState = 2;
            }
        }
        // Redraws even for a null bitmap.
        invalidateView();
    }


    /**
     * Opens an offscreen layer over rectF, paints every mask stroke into it and returns the
     * saveLayer count; the layer stays open for the caller to draw into and close with
     * restoreToCount.
     */
    public final int drawHistory(Canvas canvas, RectF rectF) {
        // 31 is the value of Canvas.ALL_SAVE_FLAG.
        int saveLayer = canvas.saveLayer(rectF, null, 31);
        canvas.save();
        Iterator it = strokeList.iterator();
        while (it.hasNext()) {
            MaskStroke editRecord = (MaskStroke) it.next();
            strokePaint.setStrokeWidth(editRecord.width);
            canvas.drawPath(editRecord.path, strokePaint);
        }
        canvas.restore();
        return saveLayer;
    }

    /**
     * Paints committed strokes with their own color and width, then the live path with the current
     * settings; drawPaint is left with the last settings used.
     */
    public final void drawStrokes(Canvas canvas) {
        Iterator iterator2 = this.finishedStrokes.iterator();
        while (iterator2.hasNext()) {

            DrawStroke stroke = (DrawStroke) iterator2.next();
            this.drawPaint.setColor(stroke.color);
            this.drawPaint.setColor(stroke.color);
            this.drawPaint.setStrokeWidth(stroke.width);
            RecordingPath path = stroke.path;
            canvas.drawPath(path, this.drawPaint);
        }
        if (this.pathInProgress) {
            this.drawPaint.setColor(this.strokeColor);
            this.drawPaint.setStrokeWidth(this.strokeWidth);
            RecordingPath path2 = this.currentPath;
            canvas.drawPath(path2, this.drawPaint);

        }
    }

    /**
     * Draws a square magnifier of the area around the touch, with the brush circle, into one top
     * corner of canvas; the first call needs sourceBitmap set, since it derives the preview scale
     * from it.
     */
    public final void drawPreview(Canvas canvas, Bitmap bitmap) {
        Bitmap bitmap2 = this.scaledBitmap;
        RectF rectF = this.layerRect;
        Matrix matrix = this.scaleMatrix;
        if (bitmap2 == null && bitmap != null) {
            matrix.postScale((rectF.width() * 1.0f) / this.sourceBitmap.getWidth(), (rectF.height() * 1.0f) / this.sourceBitmap.getHeight());
            this.scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        // Each call draws on a fresh copy so brush circles from earlier calls do not accumulate.
        Bitmap bitmap3 = this.scaledBitmap;
        Bitmap bitmapPreview = bitmap3.copy(bitmap3.getConfig(), true);
        int width = bitmapPreview.getWidth();
        int height = bitmapPreview.getHeight();
        Canvas canvas2 = new Canvas(bitmapPreview);
        canvas2.drawBitmap(bitmap, matrix, this.bitmapPaint);
        // Brush circle of diameter brushSize at the raw touch point, dot then ring.
        canvas2.drawCircle(this.touchX, this.touchY, this.brushSize / 2, this.pointPaint);
        canvas2.drawCircle(this.touchX, this.touchY, this.brushSize / 2, this.clickPaint);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        this.shader = new BitmapShader(bitmapPreview, tileMode, tileMode);
        this.previewDrawable.getPaint().setShader(this.shader);
        // Shift the magnified image so the touch point stays inside the preview near the edges
        float f = width;
        // Interior case: translate by halfSize minus the touch, so with halfSize 150 a touch at
        // (400,500) moves by (-250,-350) and lands at (150,150), the center of the 300-pixel
        // square.
        if (this.touchX > this.halfSize && this.touchX < f - this.halfSize && this.touchY > this.halfSize && this.touchY < height - this.halfSize) {
            this.shaderMatrix.setTranslate(this.halfSize - this.touchX, this.halfSize - this.touchY);
        } else if (this.touchX < this.halfSize && this.touchY < this.halfSize) {
            this.shaderMatrix.setTranslate(0.0f, 0.0f);
        } else if (this.touchX < this.halfSize && this.touchY > height - this.halfSize) {
            this.shaderMatrix.setTranslate(0.0f, this.viewSize - height);
        } else if (this.touchX > f - this.halfSize && this.touchY < this.halfSize) {
            this.shaderMatrix.setTranslate(this.viewSize - width, 0.0f);
        } else if (this.touchX > f - this.halfSize && this.touchY > height - this.halfSize) {
            Matrix matrix2 = this.shaderMatrix;
            int i2 = this.viewSize;
            matrix2.setTranslate(i2 - width, i2 - height);
        } else if (this.touchX < this.halfSize) {
            this.shaderMatrix.setTranslate(0.0f, (this.halfSize - (this.touchY * 1.0f)));
        } else if (this.touchY < this.halfSize) {
            this.shaderMatrix.setTranslate((this.halfSize - (this.touchX * 1.0f)), 0.0f);
        } else if (this.touchY > height - this.halfSize) {
            this.shaderMatrix.setTranslate((this.halfSize - (this.touchX * 1.0f)), this.viewSize - height);
        } else if (this.touchX > f - this.halfSize) {
            this.shaderMatrix.setTranslate(this.viewSize - width, (this.halfSize - (this.touchY * 1.0f)));
        }
        // A touch within viewSize of a top corner moves the preview to the other side; elsewhere
        // the side chosen last is kept.
        boolean nearTopLeft = (this.touchX < this.viewSize && this.touchY < this.viewSize);
        boolean nearTopRight = (this.touchX > width - this.viewSize && this.touchY < this.viewSize);

        if (nearTopLeft) {
            this.mirrorFlag = true;
        } else if (nearTopRight) {
            this.mirrorFlag = false;
        }

        boolean mirrored = this.mirrorFlag;
        boolean notMirrored = !mirrored;

        if (mirrored) {
            this.previewDrawable.setBounds(width - this.viewSize, 0, width, this.viewSize);
        } else if (notMirrored) {
            this.previewDrawable.setBounds(0, 0, this.viewSize, this.viewSize);
        }

        // Applies the offset to the shader installed above, then draws the square.
        this.previewDrawable.getPaint().getShader().setLocalMatrix(this.shaderMatrix);
        this.previewDrawable.draw(canvas);
        // White 5-pixel frame around the preview on the chosen side.
        this.circlePaint.setColor(-1);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(5.0f);
        if (this.mirrorFlag) {
            canvas.drawRect(rectF.width() - this.viewSize, 0.0f, width, this.viewSize, this.circlePaint);
        } else {
            canvas.drawRect(0.0f, 0.0f, this.viewSize, this.viewSize, this.circlePaint);
        }
    }

    /**
     * Asks the renderer for a new frame; does nothing while the view or its listener is absent.
     */
    public final void invalidateView() {
        GestureCanvasView gestureCanvasView = this.canvasView;
        if (gestureCanvasView != null) {
            CropRenderer canvasListener = gestureCanvasView.listener;
            if (canvasListener != null) {
                canvasListener.requestRender();
            }
        }
    }

    /**
     * Scales layerRect against the reference rect: a 1000x750 layer over a 4000x3000 baseRect with
     * z false gives 0.25 and a mapped rect of 0,0,1000,750.
     */
    public final void updateMatrix(boolean z) {
        RectF rectF = this.layerRect;
        float width = rectF.width() / (z ? this.displayRect : this.baseRect).width();
        float height = rectF.height() / (z ? this.displayRect : this.baseRect).height();
        Matrix matrix = new Matrix();
        matrix.postScale(width, height);
        RectF rectF2 = new RectF();
        matrix.mapRect(rectF2, this.baseRect);
        // An active crop replaces the plain scale with the crop's mapping of baseRect onto that
        // scaled rect.
        if (this.transform != null && this.transform.hasTransform()) {
            matrix = this.transform.createMatrix(this.baseRect, rectF2);
        }
        this.imageMatrix.set(matrix);
        // With z, the visible region is shifted to the layer origin: displayRect 1000,500 to
        // 3000,2000 in a 1000x750 layer scales by 0.5 and maps to left 500, top 250, so the image
        // moves by (-500,-250).
        if (z) {
            // Reusing the local matrix does not touch imageMatrix, since Matrix.set copied its
            // values.
            matrix.reset();
            matrix.postScale(width, height);
            matrix.mapRect(rectF2, this.displayRect);
            this.imageMatrix.postTranslate(-rectF2.left, -rectF2.top);
        }
    }

    /**
     * Scales by the larger bitmap-to-layer ratio and then by sampleSize, with 8 pixels as the
     * minimum per side: 4000x3000 in a 1000x750 layer gives ratio 4 and a 31x23 thumbnail.
     */
    public final void createThumbnail(Bitmap bitmap) {
        if (bitmap != null && this.layerRect != null) {
            float max = Math.max(bitmap.getWidth() / this.layerRect.width(), bitmap.getHeight() / this.layerRect.height());
            this.thumbnail = Bitmap.createScaledBitmap(bitmap, Math.max(Math.round(((bitmap.getWidth() / this.sampleSize) / max)), 8), Math.max(Math.round(((bitmap.getHeight() / this.sampleSize) / max)), 8), false);
            this.thumbState = 1;
        }
    }

    /**
     * Keeps the view-unit value in brushSize and converts strokeWidth by the bitmap-to-layer width
     * ratio: 20 with a 4000-wide bitmap in a 1000-wide layer becomes 80. Without an image or a
     * laid-out layer it stays in view units.
     */
    public final void setStrokeWidth(int i) {
        this.strokeWidth = i;
        this.brushSize = i;
        if (this.sourceBitmap != null && this.layerRect.width() != 0.0f) {
            this.strokeWidth = (int) ((this.sourceBitmap.getWidth() / this.layerRect.width()) * this.strokeWidth);
        }
        invalidateView();
    }

    /**
     * Sets radius from e_2.c applied to i, keeps that value in brushSize and converts radius to
     * image pixels by the width ratio; it also centers touchX/touchY in the layer so drawPreview
     * shows the brush ring mid-layer.
     */
    public final void setBrushSize(int i) {
        this.radius = com.bumptech.glide.e_2.c(this.context, i);
        this.brushSize = this.radius;
        if (this.sourceBitmap != null && this.layerRect.width() != 0.0f) {
            this.radius = (int) ((this.sourceBitmap.getWidth() / this.layerRect.width()) * this.radius);
            this.touchX = this.layerRect.width() / 2.0f;
            this.touchY = this.layerRect.height() / 2.0f;
        }
        invalidateView();
    }

    /**
     * Writes the entry's value into the matching algorithm's parameters; it does not redraw or
     * resubmit to gpuProc, and an entry of an unlisted type changes nothing.
     */
    public final void applyAdjustment(AlgorithmEntry adjustmentAlgorithmEntry) {
        float f;
        Algorithm algorithm = adjustmentAlgorithmEntry.algorithm;
        float f2 = (float) adjustmentAlgorithmEntry.value;
        // value/100: an entry value of 50 gives 0.5, which most branches use directly.
        f = f2 / 100.0f;
        if (algorithm instanceof NormalizedAlgorithm) {
            NormalizedAlgorithm normalizedAlgorithm = (NormalizedAlgorithm) algorithm;
            normalizedAlgorithm.amount = f;
            normalizedAlgorithm.params.setFloat("sharpness", f);
        } else if (algorithm instanceof SharpnessAlgorithm) {
            // Halves the value and adds 1: 50 gives amount 0.25 and a contrast parameter of 1.25.
            SharpnessAlgorithm contrastAlgorithm = (SharpnessAlgorithm) algorithm;
            contrastAlgorithm.amount = f / 2.0f;
            contrastAlgorithm.params.setFloat("contrast", contrastAlgorithm.amount + 1.0f);
        } else if (algorithm instanceof SoftenAlgorithm) {
            SoftenAlgorithm saturationAlgorithm = (SoftenAlgorithm) algorithm;
            saturationAlgorithm.amount = f;
            saturationAlgorithm.params.setFloat("vibrance", 0.0f + f);
        } else if (algorithm instanceof BrightnessAlgorithm) {
            BrightnessAlgorithm vibranceAlgorithm = (BrightnessAlgorithm) algorithm;
            vibranceAlgorithm.amount = f;
            // Brightness is damped to a fifth: 0.5 becomes 0.1.
            vibranceAlgorithm.params.setFloat("brightness", f * 0.2f);
        } else if (algorithm instanceof TintAlgorithm) {
            TintAlgorithm filterAlgorithm = (TintAlgorithm) algorithm;
            filterAlgorithm.amount = f;
            // Saturation is offset by 1, so a value of 0 gives 1.0.
            filterAlgorithm.params.setFloat("saturation", f + 1.0f);
        } else if (algorithm instanceof HighlightShadowAlgorithm) {
            ((HighlightShadowAlgorithm) algorithm).setAmount(f);
        } else if (algorithm instanceof WarmthAlgorithm) {
            WarmthAlgorithm lightLeakAlgorithm = (WarmthAlgorithm) algorithm;
            lightLeakAlgorithm.amount = f;
            lightLeakAlgorithm.params.setFloat("exposure", f);
        } else if (algorithm instanceof VignetteAlgorithm) {
            VignetteAlgorithm vignetteAlgorithm = (VignetteAlgorithm) algorithm;
            // Scales to degrees on the secondary parameter set: 0.5 gives 90.
            vignetteAlgorithm.amount = f * 180.0f;
            vignetteAlgorithm.secondaryParams.setFloat("hueAdjust", vignetteAlgorithm.amount);
        } else if (algorithm instanceof ExposureAlgorithm) {
            ExposureAlgorithm contrastShaderAlgorithm = (ExposureAlgorithm) algorithm;
            contrastShaderAlgorithm.amount = f;
            contrastShaderAlgorithm.params.setFloat("intensity", f);
        } else if (algorithm instanceof ContrastAlgorithm) {
            ContrastAlgorithm whiteBalanceAlgorithm = (ContrastAlgorithm) algorithm;
            // Centers at 5000 and adds 2500 per unit: 0.5 gives 6250.
            whiteBalanceAlgorithm.amount = 5000.0f + (f * 2500.0f);
            whiteBalanceAlgorithm.params.setFloat("temperature", whiteBalanceAlgorithm.amount);
        } else if (algorithm instanceof GrainAlgorithm) {
            GrainAlgorithm filmGrainAlgorithm = (GrainAlgorithm) algorithm;
            // Grain ignores value and uses the entry's grainAmount and grainSize, each divided by
            // 100.
            filmGrainAlgorithm.levelA = ((float) adjustmentAlgorithmEntry.grainAmount) / 100.0f;
            filmGrainAlgorithm.params.setFloat("grain_amount", filmGrainAlgorithm.levelA);
            filmGrainAlgorithm.levelB = ((float) adjustmentAlgorithmEntry.grainSize) / 100.0f;
            filmGrainAlgorithm.params.setFloat("grain_size", filmGrainAlgorithm.levelB);
        } else if (algorithm instanceof LutAlgorithm) {
            LutAlgorithm lutAlgorithm = (LutAlgorithm) algorithm;
            // Reloads lookup data from resources index 0 on every call before setting the
            // intensity.
            lutAlgorithm.loadFromResources(this.context.getResources(), 0);
            lutAlgorithm.params.setFloat("intensity", f);
        }
    }
}
