/*
 * Runs the crop panel of the editor. The host activity supplies the callbacks and the shared crop
 * overlay view, and the panel keeps one CropState for the whole session. The view setup builds the
 * aspect-ratio strip, then turns the overlay on and pushes the state to it. The mirror button, the
 * rotate button and the straighten ruler each change that same CropState and send it back through
 * the controller. Once setup has run and edits are made, U copies the state into the activity's
 * undo record, hides the overlay and may queue a delayed reprocess of the image.
 */
package app.editor;

import android.content.Context;
import android.graphics.RectF;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.simpleeditor.SimpleEditorActivity;
import com.fenvaro.simpleeditor.view.CropControllerView;
import com.fenvaro.editor.simple.widgets.calibration.CalibrationView;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;

import editor.adapter.NumberListener;
import editor.adapter.RatioAdapter;
import editor.core.EditorCallbacks;
import editor.crop.CropListener;
import editor.host.EditorHost;
import editor.crop.CropRegion;
import display.CropRenderer;
import display.EditorActivityHolder;
import gallery.photomanager.photogallery.hidepictures.R;
import ui.axis.Axis;
import gesture.GestureCanvasView;
import history.EditRecord;
import editor.model.CropRatio;
import editor.model.RatioItem;
import ui.editor.SimpleEditorLayer;
import listeners.CropEventListener;
import editor.crop.CropState;

/**
 * The three listener interfaces are served by this fragment itself, so the buttons, the ruler and
 * the ratio adapter all report back here.
 */
public class CropFragment extends b0_2 implements View.OnClickListener, NumberListener, CropEventListener {
    public CalibrationView ruleView;
    public AppCompatImageView rotateButton;
    public AppCompatImageView mirrorButton;
    public RecyclerView ratioRecycler;
    public EditorHost editorHost;
    public EditorCallbacks controller;
    public CropControllerView cropView;
    public RatioAdapter ratioAdapter;
    /**
     * Created once in R and handed by reference to the overlay, the controller and the undo
     * record, so a change made through any of them is seen by all.
     */
    public CropState cropState;
    /**
     * Index into ratios of the chosen ratio; 0 is the first entry, CropRatio.Free.
     */
    public int selectedIndex = 0;
    public final ArrayList ratios = new ArrayList();
    // ids of the ratio entries, in the same order as ratioTypes
    public final int[] ratioIds = {1, 2, 5, 3, 4, 6, 7, 8, 9, 12, 13};
    /**
     * Must have the same length as ratioIds, 11 entries, because the loop in onViewCreated reads
     * both arrays by the same index.
     */
    public final CropRatio[] ratioTypes = {CropRatio.Free, CropRatio.Origin, CropRatio.Ratio11, CropRatio.Ratio12, CropRatio.Ratio21, CropRatio.Ratio23, CropRatio.Ratio32, CropRatio.Ratio34, CropRatio.Ratio43, CropRatio.Ratio916, CropRatio.Ratio169};

    @Override
    public final void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        FragmentActivity activity = r();
        // The host is checked against EditorActivityHolder, then used as EditorHost and as
        // SimpleEditorActivity, so it must be all three for the casts to hold.
        if (activity instanceof EditorActivityHolder) {
            this.editorHost = (EditorHost) activity;
        }
        if (this.editorHost != null) {
            SimpleEditorActivity simpleEditorActivity = (SimpleEditorActivity) this.editorHost;
            this.controller = simpleEditorActivity.filterCallback;
            this.cropView = simpleEditorActivity.cropController;
        }
        // A new state is created on each call, which replaces any earlier crop edits held by this
        // fragment.
        this.cropState = new CropState();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.simple_fragment_crop, viewGroup, false);
    }

    @Override
    public final void T() {
        this.Q = true;
    }

    // Stores the crop result in the activity and hides the crop overlay.
    @Override
    public final void U() {
        CropRatio ratioType;
        this.Q = true;
        boolean modified = false;
        if (this.controller != null) {
            // The undo record keeps the same CropState object, not a copy, so later edits to
            // cropState also show up there.
            CropState state = this.cropState;
            EditRecord transactions = this.controller.activity.undoStack;
            transactions.getClass();
            m0_2.i(state, "<set-?>");
            transactions.cropState = state;
            RectF rect = this.controller.activity.cropController.getCropRectF();
            EditRecord transactions2 = this.controller.activity.undoStack;
            transactions2.getClass();
            m0_2.i(rect, "rectF");
            // RectF.set copies the four coordinates into the existing rect, so the record never
            // aliases the overlay's rect; if the record has no rect yet, the crop rect is simply
            // not stored.
            if (transactions2.cropRect != null) {
                ((RectF) transactions2.cropRect).set(rect);
            }

            SimpleEditorActivity simpleEditorActivity = this.controller.activity;
            if (simpleEditorActivity.imageEditor != null) {
                // True only when the rotation is not a multiple of 180 and the rect has moved: 90
                // gives 90 % 180 = 90, so it counts; 180 gives 0 and does not.
                simpleEditorActivity.isSaving = state.rotation % 180.0F != 0.0F && !state.currentRect.equals(state.initialRect);
            }

            modified = this.controller.activity.isSaving;
        }

        // When the flag is set, the strip goes back to its first entry, Free, and the overlay gets
        // both that ratio and the current state.
        if (modified) {
            ArrayList arrayList = this.ratios;
            if (arrayList != null && arrayList.size() > 0) {
                this.selectedIndex = 0;
                ratioType = ((RatioItem) arrayList.get(0)).ratio;
                this.cropView.setRatio(ratioType);
                this.cropView.setCropState(this.cropState);
            }
        }

        if (this.cropView != null) {
            // The overlay commits its edit first, then cropState is refreshed from the overlay's
            // bounds and region matrix and handed back to the overlay as its state.
            this.cropView.commit();
            CropState cropState2 = this.cropState;
            cropState2.update(this.cropView.bounds, this.cropView.region.matrix);
            this.cropView.cropState = cropState2;
        }

        boolean isModified = false;
        if (this.controller != null) {
            CropState state = this.cropState;
            if (state != null) {
                // hasChanges alone decides whether the image is reprocessed below; with no state
                // it counts as unchanged.
                isModified = state.hasChanges();
            }

            // The overlay is switched off and hidden on every call, whether or not anything
            // changed.
            this.controller.activity.cropController.active = false;
            this.controller.activity.cropController.setVisibility(View.GONE);
            if (isModified && this.controller.activity.handler != null) {
                this.controller.activity.pendingSave = false;
                this.controller.activity.skipFilterPanel = true;
                this.controller.activity.loadingBar.setVisibility(View.VISIBLE);
                // Any pending message 2 is removed before a new one is sent after 100 ms, so
                // several quick calls end in a single message.
                this.controller.activity.handler.removeMessages(2);
                this.controller.activity.handler.sendEmptyMessageDelayed(2, 100L);
                // The editor layer is disabled while the loading bar shows, until the queued
                // message is handled.
                if (this.controller.activity.imageEditor != null) {
                    (this.controller.activity.imageEditor).enabled = false;
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rotateButton = view.findViewById(R.id.crop_rotate);
        this.ruleView = view.findViewById(R.id.crop_rule_view);
        this.mirrorButton = view.findViewById(R.id.crop_mirror);
        this.ratioRecycler = view.findViewById(R.id.crop_recycler);
        // The ruler starts at 0.5, which onProgressChanged maps to 0 degrees.
        this.ruleView.setProgressChangeListener(this);
        this.ruleView.setDefaultProgress(0.5F);
        this.mirrorButton.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);
        BaseBundle arguments = this.t;
        if (arguments != null) {
            arguments.getInt("key_screen_width");
            arguments.getInt("key_screen_height");
        }

        // Cleared first so that building the view again does not repeat the 11 entries.
        this.ratios.clear();
        for (int index = 0; index < this.ratioIds.length; ++index) {
            RatioItem ratioItem = new RatioItem();
            ratioItem.id = this.ratioIds[index];
            ratioItem.ratio = this.ratioTypes[index];
            this.ratios.add(ratioItem);
        }

        this.x();
        LinearLayoutManager layoutManager = new LinearLayoutManager(x(), 0, false);
        this.ratioRecycler.setLayoutManager(layoutManager);
        Context context = this.x();
        this.ratioAdapter = new RatioAdapter(context, this.ratios);
        this.ratioRecycler.setAdapter(this.ratioAdapter);
        RatioAdapter adapter = this.ratioAdapter;
        adapter.listener = this;
        // Read before selectedPosition is replaced, because both the old and the new position are
        // passed to notifyItemChanged.
        int previousPosition = adapter.selectedIndex;
        adapter.selectedIndex = this.selectedIndex;
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedIndex);
        CropControllerView controllerView = this.cropView;
        if (controllerView != null) {
            CropRegion region = controllerView.region;

            // The region takes the overlay's current style, and its ratio is locked for every
            // choice except Free.
            if (region != null) {
                region.style = controllerView.regionStyle;
                region.update();
            }

            if (region != null) {
                if (controllerView.ratio == CropRatio.Free) {
                    region.fixedRatio = false;
                } else {
                    region.fixedRatio = true;
                }
            }

            // While cropping, touch on the editor layer is turned off, its viewRect is reset to
            // displayRect, and the renderer is given that rect as both source and target.
            controllerView.active = true;
            CropListener cropListener = (CropListener) controllerView.cropListener;
            if (cropListener != null) {
                SimpleEditorLayer cropTouchEvent = (SimpleEditorLayer) cropListener;
                cropTouchEvent.touchEnabled = false;
                GestureCanvasView canvasView = cropTouchEvent.canvasView;
                if (canvasView != null) {
                    CropRenderer cropRenderer = canvasView.listener;
                    if (cropRenderer != null) {
                        RectF startRect = cropTouchEvent.viewRect;
                        RectF rect2 = cropTouchEvent.displayRect;
                        startRect.set(rect2);
                        cropRenderer.transform(rect2, startRect, false);
                    }
                }
            }

            controllerView.setVisibility(View.VISIBLE);
            if (this.controller != null) {
                // The current state is pushed right away so the preview matches the panel from the
                // start.
                this.controller.updateCrop(this.cropState);
            }
        }

    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        EditorCallbacks crop;
        if (id == R.id.crop_mirror) {
            CropState state = this.cropState;

            if (state != null) {
                // Mirroring toggles between HORIZONTAL and NONE; any other axis value is left as
                // it is.
                if (state.mirror == Axis.HORIZONTAL) {
                    state.mirror = Axis.NONE;
                } else if (state.mirror == Axis.NONE) {
                    state.mirror = Axis.HORIZONTAL;
                }

                if (this.controller != null) {
                    this.controller.updateCrop(state);
                }
            }
        } else if (id == R.id.crop_rotate) {
            crop = this.controller;
            if (crop != null) {
                CropState state = this.cropState;

                if (state != null) {
                    // Adds a quarter turn and wraps at a full turn, so 270 becomes 0.
                    state.rotation = (state.rotation + 90.0F) % 360.0F;
                    ((EditorCallbacks) crop).applyRotation(state);
                }
            }
        }

    }

    /**
     * The straighten ruler moved: its 0..1 maps to -45..45 degrees, 0.5 being level. For example
     * 0.6 gives 9 degrees.
     */
    @Override
    public final void onProgressChanged(float progress) {
        CropState state = this.cropState;
        if (state != null) {
            state.angle = (progress - 0.5F) * 90.0F;
            if (this.controller != null) {
                this.controller.updateCrop(state);
            }
        }
    }

    /**
     * Left empty: the state is already updated on every ruler change, so nothing remains to do
     * when scrolling stops.
     */
    @Override
    public final void onScrollStopped() {
    }
}
