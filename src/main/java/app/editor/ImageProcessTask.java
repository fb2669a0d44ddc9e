/*
 * Does the filter panel's image work off the main thread in two modes. Mode 0 loads the picture at
 * the fragment's URI and makes an owned copy of it. On the main thread it then feeds that copy and
 * the eleven adjustment algorithms to the GPU processor. If no adjustments are active it starts a
 * mode 1 task, and otherwise it reapplies the ones that are in use. Mode 1 renders one thumbnail
 * per filter and fills the adapter. The task keeps no results of its own: it reads and writes the
 * owner fragment's fields, so mode 1 needs the preview bitmap and filter list that mode 0 left
 * there.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.fenvaro.simpleeditor.filter.ImageFilter;
import com.fenvaro.simpleeditor.filter.ImageFilterFx;

import editor.adapter.FilterAdapter;
import adjust.FilterAlgorithm;
import adjust.GrainAlgorithm;
import adjust.LutAlgorithm;
import editor.model.AlgorithmEntry;
import editor.model.FilterResult;
import editor.data.AlgorithmRegistry;
import editor.data.FilterChain;
import editor.model.FilterEntry;
import editor.model.FilterParams;
import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

// Mode 0 loads the preview bitmap, any other mode renders the filter thumbnails.
public final class ImageProcessTask extends AsyncTask {
    public final FilterFragment owner;
    public final int mode;

    public ImageProcessTask(FilterFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final void runInBackground() {
        int i = this.mode;
        FilterFragment fragment = this.owner;
        switch (i) {
            case 0:
                Iterator iterator = AlgorithmRegistry.algorithms.iterator();
                while (iterator.hasNext()) {
                    Algorithm algorithm = (Algorithm) iterator.next();
                    if (algorithm instanceof LutAlgorithm) {
                        break;
                    }
                }
                fragment.selectedAlgorithms.clear();
                // Glide's submit returns a future, and each get() below blocks this background
                // thread until the bitmap is ready.
                RequestBuilder requestBuilder = (RequestBuilder) fragment.thumbRequest.load(fragment.imageUri).apply(fragment.thumbOptions);
                FutureTarget futureBitmap = requestBuilder.submit();
                // The filter list is set even when loading fails, so mode 1 always has items to
                // work through.
                fragment.filterItems = FilterChain.filters;
                try {
                    // The loaded bitmap is drawn into a new bitmap of the same size, so the
                    // preview stays usable after the Glide target is cleared below.
                    fragment.previewBitmap = Bitmap.createBitmap(((Bitmap) futureBitmap.get()).getWidth(), (((Bitmap) futureBitmap.get()).getHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(fragment.previewBitmap);
                    canvas.drawBitmap((Bitmap) futureBitmap.get(), 0.0F, 0.0F, (Paint) null);
                    // The target is cleared only while the fragment still has a context.
                    if (fragment.getContext() != null) Glide.with(fragment).clear(futureBitmap);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            default:
                fragment.selectedAlgorithms.clear();
                // The first result is the unfiltered preview, so the list ends up one longer than
                // filterItems.
                fragment.selectedAlgorithms.add(0, new FilterResult(fragment.filterIcons[0], fragment.previewBitmap));
                for (i = 0; i < fragment.filterItems.size(); ++i) {
                    FilterEntry item = (FilterEntry) fragment.filterItems.get(i);
                    // The first nine filters, indexes 0 to 8, run at 0.9 intensity and the rest at
                    // 1.0.
                    if (i < 9) {
                        item.intensity = 0.9F;
                    } else {
                        item.intensity = 1.0F;
                    }

                    FilterParams params = new FilterParams(item.intensity, item.id, item.name);
                    Bitmap currentBitmap;
                    try {
                        // Each filter works on a fresh mutable copy, so the shared preview is
                        // never changed.
                        currentBitmap = fragment.previewBitmap.copy(fragment.previewBitmap.getConfig(), true);
                        // Without a filter source the unfiltered copy is added as it is.
                        if (currentBitmap != null && fragment.filterSource != null)
                            currentBitmap = ((ImageFilter) fragment.filterSource.filterMap.get(ImageFilterFx.class)).apply(currentBitmap, params);
                        fragment.selectedAlgorithms.add(new FilterResult(fragment.filterIcons[i], currentBitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any error the plain preview is added instead, which keeps one result
                        // for every filter.
                        fragment.selectedAlgorithms.add(new FilterResult(fragment.filterIcons[i], fragment.previewBitmap));
                    }
                }
        }
    }

    public final void handleResult(String result) {
        int i = this.mode;
        FilterFragment fragment = this.owner;
        switch (i) {
            case 0:
                super.onPostExecute(result);
                // Nothing is sent to a processor that has been released or when no preview was
                // loaded.
                if (fragment.previewBitmap != null && fragment.gpuProc != null && !fragment.gpuProc.released) {
                    fragment.gpuProc.submitBitmap(fragment.previewBitmap);
                    // The eleven algorithms are added in this fixed order after the bitmap is
                    // submitted.
                    fragment.gpuProc.addAlgorithm(fragment.sharpnessAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.contrastAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.vibranceAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.brightnessAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.saturationAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.fadeAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.exposureAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.hueAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.intensityAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.temperatureAlgorithm);
                    fragment.gpuProc.addAlgorithm(fragment.grainAlgorithm);
                }

                // With no active adjustments the thumbnails are rendered at once; otherwise only
                // the adjustments in use are applied again.
                if (fragment.activeCount == 0) {
                    new ImageProcessTask(fragment, 1).execute(new String[0]);
                } else {
                    // re-apply every preset whose value is not neutral
                    Iterator iterator = fragment.presets.iterator();
                    while (iterator.hasNext()) {
                        AlgorithmEntry preset = (AlgorithmEntry) iterator.next();
                        if (preset.algorithm instanceof FilterAlgorithm) {
                            FilterAlgorithm adjustAlgorithm = (FilterAlgorithm) preset.algorithm;
                            // The amount is read before update() runs, so the check below uses the
                            // value from before the update.
                            float value = adjustAlgorithm.amount;
                            adjustAlgorithm.update();
                            if (value != 0.0F) {
                                fragment.applyFilterAdjustment(preset);
                            }
                            continue;
                        }

                        if (preset.algorithm instanceof GrainAlgorithm) {
                            GrainAlgorithm grainAlgorithm = (GrainAlgorithm) preset.algorithm;
                            // Grain is skipped only when both of its levels are zero.
                            if (grainAlgorithm.levelB == 0.0F && grainAlgorithm.levelA == 0.0F) {
                                continue;
                            }

                            fragment.applyFilterAdjustment(preset);
                        }
                    }
                }
                break;
            default:
                super.onPostExecute(result);
                FilterAdapter adapter = fragment.filterAdapter;
                ArrayList results = fragment.selectedAlgorithms;
                int position = fragment.selectedPosition;
                if (results != null) {
                    // The adapter's contents are replaced by the new results and the fragment's
                    // selected position is carried over.
                    adapter.selectedIndex = position;
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(results);
                    adapter.notifyDataSetChanged();
                }
                // The progress bar is hidden after the thumbnails are shown.
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
        }

    }

    @Override
    public final Object doInBackground(Object[] objects) {
        runInBackground();
        // Always returns null, so handleResult gets a null result.
        return null;
    }

    @Override
    public final void onPostExecute(Object objs) {
        handleResult((String) objs);
    }
}
