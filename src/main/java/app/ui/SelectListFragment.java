/*
 * Lists media items for selection using an ImageRepository view model held in viewModel.
 * setupViews subscribes to the repository's mediaChanges, and refreshData asks the repository to
 * load items for albumItem and mediaType. The selection limit and album survive recreation through
 * b0 and restoreSavedState, which must build identical keys. The current selection and a preview
 * index are published through StateHolder.refreshState and StateHolder.preloadState.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.j1_2;
import androidx.fragment.app.j_2;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e1_2;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.ImageRepository;

import com.google.android.gms.internal.play_billing.m0_2;

import app.gallery.data.StateHolder;

import collections.EmptyList;

import adjust.ConnectionCheck;

import java.util.Collections;
import java.util.List;

import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.MediaItem;

import app.media.adapter.MediaAdapter;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.SelectionListener;
import gallery.dismiss.ScaleListener;
import app.picker.MediaSelectAdapter;

import album.picker.OwnerProvider;

import events.MediaEvent;

import gallery.photomanager.photogallery.hidepictures.R;

import reflect.Reflection;

public final class SelectListFragment extends BaseMediaFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Album whose items refreshData loads; it is saved and restored under the key-album-item key.
     */
    public AlbumItem albumItem;
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.classOf(ImageRepository.class), new k1_2(13, this), new OwnerProvider(this, 6), new k1_2(14, this));
    public int maxSelectCount = 9;
    public int mediaType = 1;
    /**
     * Must stay sorted by MediaItem.SORT_ORDER, since storeSelectedIndex binary-searches it with
     * that comparator; while empty, every stored index becomes 0.
     */
    public List selectedItems = EmptyList.EMPTY;
    public final ItemSelectionAdapter selectionListener = new ItemSelectionAdapter(this, 0);

    @Override
    public final int getLayoutMode() {
        return 1;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_select_list;
    }

    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater layoutInflater = z();
        m0_2.h(layoutInflater, "layoutInflater");
        return new MediaSelectAdapter(layoutInflater, this.itemCallback, this.selectionCallback, this.selectionListener, null);
    }

    @Override
    public final ScaleListener createScaleListener() {
        if (ConnectionCheck.isLargeScreen()) {
            return null;
        }
        return new SelectionListener(this);
    }

    @Override
    public final int getDefaultColumnCount() {
        if (ConnectionCheck.isLargeScreen()) {
            return 5;
        }
        // The base value is computed but discarded, so small screens always get 4 columns and
        // large screens 5.
        super.getDefaultColumnCount();
        return 4;
    }

    @Override
    public final void V() {
        this.Q = true;
        ((ImageRepository) this.viewModel.getValue()).mediaChanges.setValue(new MediaEvent(null, null, 15));
    }

    @Override
    public final void saveItemToStore(MediaItem mediaItem) {
        // Publishes the whole current selection rather than the single mediaItem passed in.
        StateHolder.refreshState.setValue(this.selectedItems);
    }

    @Override
    public final void b0(Bundle bundle) {
        super.b0(bundle);
        // Each key is the simple class name joined directly to a suffix, e.g.
        // SelectListFragmentkey-max-select-count.
        String simpleName = SelectListFragment.class.getSimpleName();
        bundle.putInt(simpleName.concat("key-max-select-count"), this.maxSelectCount);
        bundle.putParcelable(simpleName.concat("key-album-item"), this.albumItem);
    }

    @Override
    public final void storeSelectedIndex(int itemIndex) {
        DisplayItem item = getAdapter().getItem(itemIndex);
        // A MediaItem's adapter position is replaced by its index in selectedItems; other items
        // keep their adapter position.
        if (item instanceof MediaItem) {
            itemIndex = Collections.binarySearch(this.selectedItems, item, MediaItem.SORT_ORDER.comparator());
        }
        // A negative search result (item not selected) or a position past the selection, e.g. 7
        // with 3 selected, falls back to 0.
        if (itemIndex < 0 || itemIndex >= this.selectedItems.size()) {
            itemIndex = 0;
        }
        StateHolder.preloadState.setValue(Integer.valueOf(itemIndex));
    }

    @Override
    public final int getMaxSelectCount() {
        return this.maxSelectCount;
    }

    @Override
    public final void removeObservers() {
    }

    @Override
    public final void restoreSavedState(Bundle bundle) {
        m0_2.i(bundle, "savedInstanceState");
        String simpleName = SelectListFragment.class.getSimpleName();
        // Bundle.getInt yields 0 when the key is absent, so a bundle not written by b0 leaves the
        // limit at 0.
        this.maxSelectCount = bundle.getInt(simpleName.concat("key-max-select-count"));
        this.albumItem = (AlbumItem) bundle.getParcelable(simpleName.concat("key-album-item"));
    }

    /**
     * Requires albumItem to be set first; the remaining flags are fixed at false and the list
     * argument is always empty.
     */
    @Override
    public final void refreshData() {
        ((ImageRepository) this.viewModel.getValue()).loadItems(this.albumItem, this.mediaType, this.itemSpacing, this.columnCount, false, EmptyList.EMPTY, false, false);
    }

    @Override
    public final void notifySelectionUpdate() {
        super.notifySelectionUpdate();
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        int i = 0;
        // The range runs from the first to the second reported position inclusive, e.g. 10 and 21
        // give a count of 12 from 10; without a layout manager the count is 0.
        int first = linearLayoutManager != null ? linearLayoutManager.P0() : 0;
        LinearLayoutManager linearLayoutManager2 = this.layoutManager;
        if (linearLayoutManager2 != null) {
            i = linearLayoutManager2.Q0();
        }
        getAdapter().g(first, linearLayoutManager2 != null ? i - first + 1 : 0);
    }

    @Override
    public final void setupViews() {
        // Each call adds a new observer tied to the lifecycle of the owner from G(), so repeated
        // calls stack observers.
        LiveData mediaChanges = ((ImageRepository) this.viewModel.getValue()).mediaChanges;
        j1_2 owner = G();
        j_2 observer = new j_2(6, this);
        mediaChanges.observe(owner, new e1_2(observer, 5));
    }
}
