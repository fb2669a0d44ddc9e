/*
 * Runs the filter strip of the image editor, made up of a horizontal list of filter thumbnails and
 * one working instance of each adjustment algorithm. onCreate finds the hosting editor and its
 * adjust callback. onViewCreated reads the image URI and start position from the arguments, builds
 * the GPU processor, counts presets that already carry an effect, creates the adjustment
 * instances, wires the adapter and two Glide requests, and starts the background task when a URI
 * is present. applyFilterAdjustment maps an entry's value onto the matching instance's shader
 * parameter. onDestroyView frees the native GPU resources and drops pending handler messages.
 */
package app.editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.media.matrix.proc.GpuImageProc;
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.fenvaro.simpleeditor.SimpleEditorActivity;

import app.gpu.MediaInfo;
import app.shell.ClipTask;
import adjust.BrightnessAlgorithm;
import adjust.ContrastAlgorithm;
import adjust.ExposureAlgorithm;
import adjust.FilterAlgorithm;
import adjust.GrainAlgorithm;
import adjust.HighlightShadowAlgorithm;
import adjust.NormalizedAlgorithm;
import adjust.SharpnessAlgorithm;
import adjust.SoftenAlgorithm;
import adjust.TintAlgorithm;
import adjust.VignetteAlgorithm;
import adjust.WarmthAlgorithm;
import editor.adapter.FilterAdapter;
import editor.adapter.FilterListener;
import editor.core.EditorCallbacks;
import editor.data.AlgorithmRegistry;
import editor.data.FilterChain;
import editor.host.EditorHost;
import editor.model.AlgorithmEntry;
import gallery.photomanager.photogallery.hidepictures.R;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import image.transform.RoundedCornersTransformation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's FilterListener, since onViewCreated sets the adapter's listener to this
 * fragment.
 */
public class FilterFragment extends Fragment implements FilterListener {

    /**
     * Selected row when the arguments carry no key_filter_position; Bundle.getInt returns 0 for a
     * missing key, which matches this.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Passed to the FilterAdapter constructor in onViewCreated as its row data.
     */
    public ArrayList filterItems = new ArrayList<>();
    /** The rendered filter rows (FilterResult), the unfiltered image first. */
    public final ArrayList selectedAlgorithms = new ArrayList();
    /**
     * Starts at DEFAULT_POSITION and is overwritten from the arguments in onViewCreated.
     */
    public int selectedPosition = DEFAULT_POSITION;
    /**
     * Replaced in onViewCreated by the AlgorithmRegistry.entries list itself, not a copy, so
     * changing an entry here also changes the registry.
     */
    public ArrayList<AlgorithmEntry> presets = new ArrayList<>();
    /**
     * Adjust callback read from the hosting SimpleEditorActivity; stays null when the activity is
     * not an EditorHost.
     */
    public EditorCallbacks editorController;
    public EditorHost editorHost;
    public ProgressBar progressBar;
    public String imageUri;
    public FilterAdapter filterAdapter;
    public RequestBuilder fullRequest;
    public RecyclerView recyclerView;
    public FilterChain filterSource;
    /**
     * Created in onViewCreated with this fragment, and set back to null in onDestroyView after its
     * queued callbacks and messages are removed.
     */
    public ClipTask handler;
    public List filterList;

    public Bitmap previewBitmap;
    public GpuImageProc gpuProc;
    public ByteBuffer pixelBuffer;
    public RequestBuilder thumbRequest;
    public RequestOptions thumbOptions;

    /**
     * Fourteen drawable ids: nine filter effect icons followed by five portrait icons.
     */
    public final int[] filterIcons = new int[]{
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0005_punch,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0000_vintage,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0004_bw_contrast,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0002_bleach,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0001_instant,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0007_washout,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0003_blue_crush,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0008_washout_color,
            gallery.photomanager.photogallery.hidepictures.R.drawable.filtershow_fx_0006_x_process,
            gallery.photomanager.photogallery.hidepictures.R.drawable.portrait_1_1,
            gallery.photomanager.photogallery.hidepictures.R.drawable.portrait_2_1,
            gallery.photomanager.photogallery.hidepictures.R.drawable.portrait_3_1,
            gallery.photomanager.photogallery.hidepictures.R.drawable.portrait_4_1,
            gallery.photomanager.photogallery.hidepictures.R.drawable.portrait_5_1
    };

    public int adjustmentCount = 0;
    public int activeCount = 0;
    /**
     * Handed to the GPU processor through MediaInfo in onViewCreated, built with index 0 and this
     * fragment.
     */
    public final IndexedOutput gpuOutputListener = new IndexedOutput(0, this);

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        // An EditorHost that reaches the cast below must be a SimpleEditorActivity, because
        // adjustCallback is read through that cast.
        if (activity instanceof EditorHost) {
            editorHost = (EditorHost) activity;
        }

        if (editorHost != null) {
            editorController = ((SimpleEditorActivity) editorHost).adjustCallback;
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_fragment_filter, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Free the native GPU resources held by the processor
        if (gpuProc != null) {
            // The flag is set before the native handle is freed, so the processor object is
            // already marked released when the native call runs.
            gpuProc.released = true;
            GpuImageProcNativeBridge.releaseGpuImageProc(gpuProc.nativeHandle);
            // The texture buffer is freed only when a GL context helper exists.
            if (gpuProc.glContextHelper != null) {
                GpuImageProcNativeBridge.releaseCACOTextureBuffer(gpuProc.glContextHelper.a);
            }
        }
        // Removing everything with a null token clears all pending work, so nothing posted earlier
        // runs after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.filter_recycler);
        progressBar = view.findViewById(R.id.filter_progressBar);

        Bundle args = getArguments();
        // Without arguments imageUri stays null, selectedPosition keeps its default, and no
        // processing task is started at the end of this method.
        if (args != null) {
            imageUri = args.getString("key_image_uri");
            selectedPosition = args.getInt("key_filter_position");
        }

        this.handler = new ClipTask(this);

        MediaInfo info = new MediaInfo(0L, "", gpuOutputListener, false, false);
        // A new processor is built for each view and released in onDestroyView, so a recreated
        // view gets a fresh one.
        this.gpuProc = new GpuImageProc(info);

        this.presets = AlgorithmRegistry.entries;
        // Counts presets that already carry an effect. A filter counts when its value is non-zero.
        // Grain counts when either size or amount is non-zero. activeCount is reset first, so
        // each pass starts from zero.
        this.activeCount = 0;
        Iterator<AlgorithmEntry> it = this.presets.iterator();
        while (it.hasNext()) {
            AlgorithmEntry next = it.next();
            Algorithm algorithm = next.algorithm;
            if (algorithm instanceof FilterAlgorithm) {
                FilterAlgorithm filterAlgorithm = (FilterAlgorithm) algorithm;
                // The amount is read before update() is called, so the count uses the value the
                // preset held when it was reached.
                float amount = filterAlgorithm.amount;
                filterAlgorithm.update();
                if (amount != 0.0f) {
                    this.activeCount++;
                }
            } else if (algorithm instanceof GrainAlgorithm) {
                GrainAlgorithm grainAlgorithm = (GrainAlgorithm) algorithm;
                // A grain preset counts unless both levels are exactly zero; for example, levelB
                // 0.3 with levelA 0 counts.
                if (!(grainAlgorithm.levelB == 0.0f && grainAlgorithm.levelA == 0.0f)) {
                    this.activeCount++;
                }
            }
        }

        // applyFilterAdjustment picks one of these fields through the entry's instanceof checks,
        // so each field's type must stay paired with its branch there.
        this.sharpnessAlgorithm = new NormalizedAlgorithm();
        this.contrastAlgorithm = new SharpnessAlgorithm();
        this.vibranceAlgorithm = new SoftenAlgorithm();
        this.brightnessAlgorithm = new BrightnessAlgorithm();
        this.saturationAlgorithm = new TintAlgorithm();
        this.fadeAlgorithm = new HighlightShadowAlgorithm();
        this.exposureAlgorithm = new WarmthAlgorithm();
        this.hueAlgorithm = new VignetteAlgorithm();
        this.intensityAlgorithm = new ExposureAlgorithm();
        this.temperatureAlgorithm = new ContrastAlgorithm();
        this.grainAlgorithm = new GrainAlgorithm();

        // FilterChain and the layout manager need an activity context, so both are created only
        // while the fragment is attached.
        if (getActivity() != null) {
            this.filterSource = new FilterChain(getActivity(), 0);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        }

        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();
        // With change animations off, a row updated in place is redrawn directly rather than
        // cross-faded.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.simple_editor_filter_radius);
        // MultiTransformation applies the steps in order, so thumbnails are center cropped first
        // and then given corners of the dimension's pixel radius.
        RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(dimensionPixelSize)));
        
        this.fullRequest = Glide.with(this).asBitmap().apply(requestOptions);
        this.filterAdapter = new FilterAdapter(getActivity(), this.filterItems, this.fullRequest);
        this.recyclerView.setAdapter(this.filterAdapter);
        this.filterAdapter.listener = this;

        // The same size is used for width and height, so thumbnail requests decode to a square
        // bitmap.
        int size = com.bumptech.glide.e_2.c(getActivity(), 40.0f);
        this.thumbOptions = new RequestOptions().override(size, size);
        this.thumbRequest = Glide.with(getActivity()).asBitmap()
                .apply(this.thumbOptions);

        // The progress bar is made visible before the task starts, so it shows while the image is
        // processed.
        if (!TextUtils.isEmpty(this.imageUri)) {
            this.progressBar.setVisibility(View.VISIBLE);
            new ImageProcessTask(this, 0).execute();
        }
    }

    /**
     * These stay null until onViewCreated assigns them, so applyFilterAdjustment must not run
     * before then.
     */
    public NormalizedAlgorithm sharpnessAlgorithm;
    public SharpnessAlgorithm contrastAlgorithm;
    public SoftenAlgorithm vibranceAlgorithm;
    public BrightnessAlgorithm brightnessAlgorithm;
    public TintAlgorithm saturationAlgorithm;
    public HighlightShadowAlgorithm fadeAlgorithm;
    public WarmthAlgorithm exposureAlgorithm;
    public VignetteAlgorithm hueAlgorithm;
    public ExposureAlgorithm intensityAlgorithm;
    public ContrastAlgorithm temperatureAlgorithm;
    public GrainAlgorithm grainAlgorithm;

    /**
     * Divides entry.value by 100 and writes the result, through a mapping chosen per type, into
     * the matching working instance's amount and named float parameter. For example, a value of 50
     * gives 0.5. An entry whose algorithm matches none of the branches changes nothing.
     */
    public final void applyFilterAdjustment(AlgorithmEntry entry) {
        Algorithm algorithm = entry.algorithm;
        float value = entry.value / 100.0f;

        if (algorithm instanceof NormalizedAlgorithm) {
            FilterAlgorithm filterAlgorithm = sharpnessAlgorithm;
            filterAlgorithm.amount = value;
            filterAlgorithm.params.setFloat("sharpness", value);
        } else if (algorithm instanceof SharpnessAlgorithm) {
            FilterAlgorithm filterAlgorithm2 = contrastAlgorithm;
            // Contrast centres on 1. A value of 0.5 gives an amount of 0.25 and a contrast of
            // 1.25, and a value of -1 gives an amount of -0.5 and a contrast of 0.5.
            float value2 = (value / 2.0f) + 1.0f;
            filterAlgorithm2.amount = (value / 2.0f);
            filterAlgorithm2.params.setFloat("contrast", value2);
        } else if (algorithm instanceof SoftenAlgorithm) {
            FilterAlgorithm filterAlgorithm3 = vibranceAlgorithm;
            filterAlgorithm3.amount = value;
            // Vibrance receives the value unchanged, so 0.5 writes 0.5.
            filterAlgorithm3.params.setFloat("vibrance", value + 0.0f);
        } else if (algorithm instanceof BrightnessAlgorithm) {
            FilterAlgorithm filterAlgorithm4 = brightnessAlgorithm;
            filterAlgorithm4.amount = value;
            // Brightness is scaled to a fifth, so a value of 0.5 writes 0.1.
            filterAlgorithm4.params.setFloat("brightness", 0.2f * value);
        } else if (algorithm instanceof TintAlgorithm) {
            FilterAlgorithm filterAlgorithm5 = saturationAlgorithm;
            filterAlgorithm5.amount = value;
            // Saturation is 1 at a value of 0, and a value of 0.5 gives 1.5.
            filterAlgorithm5.params.setFloat("saturation", value + 1.0f);
        } else if (algorithm instanceof HighlightShadowAlgorithm) {
            // This type sets its own amount and parameters through setAmount instead of writing
            // params here.
            fadeAlgorithm.setAmount(value);
        } else if (algorithm instanceof WarmthAlgorithm) {
            FilterAlgorithm filterAlgorithm6 = exposureAlgorithm;
            filterAlgorithm6.amount = value;
            filterAlgorithm6.params.setFloat("exposure", value);
        } else if (algorithm instanceof VignetteAlgorithm) {
            VignetteAlgorithm vignetteAlgorithm = hueAlgorithm;
            // Hue is in degrees: a value of 0.5 gives 90 and a value of -1 gives -180. Unlike the
            // other branches, it is written to secondaryParams.
            float hueAdjust = value * 180.0f;
            vignetteAlgorithm.amount = hueAdjust;
            vignetteAlgorithm.secondaryParams.setFloat("hueAdjust", hueAdjust);
        } else if (algorithm instanceof ExposureAlgorithm) {
            FilterAlgorithm filterAlgorithm7 = intensityAlgorithm;
            filterAlgorithm7.amount = value;
            filterAlgorithm7.params.setFloat("intensity", value);
        } else if (algorithm instanceof ContrastAlgorithm) {
            FilterAlgorithm filterAlgorithm8 = temperatureAlgorithm;
            // Temperature centres on 5000: a value of 0.5 gives 6250 and a value of -1 gives 2500.
            // The amount holds the same number.
            float temp = (value * 2500.0f) + 5000.0f;
            filterAlgorithm8.amount = temp;
            filterAlgorithm8.params.setFloat("temperature", temp);
        } else if (algorithm instanceof GrainAlgorithm) {
            GrainAlgorithm vignetteAlgorithm2 = grainAlgorithm;
            // Grain ignores entry.value and reads its two fields separately, each divided by
            // 100. Size 30 gives 0.3.
            float mysize = entry.grainSize / 100.0f;
            vignetteAlgorithm2.levelB = mysize;
            vignetteAlgorithm2.params.setFloat("grain_size", mysize);

            GrainAlgorithm vignetteAlgorithm3 = grainAlgorithm;
            float barsGrain = entry.grainAmount / 100.0f;
            vignetteAlgorithm3.levelA = barsGrain;
            vignetteAlgorithm3.params.setFloat("grain_amount", barsGrain);

        }
    }

}
