/*
 * Feeds the detail ViewPager2 with one DetailItemFragment per MediaItem in detailList. Pages are
 * keyed by MediaItem.id: getItemId maps a position to its id, and containsItem checks a cached id
 * list, which FragmentStateAdapter uses to decide which saved fragments are still valid. The cache
 * is filled in the constructor and must be rebuilt with refreshIds whenever detailList changes,
 * before notifyDataSetChanged.
 */
package app.detail;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.album.MediaItem;
import app.gallery.ui.ActionDispatcher;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.dismiss.DismissListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DetailPagerAdapter extends FragmentStateAdapter {

    public final List detailList;
    public final DetailUiController pagerCallback;
    public final DismissListener onDismissListener;
    /**
     * Snapshot of item ids for containsItem; it stays stale until refreshIds runs.
     */
    public final ArrayList itemIds;

    public DetailPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList arrayList, DetailUiController detailUiController, ActionDispatcher actionDispatcher) {
        super(fragmentManager, lifecycle);
        m0_2.i(lifecycle, "lifecycle");
        m0_2.i(arrayList, "detailList");
        m0_2.i(detailUiController, "pagerCallback");
        m0_2.i(actionDispatcher, "onDismissListener");
        this.detailList = arrayList;
        this.pagerCallback = detailUiController;
        this.onDismissListener = actionDispatcher;
        this.itemIds = new ArrayList();
        refreshIds();
    }

    @Override
    public final int getItemCount() {
        return this.detailList.size();
    }

    @Override
    public final long getItemId(int i) {
        // Positions out of range map to -1 instead of throwing.
        if (i < 0 || i >= this.detailList.size()) {
            return -1L;
        }
        return ((MediaItem) this.detailList.get(i)).id;
    }

    @Override
    public final boolean containsItem(long j) {
        return this.itemIds.contains(Long.valueOf(j));
    }

    @Override
    public final Fragment createFragment(int position) {
        MediaItem mediaItem = (MediaItem) this.detailList.get(position);
        m0_2.i(mediaItem, "mediaItem");
        DetailUiController detailUiController = this.pagerCallback;
        m0_2.i(detailUiController, "pagerCallback");
        DismissListener dismissListener = this.onDismissListener;
        m0_2.i(dismissListener, "onDismissListener");
        // The item travels in the arguments bundle and is read back in onCreate; the controller
        // and the dismiss listener are set straight on the fragment's fields.
        DetailItemFragment fragment = new DetailItemFragment();
        fragment.pagerCallback = detailUiController;
        Bundle bundle = new Bundle();
        bundle.putParcelable("mediaItem", mediaItem);
        fragment.setArguments(bundle);
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    public final void refreshIds() {
        this.itemIds.clear();
        try {
            List list = detailList;
            // Ids are collected in a temporary list and added only at the end, so a null element
            // that raises NullPointerException leaves itemIds empty rather than half filled, and
            // the error is only logged.
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(Long.valueOf(((MediaItem) it.next()).id));
            }
            this.itemIds.addAll(arrayList);
        } catch (NullPointerException e) {
            Log.e("DetailPagerAdapter", "refreshIds: " + e);
        }
    }
}
