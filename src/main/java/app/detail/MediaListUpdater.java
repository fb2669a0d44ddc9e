/*
 * Callback of arity 1, as passed to LambdaBase, that pushes observed values into a
 * BaseDetailFragment. Kind 0 takes a new list of media items and replaces the fragment's
 * detailItems with it. It then follows restoredItem to its new index, and rebinds the current page
 * only when the position held but the item's data changed; a null or empty list finishes the
 * activity. Any other kind takes an Integer index and moves the pager there when that index is in
 * range. Both kinds return Unit.INSTANCE.
 */
package app.detail;

import android.app.Activity;

import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.Unit;

import functions.BooleanCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import lambdas.LambdaBase;

public final class MediaListUpdater extends LambdaBase implements BooleanCallback {
    public final int kind;
    public final BaseDetailFragment fragment;

    public MediaListUpdater(BaseDetailFragment this_, int i) {
        super(1);
        this.kind = i;
        this.fragment = this_;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        boolean z = true;
        BaseDetailFragment baseDetailFragment = this.fragment;
        switch (i) {
            case 0:
                List list = (List) obj;
                // A null or empty list leaves nothing to show, so the host activity is finished.
                if (list != null && !list.isEmpty()) {
                    // Captured before detailItems changes, so the old and new versions of the
                    // current item can be compared.
                    MediaItem currentItem = baseDetailFragment.getCurrentItem();
                    ArrayList arrayList = baseDetailFragment.detailItems;
                    arrayList.clear();
                    arrayList.addAll((Collection) list);
                    // The adapter is notified before the index work, so the pager already holds
                    // the new list when it is moved.
                    baseDetailFragment.getPagerAdapter().notifyDataSetChanged();
                    // Index before the search, compared below to see whether the position moved.
                    int i2 = baseDetailFragment.currentIndex;
                    MediaItem mediaItem = baseDetailFragment.restoredItem;
                    if (mediaItem != null) {
                        // The search relies on list being sorted by MediaItem.comparator(); a
                        // negative result means the item is gone and the index stays. Example:
                        // restoredItem found at 7 while currentIndex is 5 sets currentIndex to 7
                        // and jumps the pager there without animation.
                        int binarySearch =
                                Collections.binarySearch(
                                        list, mediaItem, MediaItem.comparator());
                        if (binarySearch >= 0 && binarySearch != baseDetailFragment.currentIndex) {
                            baseDetailFragment.currentIndex = binarySearch;
                            baseDetailFragment.getViewPager().setCurrentItem(baseDetailFragment.currentIndex, false);
                        }
                    }
                    // Rebinding is considered only when the index did not move; after a jump, the
                    // new page is left to the pager.
                    if (Math.abs(i2 - baseDetailFragment.currentIndex) == 0) {
                        baseDetailFragment.getPagerAdapter().refreshIds();
                        MediaItem currentItem2 = baseDetailFragment.getCurrentItem();
                        // an unchanged item needs no rebinding
                        if (currentItem != null) {
                            // The item is rebound when any listed field differs.
                            if (currentItem2 != null
                                    && currentItem2.id == currentItem.id
                                    && m0_2.c(currentItem2.title, currentItem.title)
                                    && currentItem2.width == currentItem.width
                                    && currentItem2.height == currentItem.height
                                    && (!(currentItem2 instanceof ImageItem) || !(currentItem instanceof ImageItem)
                                            || ((ImageItem) currentItem2).orientation == ((ImageItem) currentItem).orientation)
                                    && (!(currentItem2 instanceof VideoItem) || !(currentItem instanceof VideoItem)
                                            || ((VideoItem) currentItem2).duration == ((VideoItem) currentItem).duration)
                                    && m0_2.c(currentItem2.mimeType, currentItem.mimeType)
                                    && currentItem2.favorite == currentItem.favorite) {
                                z = false;
                            }
                        } else {
                            // With no current item before the update, there is nothing to compare,
                            // so nothing is rebound.
                            z = false;
                        }
                        if (z) {
                            baseDetailFragment.currentIndex = baseDetailFragment.currentIndex;
                            MediaItem currentItem3 = baseDetailFragment.getCurrentItem();
                            // restoredItem becomes the refreshed item, so the next list update
                            // searches for it.
                            baseDetailFragment.restoredItem = currentItem3;
                            // The media is reloaded before the item's details are bound.
                            baseDetailFragment.loadCurrentMedia();
                            baseDetailFragment.bindDetailItem(currentItem3);
                        } else if (baseDetailFragment.getViewPager().getCurrentItem()
                                != baseDetailFragment.currentIndex) {
                            baseDetailFragment.getViewPager().setCurrentItem(baseDetailFragment.currentIndex, false);
                        }
                    }
                } else {
                    Activity activity = baseDetailFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return unit;
            default:
                Integer num = (Integer) obj;
                m0_2.h(num, "it");
                // The index is stored even when out of range, but the pager moves only when 0 <=
                // index < size; with 3 items, an index of 3 is kept and the pager stays put.
                baseDetailFragment.currentIndex = num.intValue();
                ArrayList arrayList2 = baseDetailFragment.detailItems;
                if (!arrayList2.isEmpty()) {
                    int i3 = baseDetailFragment.currentIndex;
                    if (i3 >= 0 && i3 < arrayList2.size()) {
                        baseDetailFragment.getViewPager().setCurrentItem(baseDetailFragment.currentIndex, false);
                    }
                }
                return unit;
        }
    }
}
