/*
 * Shows the time detail grid under its header and opens a tapped media item in
 * GalleryDetailActivity. setupViews registers two HeaderListObservers with observeForever: one on
 * SharedEvents.headerData caches the header, and one on SharedEvents.mediaItems rebuilds the
 * adapter list. removeObservers takes both off again. A click stores the selected index, publishes
 * the sorted media list to StateHolder.loadingItems, starts the activity with a shared-element
 * transition and hands RefreshMediaState for the item to the MediaViewModel's scope. Column count
 * and pinch handling depend on ConnectionCheck.isConnected().
 */
package app.timedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.e0_2;
import kotlin.Lazy;
import com.fenvaro.photos.gallery.common.lib.ui.detail.GalleryDetailActivity;
import com.google.android.gms.internal.play_billing.m0_2;

import app.media.adapter.MediaAdapter;
import adjust.ConnectionCheck;
import app.album.DisplayItem;
import app.album.MediaItem;
import app.gallery.data.StateHolder;
import data.entry.ItemEntry;
import gallery.dismiss.ScaleListener;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.SelectionListener;
import app.gallery.adapter.TimeHeaderAdapter;
import album.picker.ExtrasProducer;
import app.select.ViewModelProvider;
import app.timeline.SharedEvents;
import app.billing.flows.MediaViewModel;
import app.billing.flows.RefreshMediaState;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Collections;
import java.util.List;

import k3.h_2;

import kotlin.jvm.internal.Reflection;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelKt;

public final class TimeDetailListFragment extends BaseMediaFragment {

    public static final int UNUSED_ID = 0;

    /**
     * This is a kotlin.Lazy, so the MediaViewModel is produced on the first getValue() call, which
     * happens in onItemClicked.
     */
    public final Lazy viewModel;
    public final HeaderListObserver headerObserver;
    public final HeaderListObserver listObserver;
    /**
     * Written by headerObserver and placed first in the list by listObserver. It stays null until
     * a header entry is delivered, and until then the list has no header row.
     */
    public ItemEntry headerData;

    public TimeDetailListFragment() {
        this.viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaViewModel.class), new ViewModelProvider(22, this), new ExtrasProducer(this, 25), new ViewModelProvider(23, this));
        this.headerObserver = new HeaderListObserver(this, 0);
        this.listObserver = new HeaderListObserver(this, 1);
    }

    // Opens the tapped media item in the detail screen with a shared-element transition.
    @Override
    public final void onItemClicked(View view, int position) {
        m0_2.i(view, "view");
        e0_2 activity = r();
        if (activity != null) {
            DisplayItem item = getAdapter().getItem(position);
            if (item instanceof MediaItem) {
                Intent intent = new Intent(activity, GalleryDetailActivity.class);
                // The index is one below the adapter position because the header entry sits at
                // position 0; tapping position 3 stores 2.
                storeSelectedIndex(position - 1);
                MediaItem mediaItem = (MediaItem) item;
                // Runs before the activity starts, so the sorted list is already in
                // StateHolder.loadingItems when the detail screen is launched.
                saveItemToStore(mediaItem);
                String fromFragment = Reflection.getOrCreateKotlinClass(TimeDetailListFragment.class).getSimpleName();
                Bundle args = this.t;
                if (args == null) {
                    args = new Bundle();
                }
                args.putParcelable("args-items", (Parcelable) item);
                args.putString("args-from-fragment", fromFragment);
                intent.putExtras(args);
                Pair[] sharedElements = new Pair[1];
                // The item's id as text names the shared element for the scene transition.
                String transitionName = String.valueOf(mediaItem.id);
                sharedElements[0] = new Pair(view, transitionName);
                p0(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle());
                MediaViewModel model = (MediaViewModel) this.viewModel.getValue();
                h_2.l(ViewModelKt.getViewModelScope(model), null, new RefreshMediaState(model, mediaItem, null), 3);
            }
        }
    }

    @Override
    public final boolean isSelectionFragment() {
        return false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_time_detail_list;
    }

    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater inflater = z();
        m0_2.h(inflater, "layoutInflater");
        return new TimeHeaderAdapter(inflater, this.scrollListener, this.itemSelectionAdapter, 1);
    }

    @Override
    public final ScaleListener createScaleListener() {
        // When connected, there is no scale listener and the grid uses 5 columns; otherwise a
        // SelectionListener is used with 4 columns, as getDefaultColumnCount below shows.
        if (ConnectionCheck.isConnected()) {
            return null;
        }
        return new SelectionListener(this);
    }

    @Override
    public final int getDefaultColumnCount() {
        if (ConnectionCheck.isConnected()) {
            return 5;
        }
        super.getDefaultColumnCount();
        return 4;
    }

    // Publishes the sorted media list for the detail screen.
    @Override
    public final void saveItemToStore(MediaItem mediaItem) {
        this.inDetail = true;
        // Sorts the list held by SharedEvents.mediaItems in place, so that LiveData's value is
        // reordered without any observer being notified. The same list object is then handed to
        // StateHolder.loadingItems.
        Object value = SharedEvents.mediaItems.getValue();
        Collections.sort((List) value, MediaItem.comparator());
        StateHolder.loadingItems.setValue(value);
    }

    @Override
    public final void removeObservers() {
        // These are the only removals for the observeForever registrations made in setupViews.
        SharedEvents.headerData.removeObserver(this.headerObserver);
        SharedEvents.mediaItems.removeObserver(this.listObserver);
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void setupViews() {
        SharedEvents.headerData.observeForever(this.headerObserver);
        SharedEvents.mediaItems.observeForever(this.listObserver);
    }
}
