/*
 * Runs a single-image editor screen. onCreate reads the image URI and save path from the launching
 * intent, wires the toolbar, binds a processing service, builds an image canvas, and rates the
 * device by RAM and CPU frequency to choose a working image size. initProcessing needs
 * processingService to be set; it then creates the image layer, loads the GPU algorithms and
 * queues a preview task. Toolbar clicks keep one tool panel fragment open at a time, tracked by
 * currentTool and the per-tool fragment fields, and updateToolState keeps button selection and
 * gesture locking in step. Saving renders the canvas into a task for the service, and onDestroy
 * frees native GPU handles and bitmaps.
 */
package com.fenvaro.simpleeditor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.animation.ValueAnimator;

import app.callback.MultiCallback;

import app.editor.CropFragment;
import app.editor.DrawFragment;
import app.editor.ExitDialog;
import app.editor.FilterFragment;
import app.editor.MosaicFragment;
import app.editor.TuneFragment;

import app.detail3.DetailTouchListener;

import app.shell.ClipTask;
import app.shell.PurchaseHost;

import adjust.FilterAlgorithm;
import adjust.GrainAlgorithm;
import adjust.LutAlgorithm;

import gesture.ImageCanvasView;
import gesture.ItemList;

import com.fenvaro.layerlib.EditorView;
import com.fenvaro.media.matrix.proc.GpuImageProc;
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.fenvaro.simpleeditor.view.CropControllerView;
import com.fenvaro.simpleeditor.view.EditorGestureFrameLayout;
import com.fenvaro.simpleeditor.view.EditorScrollView;

import display.CropRenderer;
import display.EditorActivityHolder;

import editor.adapter.RatioAdapter;
import editor.adapter.TuneAdapter;

import editor.core.EditorCallbacks;
import editor.core.EnumNames;
import editor.core.LayoutChangeListener;

import process.ProcessType;

import editor.crop.CropMode;

import history.EditRecord;

import connection.ProcessingConnection;

import cpu.CoroutineScopes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;


import state.EditState;

import editor.host.EditorHost;

import editor.data.AlgorithmRegistry;
import editor.crop.CropState;
import editor.data.FilterChain;

import ui.editor.DrawListener;
import ui.editor.SimpleEditorLayer;

import util.AppHelper;

import editor.model.AlgorithmEntry;
import editor.model.CropRatio;
import data.LayerInfo;
import editor.model.RatioItem;

import ads.AdUtils;

import processing.EditSession;
import processing.ProcessingHandler;
import processing.ProcessingTask;
import processing.ProcessingWorker;

import render.RenderJob;

import gallery.photomanager.photogallery.hidepictures.R;

/**
 * Implements View.OnClickListener, so the one onClick below handles every toolbar button by
 * comparing view ids.
 */
public class SimpleEditorActivity extends PurchaseHost implements EditorActivityHolder, View.OnClickListener, EditorHost, DrawListener {
    /**
     * Crop overlay. onCreate places it over the editor, and initProcessing registers the image
     * layer as its crop-params listener.
     */
    public CropControllerView cropController;
    public AppCompatImageView saveButton,closeButton;
    public AppCompatImageView mosaicButton,cropButton,adjustButton,filterButton,brushButton,resetButton,compareButton;
    public FrameLayout contentLayout;
    public EditorGestureFrameLayout gestureLayout;
    public EditorView editorView;
    public FragmentManager fragmentManager;
    public EditorScrollView editorScrollView;
    public SimpleEditorLayer imageEditor;
    public TuneFragment tuneFragment;
    public Uri imageUri;
    public String savePath,imagePath;
    /**
     * imageWidth and imageHeight come from EXIF in loadImageSize, which falls back to the shorter
     * screen side when either is 0. maxSize starts at 1080, is first set to the shorter screen
     * side, then recomputed at the end of onCreate and copied to the service in initProcessing.
     * requestCode stays -1 when the intent has no such extra.
     */
    public int imageWidth = 0, imageHeight = 0,maxSize = 1080, requestCode = -1;
    /**
     * pendingSave holds the skipCheck argument of the latest startSave call. skipFilterPanel stops
     * initProcessing from opening the filter panel at its end.
     */
    public boolean pendingSave = true,skipFilterPanel = false,isSaving = false;
    public LinearLayoutCompat drawLayout;
    public AppCompatImageView drawLastButton,drawNextButton;
    public FrameLayout adContainer;
    public static final int INITIAL_VALUE = 0;
    /**
     * updateDrawButtons turns this code into the enabled state of the two history buttons. The
     * draw_last and draw_next clicks recompute it from how much of the stroke history is shown.
     */
    public int drawState = 3; // 0=默认 1=可前进 2=可回退 3=禁用
    /**
     * Value 5 is set when the user leaves an open crop panel that has transform changes. While it
     * holds, each tool button returns early until imageEditor.cropFinished becomes true.
     */
    public int currentTool = 2; // 0=剪切 1=调整 2=滤镜 3=绘制 4=马赛克 5=裁剪处理中
    public FilterFragment filterFragment;
    public DrawFragment brushFragment;
    public MosaicFragment mosaicFragment;
    /**
     * The panel most recently added. removeFragment always removes it first. addFragment checks
     * this field instead of its own argument, so callers assign it before calling addFragment.
     */
    public Fragment currentFragment;
    public CropFragment cropFragment;

    public ProgressBar loadingBar;
    public int screenWidth, screenHeight;
    public final EditRecord undoStack = new EditRecord();
    public ProcessingService processingService;
    public ImageCanvasView editor;
    public ItemList layerManager;
    public ClipTask handler;
    public boolean isLayoutPending = false;
    /**
     * Overwritten in onCreate with a tier derived from the RAM and CPU levels, and then passed
     * into the maxSize calculation.
     */
    public int performanceTier = 3;
    /**
     * The same instance is passed to bindService in onCreate and to unbindService in onDestroy.
     */
    public final ProcessingConnection serviceConnection = new ProcessingConnection(1, this);

    /**
     * Each callback is bound to this activity. saveCallback is attached to the save task as both
     * its callback and its errorCallback in startSave.
     */
    public final EditorCallbacks cropCallback = new EditorCallbacks(this);
    public final EditorCallbacks adjustCallback = new EditorCallbacks(this);
    public final EditorCallbacks filterCallback = new EditorCallbacks(this);
    public final EditorCallbacks brushCallback = new EditorCallbacks(this);
    public final EditorCallbacks mosaicCallback = new EditorCallbacks(this);
    public final EditorCallbacks saveCallback = new EditorCallbacks(this);
    /**
     * 切换工具栏按钮状态：单选逻辑
     * 选中某个工具 → 其他工具自动取消选中
     */
    public final void updateToolState(int selectedTool, boolean selected) {
        // 所有工具取消选中
        if (selectedTool >= 0 && selectedTool <= 4) {
            // Deselection only runs for tools 0 to 4, so a call with 5 leaves the button selection
            // as it was.
            mosaicButton.setSelected(false);
            cropButton.setSelected(false);
            adjustButton.setSelected(false);
            filterButton.setSelected(false);
            brushButton.setSelected(false);
        }

        // 仅选中目标工具（如果 selected 为 true）
        switch (selectedTool) {
            // Crop disables gestures and cancels any running gesture animation, so the image does
            // not keep moving under the crop overlay. Deselecting crop does not turn gestures back
            // on here.
            case 0:
                cropButton.setSelected(selected);
                resetButton.setVisibility(selected ? View.VISIBLE : View.GONE);
                if (selected) {
                    gestureLayout.setCanOperate(false);
                    ValueAnimator animator = gestureLayout.animator;
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                break;
            case 1:
                adjustButton.setSelected(selected);
                resetButton.setVisibility(selected ? View.VISIBLE : View.GONE);
                // Adjust and filter turn gestures back on only when the gesture layout is not
                // locked.
                if (!gestureLayout.locked) gestureLayout.setCanOperate(true);
                break;
            case 2:
                filterButton.setSelected(selected);
                if (!gestureLayout.locked) gestureLayout.setCanOperate(true);
                break;
            // Mosaic shows the history bar, hides reset and compare, freezes gestures and switches
            // the editor view into its drawing mode. It sets the layer's editMode to 1 and
            // restores drawState from the layer's lastMode. Deselecting it turns gestures on
            // without checking locked.
            case 4:
                mosaicButton.setSelected(selected);
                if (selected) {
                    resetButton.setVisibility(View.GONE);
                    compareButton.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.VISIBLE);
                    gestureLayout.setCanOperate(false);
                    ValueAnimator animator = gestureLayout.animator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    editorView.setWBalanceMode(true);
                    if (imageEditor != null) {
                        imageEditor.editMode = 1;
                        drawState = imageEditor.lastMode;
                        updateDrawButtons(drawState);
                    }
                } else {
                    drawLayout.setVisibility(View.GONE);
                    gestureLayout.setCanOperate(true);
                    editorView.setWBalanceMode(false);
                }
                break;
            // Brush mirrors mosaic, but sets editMode 0 and restores drawState from editorMode
            // instead.
            case 3:
                brushButton.setSelected(selected);
                if (selected) {
                    resetButton.setVisibility(View.GONE);
                    compareButton.setVisibility(View.GONE);
                    drawLayout.setVisibility(View.VISIBLE);
                    gestureLayout.setCanOperate(false);
                    ValueAnimator animator = gestureLayout.animator;
                    if (animator != null) {
                        animator.cancel();
                    }
                    editorView.setWBalanceMode(true);
                    if (imageEditor != null) {
                        imageEditor.editMode = 0;
                        drawState = imageEditor.editorMode;
                        updateDrawButtons(drawState);
                    }
                } else {
                    drawLayout.setVisibility(View.GONE);
                    gestureLayout.setCanOperate(true);
                    editorView.setWBalanceMode(false);
                }
                break;
        }

        // 没有打开的面板时显示对比按钮
        if (currentFragment == null && cropFragment == null && filterFragment == null &&
                brushFragment == null && mosaicFragment == null) {
            // tuneFragment is not part of this check, so compare can reappear while the adjust
            // panel is open.
            compareButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Maps drawState to the history buttons: 2 enables only back, 1 enables only forward, and 3
     * enables neither. Any other value, including 0, enables both. Selected always mirrors enabled
     * so the button styling follows the state.
     */
    public final void updateDrawButtons(int type) {
        if (type == 2) {
            drawLastButton.setEnabled(true);
            drawNextButton.setEnabled(false);
            drawLastButton.setSelected(true);
            drawNextButton.setSelected(false);
        } else if (type == 1) {
            drawLastButton.setEnabled(false);
            drawNextButton.setEnabled(true);
            drawLastButton.setSelected(false);
            drawNextButton.setSelected(true);
        } else if (type == 3) {
            drawLastButton.setEnabled(false);
            drawNextButton.setEnabled(false);
            drawLastButton.setSelected(false);
            drawNextButton.setSelected(false);
        } else {
            drawLastButton.setEnabled(true);
            drawNextButton.setEnabled(true);
            drawLastButton.setSelected(true);
            drawNextButton.setSelected(true);
        }
    }
    /**
     * With a panel open, Back closes it through clearFragments and stays on the screen. Only when
     * no panel is open does it ask about leaving.
     */
    @Override
    public final void onBackPressed() {
        if (currentFragment != null) {
            clearFragments(currentTool);
            return;
        }
        showExitDialog();
    }
    /**
     * Returns early once the activity is finishing or destroyed, because a dialog cannot be shown
     * on a window that is going away.
     */
    public final void showExitDialog() {
        if (isFinishing() || isDestroyed()) return;
        ExitDialog dialog = new ExitDialog(this);
        dialog.exitHost = new MultiCallback(14,this);
        dialog.show();
    }
    /**
     * Removes only the crop panel and resets the toolbar for the current tool. currentTool is left
     * unchanged; the onClick callers set it to 5 afterwards.
     */
    public final void dismissCropFragment() {
        if (cropFragment != null) {
            removeFragment(cropFragment);
            cropFragment = null;
            updateToolState(currentTool,false);
        }
    }
    /**
     * The parameter shadows the field: the switch branches on the argument, while updateToolState
     * reads this.currentTool. The first three blocks have already cleared currentFragment,
     * cropFragment and tuneFragment, so by the time the switch runs, cases 0 and 1 only reset
     * toolbar state. The filter, brush and mosaic cases reset the buttons only if their panel
     * existed.
     */
    public final void clearFragments(int currentTool){
        if (currentFragment != null) {
            removeFragmentIfPresent(currentFragment);
            currentFragment = null;
        }
        if (cropFragment != null) {
            removeFragmentIfPresent(cropFragment);
            cropFragment = null;
        }
        if (tuneFragment != null) {
            removeFragmentIfPresent(tuneFragment);
            tuneFragment = null;
        }
        switch (currentTool){
            case 0:
                if (cropFragment != null) {
                    removeFragment(cropFragment);
                    cropFragment = null;
                }
                updateToolState(this.currentTool,false);
                break;
            case 1:
                if (tuneFragment != null) {
                    removeFragment(tuneFragment);
                    tuneFragment = null;
                }
                updateToolState(this.currentTool,false);
                break;
            case 2:
                if (filterFragment != null) {
                    removeFragment(filterFragment);
                    filterFragment = null;
                    updateToolState(this.currentTool,false);
                }
                break;
            case 3:
                if (brushFragment != null) {
                    removeFragment(brushFragment);
                    brushFragment = null;
                    updateToolState(this.currentTool,false);
                }
                break;
            case 4:
                if (mosaicFragment != null) {
                    removeFragment(mosaicFragment);
                    mosaicFragment = null;
                    updateToolState(this.currentTool,false);
                }
                break;
        }
    }
    /**
     * Reads the pixel size from EXIF. With no save path on SDK above 24, it reads from a
     * content-resolver stream; otherwise it reads from the resolved file path. A missing tag makes
     * Integer.valueOf(null) throw NumberFormatException, which the catch swallows. The fallback
     * then uses a square of the shorter screen side, for example 1080×1080 on a 1080×2400 screen.
     * screenWidth and screenHeight must be set before this call.
     */
    public final void loadImageSize(Context context, Uri uri) {
        try {
            imagePath = com.bumptech.glide.e_2.k(context, uri);
            java.io.InputStream inputStream = null;
            ExifInterface exifInterface;
            if (TextUtils.isEmpty(savePath) && Build.VERSION.SDK_INT > 24) {
                EnumNames.ensureInit();
                inputStream = getContentResolver().openInputStream(uri);
                try {
                    exifInterface = new ExifInterface(inputStream);
                } finally {
                    // Closing in finally releases the stream even when ExifInterface fails to
                    // parse it.
                    inputStream.close();
                }
            } else {
                exifInterface = new ExifInterface(imagePath);
            }
            imageWidth = Integer.valueOf(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
            imageHeight = Integer.valueOf(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback runs if either side is still 0, so a parsed width with a missing height is
        // also replaced.
        if (imageWidth == 0 || imageHeight == 0) {
            imageWidth = imageHeight = Math.min(screenWidth, screenHeight);
        }
    }
    /**
     * Each removal is its own transaction, committed asynchronously with state loss allowed, so it
     * also works after onSaveInstanceState. If the argument is currentFragment itself, it is
     * removed twice in separate transactions.
     */
    public final void removeFragment(Fragment fragment) {
        if (currentFragment != null) {
            removeFragmentIfPresent(currentFragment);
            currentFragment = null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Runs only when an image URI is present. It copies the registry algorithms into a new image
     * layer, registers each one with the layer's GPU processor, inserts the layer as canvas item
     * 0, refreshes the canvases, attaches the crop listener, queues a preview task, and opens the
     * filter panel unless skipFilterPanel is set.
     */
    public final void initProcessing() {
        if (imageUri != null) {
            imageEditor = new SimpleEditorLayer(this, editor);
            imageEditor.listener = this;
            imageEditor.imageUri = imageUri;
            ArrayList algorithms = AlgorithmRegistry.algorithms;
            ArrayList algorithmList = imageEditor.algorithms;
            algorithmList.clear();
            algorithmList.addAll(algorithms);
            // Every algorithm reaches gpuProc in registry order. If several are LutAlgorithm, the
            // last one becomes filterHandler.
            Iterator iterator = algorithmList.iterator();
            while (iterator.hasNext()) {
                Algorithm algorithm = (Algorithm) iterator.next();
                if (algorithm instanceof LutAlgorithm) {
                    imageEditor.filterHandler = (LutAlgorithm) algorithm;
                }
                imageEditor.gpuProc.addAlgorithm(algorithm);
            }
            ItemList itemList = layerManager;
            SimpleEditorLayer layer = imageEditor;
            // The canvas must have no items yet. Any existing item throws
            // IllegalArgumentException, so a second call on the same canvas fails before the layer
            // is added.
            if (itemList.items.size() > 0) {
                if (itemList.items.size() == 1) {
                    itemList.get(0);
                    throw new IllegalArgumentException("Duplicate [Image]layers are not allowed.");
                }
                itemList.get(0);
                itemList.get(1);
                throw new IllegalArgumentException("Duplicate [Image]layers are not allowed.");
            }
            itemList.items.add(0, layer);
            // 通知画布重新布局新加入的图片图层
            for (Object listener : itemList.listeners) {
                ImageCanvasView canvas = (ImageCanvasView) listener;
                if (canvas.relayoutEnabled) {
                    canvas.items.get(0).onFrameChanged(canvas.bounds, false);
                    CropRenderer renderer = canvas.listener;
                    if (renderer != null) {
                        renderer.refresh();
                    }
                }
            }
            if (cropController != null) {
                SimpleEditorLayer callbackLayer = imageEditor;
                cropController.setOnCropParamsChangeListener(callbackLayer);
            }
            // processingService is dereferenced here, before the null check below.
            processingService.maxSize = maxSize;
            imageEditor.mirrorFlag = false;
            EditSession task = new EditSession(ProcessType.Preview);
            task.imageUri = imageEditor.imageUri;
            task.callback = imageEditor;
            if (processingService != null) {
                // Holds the service's monitor while the task is enqueued. A ProcessingTask goes to
                // a new ProcessingHandler; anything else goes to the worker found for the image
                // URI. If no worker exists, the task is dropped without any message.
                synchronized (processingService) {
                    if ((Object) task instanceof ProcessingTask)
                        new ProcessingHandler((ProcessingTask) (Object) task, processingService).handler.obtainMessage(3).sendToTarget();
                    else {
                        ProcessingWorker processingHandler = processingService.getWorker(task.imageUri);
                        if (processingHandler != null) processingHandler.submit(task);
                    }
                }
            }
            if (!skipFilterPanel) showFilterFragment();
        }
    }
    /**
     * A null-safe single removal that, unlike removeFragment, leaves currentFragment alone.
     */
    public final void removeFragmentIfPresent(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
    /**
     * Below API 34 a media permission is required: on 33, READ_MEDIA_IMAGES or READ_MEDIA_VIDEO;
     * on 31 and 32, READ_EXTERNAL_STORAGE; on 30 and below, WRITE_EXTERNAL_STORAGE or
     * READ_EXTERNAL_STORAGE. A result of 0 means granted. For example, on API 32 with read storage
     * denied, a toast is shown and nothing is saved. API 34 and above skip the check.
     */
    public final void startSave(boolean skipCheck) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 34 && (sdk == 33
                ? ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != 0
                : sdk > 30 ? ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0
                : ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0)) {
            Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
            return;
        }
        // There are two paths. When skipCheck is true and no crop panel is open, the editor is
        // laid out at full image size and rendering waits for the next layout pass. Otherwise the
        // canvas is rendered at once at its on-screen size and sent to the service.
        pendingSave = skipCheck;
        loadingBar.setVisibility(View.VISIBLE);
        LayerInfo layerInfo = new LayerInfo(savePath);
        layerInfo.imageUri = imageUri;
        if (skipCheck && cropFragment == null) {
            // The source bitmap size is preferred, for example 4000×3000. A missing bitmap, or a 0
            // side, falls back to the EXIF size from loadImageSize.
            int width = imageEditor.sourceBitmap != null ? imageEditor.sourceBitmap.getWidth() : 0;
            int height = imageEditor.sourceBitmap != null ? imageEditor.sourceBitmap.getHeight() : 0;
            if (width == 0) {
                width = imageWidth;
            }

            if (height == 0) {
                height = imageHeight;
            }

            editorView.sizeLocked = true;
            editorView.contentWidth = width;
            editorView.contentHeight = height;
            editorView.requestLayout();
            layerInfo.width = width;
            layerInfo.height = height;
            layerInfo.preview = true;
            RenderJob format = new RenderJob();
            format.maxWidth = editorView.getMaxWidth();
            format.maxHeight = editorView.getMaxHeight();
            format.editor = editor;
            isLayoutPending = true;
            // The listener gets layerInfo and the render job. It renders only after requestLayout
            // has applied the locked content size, and isLayoutPending marks that a render is
            // outstanding.
            editorView.addOnLayoutChangeListener(new LayoutChangeListener(this, layerInfo, format));
        } else {
            // Clearing relayoutEnabled makes the canvas-relayout loop in initProcessing skip this
            // canvas while the size is frozen for rendering.
            editor.relayoutEnabled = false;
            int width = editorView.getEditorWidth();
            int height = editorView.getEditorHeight();
            editorView.sizeLocked = true;
            editorView.contentWidth = width;
            editorView.contentHeight = height;
            editorView.requestLayout();
            layerInfo.preview = skipCheck;
            RenderJob format = new RenderJob();
            format.maxWidth = editorView.getMaxWidth();
            format.maxHeight = editorView.getMaxHeight();
            format.editor = editor;
            // Renders synchronously on this thread, bounded by the editor view's maximum width and
            // height.
            Bitmap bitmap = format.render();
            ProcessingTask saveTask = new ProcessingTask(layerInfo, bitmap);
            EditorCallbacks callback = saveCallback;
            saveTask.errorCallback = callback;
            // The clip task is created on first use and keeps any clip already on the task.
            if (saveTask.clip == null) {
                saveTask.clip = new ClipTask(saveTask);
            }
            saveTask.callback = callback;
            if (processingService != null) {
                synchronized (processingService) {
                    new ProcessingHandler(saveTask, processingService).handler.obtainMessage(3).sendToTarget();
                }
            }
        }
    }
    /**
     * Closes every panel and marks filter as the current tool even when no image layer exists yet.
     * The panel itself is built only when the layer exists, and it receives the URI and the saved
     * filter position. imageUri must be non-null here because of toString.
     */
    public final void showFilterFragment() {
        clearFragments(currentTool);
        resetButton.setVisibility(View.GONE);
        compareButton.setVisibility(View.VISIBLE);
        currentTool = 2;
        if (imageEditor != null) {
            filterFragment = new FilterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_image_uri", imageUri.toString());
            EditState edit = imageEditor.editState;
            if (edit != null) {
                bundle.putInt("key_filter_position", edit.filterPosition);
            }
            filterFragment.setArguments(bundle);
            currentFragment = filterFragment;
            addFragment(filterFragment);
            updateToolState(currentTool, true);
        }
    }
    /**
     * Dispatches by view id. Each tool button toggles its own panel. Adjust, filter, brush and
     * mosaic first close a crop panel that has pending transform changes, then wait in state 5
     * until the crop finishes.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // While crop processing is pending, crop taps are ignored. Opening the crop panel resets
        // the controller's saved image size to 0 before the panel is added.
        if (id == R.id.simple_editor_crop) {
            if (currentTool == 5) {
                if (imageEditor != null && !imageEditor.cropFinished) return;
            }
            if (cropFragment != null) {
                removeFragment(cropFragment);
                cropFragment = null;
                updateToolState(currentTool, false);
            } else {
                clearFragments(currentTool);
                resetButton.setVisibility(View.VISIBLE);
                compareButton.setVisibility(View.GONE);
                if (cropController != null) {
                    cropController.setSaveImageSize(0);
                }
                currentTool = 0;
                cropFragment = new CropFragment();
                currentFragment = cropFragment;
                addFragment(currentFragment);
                updateToolState(currentTool, true);
            }
        } else if (id == R.id.simple_editor_adjust) {
            // Closing a changed crop consumes this tap. The adjust panel only opens on a later
            // tap, once cropFinished is true.
            if (cropFragment != null && imageEditor != null && imageEditor.transform != null && imageEditor.transform.hasChanges()) {
                dismissCropFragment();
                currentTool = 5;
                return;
            }
            if (currentTool == 5) {
                if (imageEditor != null && !imageEditor.cropFinished) return;
            }
            if (tuneFragment != null) {
                removeFragment(tuneFragment);
                tuneFragment = null;
                updateToolState(currentTool, false);
            } else {
                clearFragments(currentTool);
                compareButton.setVisibility(View.VISIBLE);
                currentTool = 1;
                tuneFragment = new TuneFragment();
                Bundle bundle = new Bundle();
                if (imageEditor != null) {
                    EditState edit = imageEditor.editState;
                    // The layer's editState is read here without the null check used in
                    // showFilterFragment.
                    bundle.putInt("key_tune_position", edit.tunePosition);
                }
                tuneFragment.setArguments(bundle);
                currentFragment = tuneFragment;
                addFragment(tuneFragment);
                updateToolState(currentTool, true);
            }
        } else if (id == R.id.simple_editor_filter) {
            if (cropFragment != null && imageEditor != null && imageEditor.transform != null && imageEditor.transform.hasChanges()) {
                dismissCropFragment();
                currentTool = 5;
                return;
            }
            if (currentTool == 5) {
                if (imageEditor != null && !imageEditor.cropFinished) return;
            }
            if (filterFragment != null) {
                removeFragment(filterFragment);
                filterFragment = null;
                updateToolState(currentTool, false);
            } else {
                showFilterFragment();
            }
        } else if (id == R.id.simple_editor_brush) {
            if (cropFragment != null && imageEditor != null && imageEditor.transform != null && imageEditor.transform.hasChanges()) {
                dismissCropFragment();
                currentTool = 5;
                return;
            }
            if (currentTool == 5) {
                if (imageEditor != null && !imageEditor.cropFinished) return;
            }
            if (brushFragment != null) {
                removeFragment(brushFragment);
                brushFragment = null;
                updateToolState(currentTool, false);
            } else {
                // Coming straight from crop, the stroke width is set to 10 before the brush panel
                // opens.
                if (currentTool == 0) imageEditor.setStrokeWidth(10);
                clearFragments(currentTool);
                currentTool = 3;
                if (imageEditor != null) {
                    brushFragment = new DrawFragment();
                    if (imageEditor != null) {
                        Bundle bundle = new Bundle();
                        // The panel is seeded from the layer's current brush size, stroke colour
                        // and stroke mode.
                        bundle.putInt("key_draw_size", imageEditor.brushSize);
                        bundle.putInt("key_draw_color", imageEditor.strokeColor);
                        bundle.putInt("key_draw_position", imageEditor.strokeMode);
                        brushFragment.setArguments(bundle);
                    }
                    currentFragment = brushFragment;
                    addFragment(brushFragment);
                    updateToolState(currentTool, true);
                }
            }
        } else if (id == R.id.simple_editor_mosaic) {
            if (cropFragment != null && imageEditor != null && imageEditor.transform != null && imageEditor.transform.hasChanges()) {
                dismissCropFragment();
                currentTool = 5;
                return;
            }
            if (currentTool == 5) {
                if (imageEditor != null && !imageEditor.cropFinished) return;
            }
            if (mosaicFragment != null) {
                removeFragment(mosaicFragment);
                mosaicFragment = null;
                updateToolState(currentTool, false);
            } else {
                // Coming straight from crop, the brush size is set to 30 before the mosaic panel
                // opens.
                if (currentTool == 0) imageEditor.setBrushSize(30);
                clearFragments(currentTool);
                currentTool = 4;
                if (imageEditor != null) {
                    mosaicFragment = new MosaicFragment();
                    if (imageEditor != null) {
                        Bundle bundle = new Bundle();
                        // Converts the pixel radius to dp, rounded to the nearest value. For
                        // example, a radius of 65 at density 2.0 gives 32.5 + 0.5, which truncates
                        // to 33.
                        bundle.putInt("key_mosaic_size", (int) (imageEditor.radius / imageEditor.context.getResources().getDisplayMetrics().density + 0.5f));
                        mosaicFragment.setArguments(bundle);
                    }
                    currentFragment = mosaicFragment;
                    addFragment(mosaicFragment);
                    updateToolState(currentTool, true);
                }
            }
        } else if (id == R.id.simple_editor_reset) {
            // Reset only does something for crop (0) and adjust (1); for other tools it does
            // nothing.
            switch (currentTool) {
                case 0:
                    // The crop reset selects the first ratio, sets mode NONE with zero rotation
                    // and angle, and pushes the ratio and state to the crop view. It then moves
                    // the ratio highlight, applies the transform to the layer and centres the
                    // ruler at 0.5. It needs at least one ratio item.
                    if (cropFragment != null && cropFragment.cropState != null && imageEditor != null) {
                        ArrayList ratioItems = cropFragment.ratios;
                        if (ratioItems.size() > 0) {
                            cropFragment.selectedIndex = 0;
                            CropState cropState = cropFragment.cropState;
                            cropState.mode = CropMode.NONE;
                            cropState.rotation = 0.0f;
                            cropState.angle = 0.0f;
                            CropRatio ratio = ((RatioItem) ratioItems.get(0)).ratio;
                            CropControllerView cropView = cropFragment.cropView;
                            if (cropView != null) {
                                cropView.setRatio(ratio);
                                cropFragment.cropView.setCropState(cropFragment.cropState);
                            }
                            RatioAdapter ratioAdapter = cropFragment.ratioAdapter;
                            int ratioPosition = cropFragment.selectedIndex;
                            // Both the old and the new rows are notified, so the old highlight
                            // clears and the new one draws.
                            int previous = ratioAdapter.selectedIndex;
                            ratioAdapter.selectedIndex = ratioPosition;
                            ratioAdapter.notifyItemChanged(previous);
                            ratioAdapter.notifyItemChanged(ratioAdapter.selectedIndex);
                            imageEditor.setTransform(cropFragment.cropState);
                            cropFragment.ruleView.setProgress(0.5f);
                        }
                    }
                    break;
                case 1:
                    if (tuneFragment != null) {
                        if (imageEditor != null) {
                            // Reads each filter's amount before update(), so the non-zero test
                            // uses the value from before the update. Only entries that were
                            // non-zero are set to 0 and reapplied to the layer. A grain entry is
                            // reset when either level is non-zero, with amount and size both set
                            // to 0.
                            ArrayList<AlgorithmEntry> entries = AlgorithmRegistry.entries;
                            Iterator<AlgorithmEntry> iterator = entries.iterator();
                            while (iterator.hasNext()) {
                                AlgorithmEntry entry = iterator.next();
                                Algorithm algorithm = entry.algorithm;
                                if (algorithm instanceof FilterAlgorithm) {
                                    FilterAlgorithm filter = (FilterAlgorithm) algorithm;
                                    float amount = filter.amount;
                                    filter.update();
                                    if (amount != 0.0f) {
                                        entry.value = 0.0f;
                                        imageEditor.applyAdjustment(entry);
                                    }
                                } else {
                                    if (algorithm instanceof GrainAlgorithm) {
                                        GrainAlgorithm grain = (GrainAlgorithm) algorithm;
                                        if (grain.levelA != 0.0f || grain.levelB != 0.0f) {
                                            entry.grainAmount = 0;
                                            entry.grainSize = 0;
                                            imageEditor.applyAdjustment(entry);
                                        }
                                    }
                                }
                            }
                        }
                        // After the algorithms are reset, the panel UI is reset too. seekBarValue
                        // 0 doubles as the adapter's selected index, the list scrolls to the top,
                        // the adapter is refilled from the panel's items, and the first item is
                        // shown.
                        TuneFragment tuneFragment = this.tuneFragment;
                        if (tuneFragment.adapter != null && tuneFragment.seekBar != null) {
                            tuneFragment.seekBarValue = 0;
                            tuneFragment.recyclerView.scrollToPosition(0);
                            tuneFragment.valueText.setText("0");
                            TuneAdapter tuneAdapter = tuneFragment.adapter;
                            ArrayList<AlgorithmEntry> il = tuneFragment.items;
                            int i = tuneFragment.seekBarValue;
                            int select = tuneAdapter.selectedIndex;
                            tuneAdapter.selectedIndex = i;
                            tuneAdapter.items.clear();
                            tuneAdapter.items.addAll(il);
                            tuneAdapter.notifyDataSetChanged();
                            if (tuneFragment.items != null && tuneFragment.items.size() > 0) {
                                tuneFragment.showItem(tuneFragment.items.get(tuneFragment.seekBarValue), tuneFragment.seekBarValue);
                            }
                        }
                    }
                    break;
            }
        } else {
            if (id == R.id.simple_editor_save) {
                // Saving with the crop panel open first commits the crop view and copies its
                // bounds into the crop state. It then hides the overlay, shows the loader and
                // posts message 3 after 100 ms. Removing any pending copy first turns repeated
                // taps into one delayed message.
                if (currentTool == 0 && cropFragment != null) {
                    CropControllerView cropView = cropFragment.cropView;
                    if (cropView != null) {
                        cropView.commit();
                        CropControllerView committedView = cropFragment.cropView;
                        CropState cropState = cropFragment.cropState;
                        cropState.setSize(committedView.bounds.width(), committedView.bounds.height());
                        committedView.cropState = cropState;
                    }
                    cropController.active = false;
                    cropController.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, 100L);
                    return;
                }
                // With no crop panel open, saving takes the full-size, deferred-render path of
                // startSave.
                startSave(true);
                return;
            }
            if (id == R.id.simple_editor_close) {
                showExitDialog();
            } else if (id == R.id.simple_editor_draw_last) {
                // Steps back one stroke. Brush uses finishedEditors as the full history, with
                // finishedStrokes holding the first editorCount entries. Mosaic uses redoList and
                // strokeList with strokeCount. The count is clamped at 0. For example, with 3
                // strokes and a count of 1, going back gives 0 visible strokes and drawState 1, so
                // only forward is enabled.
                if (imageEditor != null) {
                    if (currentTool == 3) {
                        imageEditor.editorCount--;
                        if (imageEditor.editorCount <= 0) imageEditor.editorCount = 0;

                        imageEditor.finishedStrokes.clear();
                        for (int i = 0; i < imageEditor.editorCount; i++) {
                            imageEditor.finishedStrokes.add(imageEditor.finishedEditors.get(i));
                        }
                        imageEditor.invalidateView();
                        if (imageEditor.finishedEditors.size() == imageEditor.editorCount) {
                            drawState = 2;
                        } else if (imageEditor.editorCount == 0) {
                            drawState = 1;
                        } else {
                            drawState = 0;
                        }
                    } else if (currentTool == 4) {
                        imageEditor.strokeCount--;
                        if (imageEditor.strokeCount <= 0) imageEditor.strokeCount = 0;

                        imageEditor.strokeList.clear();
                        for (int i = 0; i < imageEditor.strokeCount; i++) {
                            imageEditor.strokeList.add(imageEditor.redoList.get(i));
                        }
                        imageEditor.invalidateView();
                        if (imageEditor.redoList.size() == imageEditor.strokeCount) {
                            drawState = 2;
                        } else if (imageEditor.strokeCount == 0) {
                            drawState = 1;
                        } else {
                            drawState = 0;
                        }
                    }
                    // For tools other than brush and mosaic, drawState keeps its old value, but
                    // the buttons are still refreshed.
                    updateDrawButtons(drawState);
                }
            } else if (id == R.id.simple_editor_draw_next) {
                // Steps forward one stroke, clamped to the history size. For example, with 3
                // strokes and a count of 2, the count becomes 3, all strokes are visible and
                // drawState becomes 2, so only back is enabled.
                if (imageEditor != null) {
                    if (currentTool == 3) {
                        imageEditor.editorCount++;
                        if (imageEditor.editorCount >= imageEditor.finishedEditors.size()) imageEditor.editorCount = imageEditor.finishedEditors.size();
                        imageEditor.finishedStrokes.clear();
                        for (int i = 0; i < imageEditor.editorCount; i++) {
                            imageEditor.finishedStrokes.add(imageEditor.finishedEditors.get(i));
                        }
                        imageEditor.invalidateView();
                        if (imageEditor.finishedEditors.size() == imageEditor.editorCount) {
                            drawState = 2;
                        } else if (imageEditor.editorCount == 0) {
                            drawState = 1;
                        } else {
                            drawState = 0;
                        }
                    } else if (currentTool == 4) {
                        imageEditor.strokeCount++;
                        if (imageEditor.strokeCount >= imageEditor.redoList.size()) imageEditor.strokeCount = imageEditor.redoList.size();
                        imageEditor.strokeList.clear();
                        for (int i = 0; i < imageEditor.strokeCount; i++) {
                            imageEditor.strokeList.add(imageEditor.redoList.get(i));
                        }
                        imageEditor.invalidateView();
                        if (imageEditor.redoList.size() == imageEditor.strokeCount) {
                            drawState = 2;
                        } else if (imageEditor.strokeCount == 0) {
                            drawState = 1;
                        } else {
                            drawState = 0;
                        }
                    }
                    updateDrawButtons(drawState);
                }
            }
        }
    }
    /**
     * The guard reads currentFragment, which must be non-null. The add is committed immediately
     * into the content container without a back stack, because onBackPressed handles closing
     * panels. commitNow means the panel exists when updateToolState runs next.
     */
    public final void addFragment(Fragment fragment) {
        if (currentFragment.isAdded() || currentFragment.isRemoving()) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.simple_editor_content, fragment, null);
        transaction.disallowAddToBackStack();
        transaction.commitNowAllowingStateLoss();
    }
    /**
     * The order matters. The intent is parsed and the views bound before the service is bound and
     * the canvas built. The screen size must be known before loadImageSize, and the image size
     * before maxSize is computed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_editor);
        getWindow().setNavigationBarColor(Color.BLACK);
        Intent intent = getIntent();
        if (intent != null) {
            String backgroundPath = intent.getStringExtra("key_background_path");
            // key_background_path takes priority; the intent data URI is used only when that extra
            // is empty.
            if (!TextUtils.isEmpty(backgroundPath)) imageUri = Uri.parse(backgroundPath);
            if (imageUri == null) imageUri = intent.getData();
            savePath = intent.getStringExtra("key-save-path");
            requestCode = intent.getIntExtra("key_request_code", -1);
        }
        editorView = findViewById(R.id.simple_editor_editorView);
        gestureLayout = findViewById(R.id.simple_editor_gesture);
        contentLayout = findViewById(R.id.simple_editor_content);
        mosaicButton = findViewById(R.id.simple_editor_mosaic);
        cropButton = findViewById(R.id.simple_editor_crop);
        adjustButton = findViewById(R.id.simple_editor_adjust);
        filterButton = findViewById(R.id.simple_editor_filter);
        brushButton = findViewById(R.id.simple_editor_brush);
        closeButton = findViewById(R.id.simple_editor_close);
        saveButton = findViewById(R.id.simple_editor_save);
        compareButton = findViewById(R.id.simple_editor_contrast);
        resetButton = findViewById(R.id.simple_editor_reset);
        editorScrollView = findViewById(R.id.simple_editor_scrollView);
        cropController = findViewById(R.id.simple_editor_crop_view);
        drawLayout = findViewById(R.id.simple_editor_draw);
        drawLastButton = findViewById(R.id.simple_editor_draw_last);
        drawNextButton = findViewById(R.id.simple_editor_draw_next);
        loadingBar = findViewById(R.id.simple_editor_loading);
        adContainer = findViewById(R.id.simple_editor_ad_view);
        LinearLayoutCompat top = findViewById(R.id.simple_editor_top);
        mosaicButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        editorScrollView.setCanScroll(false);
        drawLastButton.setOnClickListener(this);
        drawNextButton.setOnClickListener(this);
        // The registry and the filter chain are constructed without keeping the instances.
        new AlgorithmRegistry();
        handler = new ClipTask(this);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not running.
        bindService(new Intent(this, ProcessingService.class), serviceConnection, 1);
        new FilterChain(this);
        fragmentManager = getSupportFragmentManager();
        // The canvas is created in code and attached to editorView. Its items list becomes
        // layerManager, which initProcessing fills with the image layer.
        ImageCanvasView canvasView = new ImageCanvasView(this);
        editor = canvasView;
        layerManager = canvasView.items;
        EditorView editorView = this.editorView;
        editor.listener = editorView;
        editorView.setEditor(editor);
        editorView.setLayerOverEditor(cropController);
        ActivityManager.MemoryInfo memInfo1 = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo1);
        // Total RAM in MB maps to a level: up to 2000 is 0, up to 3000 is 1, up to 4000 is 2, up
        // to 6000 is 3, and anything above is 4. For example, 3800 MB gives level 2.
        long ramMB = memInfo1.totalMem / 1024 / 1024;
        int ramLevel = ramMB <= 2000 ? 0 : ramMB <= 3000 ? 1 : ramMB <= 4000 ? 2 : ramMB <= 6000 ? 3 : 4;
        String hardwareName = "";
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String line, lastLine = "";
            while ((line = br.readLine()) != null) lastLine = line;
            // Only the last line of /proc/cpuinfo is examined. If it contains "Hardware", the text
            // after the first colon and its whitespace is taken; otherwise, or when reading fails,
            // Build.HARDWARE is used.
            hardwareName = lastLine.contains("Hardware") ? lastLine.split(":\\s+", 2)[1] : Build.HARDWARE;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            hardwareName = Build.HARDWARE;
        } catch (IOException e2) {
            e2.printStackTrace();
            hardwareName = Build.HARDWARE;
        }
        // Finds the highest per-core cpuinfo_max_freq in kHz. The core count comes from the
        // possible or present CPU range, or else from counting CPU directories. Cores whose file
        // is missing or unreadable are skipped.
        int maxFreq = -1;
        try {
            int processors = -1, cores = 0;
            while (true) {
                try {
                    processors = CoroutineScopes.readCpuRange("/sys/devices/system/cpu/possible");
                    if (processors == -1) processors = CoroutineScopes.readCpuRange("/sys/devices/system/cpu/present");
                    if (processors == -1) processors = new File("/sys/devices/system/cpu/").listFiles(CoroutineScopes.CPU_DIR_FILTER).length;
                } catch (SecurityException se) {
                    processors = -1;
                } catch (NullPointerException npe) {
                    processors = -1;
                }
                if (cores >= processors) break;
                String path = "/sys/devices/system/cpu/cpu" + cores + "/cpufreq/cpuinfo_max_freq";
                File file = new File(path);
                if (!file.exists() || !file.canRead()) {
                    cores++;
                    continue;
                }
                byte[] buf = new byte[128];
                Integer freq;
                FileInputStream fis = new FileInputStream(file);
                try {
                    fis.read(buf);
                    int end;
                    // Parses only the leading digits, so a file holding 2841600 followed by a
                    // newline yields 2841600. A file with no leading digit throws
                    // NumberFormatException, which is ignored.
                    for (end = 0; Character.isDigit(buf[end]) && end < 128; end++) ;
                    freq = Integer.parseInt(new String(buf, 0, end));
                    if (freq > maxFreq) maxFreq = freq;
                } catch (NumberFormatException nfe) {
                } finally {
                    fis.close();
                }
                cores++;
            }
            // If no core reported a frequency, this falls back to the first 1024 bytes of
            // /proc/cpuinfo. It takes the first line starting with "cpu MHz" and multiplies the
            // value by 1000 to match the kHz unit used above.
            if (maxFreq == -1) {
                FileInputStream fis = new FileInputStream("/proc/cpuinfo");
                try {
                    byte[] buf = new byte[1024];
                    int len = fis.read(buf);
                    // 只取第一个 "cpu MHz" 行
                    scan:
                    for (int i = 0; i < len; i++) {
                        // A line start is index 0 or the byte after a newline. The inner loop
                        // compares the bytes there with "cpu MHz" and stops at the first mismatch.
                        if (buf[i] == '\n' || i == 0) {
                            if (buf[i] == '\n') i++;
                            for (int j = i; j < len; j++) {
                                int s = j - i;
                                if (buf[j] != "cpu MHz".charAt(s)) break;
                                if (s == "cpu MHz".length() - 1) {
                                    int freq = CoroutineScopes.parseMhz(j, buf);
                                    freq *= 1000;
                                    if (freq > maxFreq) maxFreq = freq;
                                    break scan;
                                }
                            }
                        }
                    }
                } catch (IOException ioe) {
                } catch (NumberFormatException nfe) {
                } finally {
                    fis.close();
                }
            }
        } catch (IOException e) {
            maxFreq = -1;
        }
        // Converts kHz to MHz with integer division. An unknown frequency of -1 becomes 0 and
        // lands in level 0.
        int cpuFreqMHz = maxFreq / 1000;
        // MHz maps to a level: up to 1600 is 0, up to 2000 is 1, up to 2500 is 2, and anything
        // above is 3.
        int cpuFreqLevel = cpuFreqMHz <= 1600 ? 0 : cpuFreqMHz <= 2000 ? 1 : cpuFreqMHz <= 2500 ? 2 : 3;
        // A RAM level of 0 or 1, or a CPU level of 0, gives tier 0. RAM level 2 with CPU level 1
        // or higher gives tier 1. RAM levels 3 and 4 give 2 when the CPU level is above 1,
        // otherwise 1. For example, 8 GB at 2841 MHz gives tier 2, while 3.8 GB at 1800 MHz gives
        // tier 1.
        performanceTier = ramLevel == 0 || ramLevel == 1 || cpuFreqLevel == 0 ? 0 : ramLevel == 2 && cpuFreqLevel >= 1 ? 1 : ramLevel <= 2 ? -1 : cpuFreqLevel > 1 ? 2 : 1;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo2 = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo2);
        // Available RAM at launch time, in MB, used in the maxSize calculation below.
        int availRamMB = (int) ((float) memInfo2.availMem / 1024.0f / 1024.0f);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A provisional value, the shorter screen side, which the call two lines later replaces
        // using the screen width, image size, tier and available RAM.
        maxSize = screenWidth > screenHeight ? screenHeight : screenWidth;
        loadImageSize(this, imageUri);
        maxSize = com.bumptech.glide.e_2.j(screenWidth, imageWidth, imageHeight, performanceTier, availRamMB);
        // The compare button starts selected, and its press-and-hold behaviour comes from a touch
        // listener rather than a click.
        compareButton.setSelected(true);
        compareButton.setOnTouchListener(new DetailTouchListener(2, this));
        // Initial toolbar: drawState 3 disables both history buttons and currentTool 2 selects
        // filter, ahead of the filter panel that initProcessing opens.
        updateDrawButtons(drawState);
        updateToolState(currentTool, true);
        AppHelper.getAdsHelper(getApplication()).showBanner(this, adContainer);
    }
    /**
     * Frees resources after super.onDestroy. It unbinds the service, marks the layer and its GPU
     * processor released, frees the native processor handle and its texture buffer, recycles the
     * three layer bitmaps and tears down the banner.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) unbindService(serviceConnection);
        if (imageEditor != null) {
            imageEditor.released = true;
            if (imageEditor.gpuProc != null) {
                GpuImageProc processChain = imageEditor.gpuProc;
                processChain.released = true;
                // The released flags are set before the native handles are freed. gpuProc is then
                // set to null so the layer cannot reach the freed processor.
                GpuImageProcNativeBridge.releaseGpuImageProc(processChain.nativeHandle);
                if (processChain.glContextHelper != null)
                    GpuImageProcNativeBridge.releaseCACOTextureBuffer(processChain.glContextHelper.a);
                imageEditor.gpuProc = null;
            }
            // Each bitmap is recycled only if it still exists and is not already recycled, then
            // the reference is cleared.
            if (imageEditor.sourceBitmap != null && !imageEditor.sourceBitmap.isRecycled()) {
                imageEditor.sourceBitmap.recycle();
                imageEditor.sourceBitmap = null;
            }
            if (imageEditor.thumbnail != null && !imageEditor.thumbnail.isRecycled()) {
                imageEditor.thumbnail.recycle();
                imageEditor.thumbnail = null;
            }
            if (imageEditor.scaledBitmap != null && !imageEditor.scaledBitmap.isRecycled()) {
                imageEditor.scaledBitmap.recycle();
                imageEditor.scaledBitmap = null;
            }
        }
        // The banner is destroyed before the container is emptied and the field cleared, so later
        // onResume calls skip it through the null check.
        AppHelper.getAdsHelper(getApplication()).destroyBanner(adContainer);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Only hides the banner. Nothing here shows it again during this activity's lifetime.
        if (AdUtils.isAdFree(this)) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Adds nothing to the superclass handling; touches on the image are handled by the gesture
     * layout and canvas views.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
