/*
 * Handles the two click targets of a selected-time slot. The constructor's mode picks the
 * behaviour, and SelectedTimeHolder wires mode 0 to the delete icon and mode 1 to the time text.
 * Both paths reach the owning SelectWithTimeFragment through the adapter's FragmentRef callback.
 * They end in SelectedMediaAdapter.selectItem, which moves or refreshes the highlighted slot.
 */
package app.picker;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.scroll.AdapterViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

import app.album.MediaItem;

import app.gallery.fragment.BaseMediaFragment;

import app.select.FragmentRef;
import app.select.SelectWithTimeFragment;

import selection.SelectItem;

public final class SelectClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectedMediaAdapter adapter;
    public final SelectedTimeHolder holder;

    /**
     * The mode is fixed here; 0 means delete, and any other value means select.
     */
    public SelectClickListener(SelectedMediaAdapter adapter, SelectedTimeHolder selectedTimeHolder, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.holder = selectedTimeHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        AdapterViewHolder holder = this.holder;
        SelectedMediaAdapter adapter = this.adapter;
        boolean z;
        switch (i) {
            case 0:
                // Delete icon: clear the media picked for this slot
                m0_2.i(adapter, "this$0");
                m0_2.i(holder, "this$1");
                // getItem returns null for an out-of-range position, such as a row that has
                // already left the list, so such a click does nothing.
                SelectItem item = adapter.getItem(holder.getAdapterPosition());
                if (item != null) {
                    MediaItem mediaItem = item.mediaItem;
                    if (mediaItem != null) {
                        FragmentRef fragmentRef = (FragmentRef) adapter.callback;
                        holder.getAdapterPosition();
                        fragmentRef.getClass();
                        SelectWithTimeFragment selectWithTimeFragment = fragmentRef.fragment;
                        BaseMediaFragment baseMediaFragment = selectWithTimeFragment.selectListFragment;
                        // If the list fragment was never set, the click ends in an exception
                        // before any selection state is touched.
                        if (baseMediaFragment == null) {
                            m0_2.v("mSelectListFragment");
                            throw null;
                        }
                        baseMediaFragment.deselectItem(mediaItem);
                        ArrayList arrayList = selectWithTimeFragment.items;
                        // Matching is by media id, and only the first entry holding that id is
                        // cleared. For example, if two entries in the fragment's list both hold id
                        // 42, only the earlier one loses its media here.
                        Iterator it = arrayList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            SelectItem selectItem = (SelectItem) it.next();
                            MediaItem mediaItem2 = selectItem.mediaItem;
                            if (mediaItem2 != null) {
                                long j = mediaItem.id;
                                long j2 = mediaItem2.id;
                                if (j == j2) {
                                    selectItem.mediaItem = null;
                                    break;
                                }
                            }
                        }
                        // Runs after the fragment's entry has been cleared, so the next-button
                        // state sees the slot as empty.
                        selectWithTimeFragment.updateMultiNextState();
                        item.mediaItem = null;
                        // If this slot is already highlighted, selectItem only redraws it.
                        // Otherwise the highlight moves here and the list fragment's minimum
                        // duration follows this slot.
                        adapter.selectItem(holder.getAdapterPosition());
                    }
                }
                break;
            default:
                // Time text: select this slot unless an item already has its position
                m0_2.i(adapter, "this$0");
                m0_2.i(holder, "this$1");
                int position2 = holder.getAdapterPosition();
                FragmentRef fragmentRef2 = (FragmentRef) adapter.callback;
                Iterator it2 = fragmentRef2.fragment.items.iterator();
                z = false;
                while (it2.hasNext()) {
                    // Entries are compared by their stored position field, not by list index.
                    if (((SelectItem) it2.next()).position == position2) {
                        z = true;
                        break;
                    }
                }
                if (!z) {
                    adapter.selectItem(holder.getAdapterPosition());
                }
                break;
        }
    }
}
