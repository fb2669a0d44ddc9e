/*
 * Keeps TimeDetailListFragment's list in step with two LiveData values, and the constructor's int
 * chooses the role. Type 0 caches the delivered ItemEntry in the fragment's headerData. Any other
 * type builds the adapter list from a media list. The cached header is read only when a list
 * arrives, so a new header appears on screen at the next list delivery.
 */
package app.timedetail;

import androidx.lifecycle.Observer;
import com.google.android.gms.internal.play_billing.m0_2;

import app.album.MediaItem;
import data.entry.ItemEntry;

import java.util.ArrayList;
import java.util.List;

public final class HeaderListObserver implements Observer {
    /**
     * 0 picks header caching; every other value picks list building.
     */
    public final int type;
    public final TimeDetailListFragment fragment;

    public HeaderListObserver(TimeDetailListFragment timeDetailListFragment, int type) {
        this.type = type;
        this.fragment = timeDetailListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        TimeDetailListFragment fragment = this.fragment;
        switch (type) {
            case 0:
                ItemEntry header = (ItemEntry) obj;
                int headerInit = TimeDetailListFragment.UNUSED_ID;
                m0_2.i(fragment, "this$0");
                m0_2.i(header, "it");
                fragment.headerData = header;
                return;
            default:
                List mediaItems = (List) obj;
                int listInit = TimeDetailListFragment.UNUSED_ID;
                m0_2.i(fragment, "this$0");
                m0_2.i(mediaItems, "it");
                // The header entry, if any, comes first, followed by the sorted media items.
                ArrayList items = new ArrayList();
                ItemEntry itemEntry = fragment.headerData;
                if (itemEntry != null) {
                    items.add(itemEntry);
                }
                // Sorting a copy leaves the delivered list's own order unchanged.
                ArrayList sortedItems = new ArrayList();
                sortedItems.addAll(mediaItems);
                java.util.Collections.sort(sortedItems, MediaItem.comparator());
                items.addAll(sortedItems);
                fragment.getAdapter().submitList(items);
                // This is empty only when there is no cached header and the media list is empty.
                fragment.setNoPhotosVisible(items.isEmpty());
                return;
        }
    }
}
