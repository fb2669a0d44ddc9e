/*
 * Album screen for the recycle bin, built on AlbumChildFragment. onViewReady binds the retention
 * hint and puts the shared bottom bar into recycler mode. refreshData and successful pick results
 * each launch a coroutine in the MediaViewModel's scope. onListUpdated shows the hint only while
 * the bin holds items, and it needs permanentlyDeleteHint, which only onViewReady sets.
 */
package app.gallery.album2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.play_billing.m0_2;

import app.billing.flows.ConsumePurchasesFlow;
import app.billing.flows.DeselectAllTask;
import app.billing.flows.LoadGroupedMediaCoroutine;
import app.billing.flows.MediaViewModel;
import app.billing.flows.ReplaceMediaList;

import jobs.ColorFilterUtils;

import app.media.MediaType;

import gallery.actions.ActionCallbacks;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModelKt;

public class RecycleBinFragment extends AlbumChildFragment {
    public static final int NO_FLAGS = 0;
    /**
     * Created once per fragment and returned by getSelectCallback, so every caller gets the same
     * instance.
     */
    public final ActionCallbacks mediaListener2 = new ActionCallbacks(this, 2);
    public AppCompatTextView permanentlyDeleteHint;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_recycler_bin;
    }

    @Override
    public final void handlePickResult(int requestCode, int resultCode, Intent data) {
        super.handlePickResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. Request codes 2 and 7 launch work on the selection, each
        // only when MediaType.isAtLeastR() holds; any other code gets nothing beyond the
        // superclass handling.
        if (resultCode == Activity.RESULT_OK) {
            // This is the selectedItems list itself, not a copy.
            final ArrayList selectedMedia = selectedItems;
            switch (requestCode) {
                case 2:
                    if (MediaType.isAtLeastR()) {
                        MediaViewModel viewModel = getMediaViewModel();
                        viewModel.getClass();
                        m0_2.i(selectedMedia, "mediaItems");
                        // The work runs in viewModelScope, which is tied to the view model's
                        // lifetime rather than the fragment's view.
                        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new ConsumePurchasesFlow(viewModel, selectedMedia, null), 3);
                        scheduleScrollAdjust();
                    }
                    break;
                case 7:
                    if (MediaType.isAtLeastR()) {
                        MediaViewModel viewModel = getMediaViewModel();
                        viewModel.getClass();
                        m0_2.i(selectedMedia, "mediaItems");
                        // Code 7 launches two separate jobs on the same selection, DeselectAllTask
                        // and then ReplaceMediaList. They are launched in that order, but nothing
                        // here makes the second wait for the first.
                        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new DeselectAllTask(viewModel, selectedMedia, null), 3);

                        MediaViewModel viewModel2 = getMediaViewModel();
                        viewModel2.getClass();
                        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel2), null, new ReplaceMediaList(viewModel2, selectedMedia, null), 3);
                        scheduleScrollAdjust();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onViewReady(View view) {
        m0_2.i(view, "view");
        super.onViewReady(view);

        View v = view.findViewById(R.id.cgallery_recycleBin_hint);
        m0_2.h(v, "view.findViewById(R.id.cgallery_recycleBin_hint)");
        this.permanentlyDeleteHint = (AppCompatTextView) v;

        // The hint's placeholder gets "30" when isAtLeastR() holds and "15" otherwise.
        String days = MediaType.isAtLeastR() ? "30" : "15";
        ((TextView) this.permanentlyDeleteHint).setText(getString(R.string.other_project_photos_trash_ui_trash_info, new Object[]{days}));

        // Enable recycle bin mode
        getSelectBottomControlBar().setRecycler(true);

        getTitleView().setText(R.string.simple_gallery_recycle_bin);
    }

    @Override
    public final void refreshData() {
        MediaViewModel mediaViewModel = getMediaViewModel();
        int i = itemSpacing;
        int i2 = columnCount;
        mediaViewModel.getClass();
        // Nothing is returned; the launched coroutine loads the bin asynchronously.
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(mediaViewModel), null, new app.billing.flows.LoadRecycleBinCoroutine(mediaViewModel, null), 3);
    }

    @Override
    public final ActionCallbacks getSelectCallback() {
        return mediaListener2;
    }

    @Override
    public final void onListUpdated(List list) {
        m0_2.i(list, "list");
        super.onListUpdated(list);

        // An empty bin hides the hint with GONE, so it takes no layout space. If onViewReady has
        // not run, the field is null and both branches end in throw null, which raises a
        // NullPointerException.
        if (!list.isEmpty()) {
            View v = this.permanentlyDeleteHint;
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            } else {
                m0_2.v("mPermanentlyDeleteHint");
                throw null;
            }
        } else {
            View v = this.permanentlyDeleteHint;
            if (v != null) {
                v.setVisibility(View.GONE);
            } else {
                m0_2.v("mPermanentlyDeleteHint");
                throw null;
            }
        }
    }
}
