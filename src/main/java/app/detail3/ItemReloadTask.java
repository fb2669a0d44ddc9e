/*
 * Function object with no arguments that starts a background job for the detail fragment's current
 * item in the fragment's view model. Mode 0 launches a ListSyncJob that also receives the
 * fragment's operationCallback, and any other mode launches a ListQueryJob. Both wrap the item in
 * a one-element list and launch it in the view model's scope, so the job is cancelled when that
 * view model is cleared. invoke always returns Unit, and it starts nothing when there is no
 * current item.
 */
package app.detail3;

import app.album.MediaItem;
import app.billing.flows.ListQueryJob;
import app.billing.flows.ListSyncJob;
import app.billing.flows.MediaItemViewModel;
import app.gallery.ui.ActionDispatcher;
import androidx.lifecycle.ViewModelKt;

import jobs.ColorFilterUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lambdas.LambdaBase;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.Arrays;

public final class ItemReloadTask extends LambdaBase implements Function0 {
    public final int mode;
    public final BaseGalleryDetailFragment fragment;

    public ItemReloadTask(BaseGalleryDetailFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * The current item is read at call time, so the job acts on whichever page is showing when
     * invoke runs. A null item makes the call a no-op.
     */
    public final void updateItem() {
        int i = this.mode;
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        switch (i) {
            case 0:
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                if (currentItem != null) {
                    MediaItemViewModel viewModel =
                            baseGalleryDetailFragment.getViewModel();
                    // The one-element array is copied into a new ArrayList, so the job gets a list
                    // separate from the array.
                    ArrayList items =
                            new ArrayList(Arrays.asList(
                                    new MediaItem[] {
                                            currentItem
                                    }));
                    // The fragment's operationCallback goes to the sync job only; the query branch
                    // below passes no listener.
                    ActionDispatcher itemChangeListener =
                            baseGalleryDetailFragment.operationCallback;
                    m0_2.i(itemChangeListener, "itemChangeListener");
                    ColorFilterUtils.launch(
                            ViewModelKt.getViewModelScope(viewModel),
                            null,
                            new ListSyncJob(
                                    viewModel,
                                    items,
                                    itemChangeListener,
                                    null),
                            3);
                    return;
                }
                return;
            default:
                MediaItem selectedItem = baseGalleryDetailFragment.getCurrentItem();
                if (selectedItem != null) {
                    MediaItemViewModel queryViewModel =
                            baseGalleryDetailFragment.getViewModel();
                    ArrayList queryItems =
                            new ArrayList(Arrays.asList(
                                    new MediaItem[] {
                                            selectedItem
                                    }));
                    ColorFilterUtils.launch(
                            ViewModelKt.getViewModelScope(queryViewModel),
                            null,
                            new ListQueryJob(
                                    queryViewModel,
                                    queryItems,
                                    null),
                            3);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        switch (i) {
            case 0:
                updateItem();
                return unit;
            default:
                updateItem();
                return unit;
        }
    }
}
