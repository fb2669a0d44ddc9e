/*
 * Shows a list of time groups in a RecyclerView, with the title and adapter mode chosen by the
 * time_type integer read from the arguments. S inflates the view and e0 wires it up. The observer
 * on StoreHolder.sharedStore is registered at the end of e0 and removed in T, so those two calls
 * must stay paired. Item clicks reach selectItem through itemClickListener. selectItem then
 * publishes on SharedEvents the chosen item, a copy of the stored TimeValue with that group's
 * items sorted, and the row's title texts.
 */
package ui.timeexpand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.b0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.album.AlbumClickHandler;
import app.album.MediaItem;
import app.album.TimeValue;
import app.gallery.album2.ChildrenDataObserver;
import app.gallery.ui.ActionDispatcher;
import app.gallery.ui.ItemSpacingDecoration;
import app.picker.SelectedMediaAdapter;
import app.timeline.SharedEvents;
import app.timeline.StoreHolder;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import ads.AdUtils;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.appbar.MaterialToolbar;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;


public final class TimeExpandFragment extends b0_2 {
    public static final int NO_TYPE = 0;
    public GiftSwitchView giftSwitchView;
    public RecyclerView recyclerView;
    public SelectedMediaAdapter timeExpandAdapter;
    public MaterialToolbar toolbar;
    public AppCompatTextView titleView;

    /**
     * Stays -1 when there is no arguments bundle; a bundle without the key yields 0 from
     * Bundle.getInt. Any value other than 1 or 2 leaves the title as inflated.
     */
    public int timeType = -1;

    /**
     * The adapter built in e0 is given this same list. selectItem uses one index both for this
     * list and for the RecyclerView's layout position.
     */
    public final ArrayList items = new ArrayList();
    public int selectedIndex = -1;

    public final ChildrenDataObserver dataListener = new ChildrenDataObserver(7, this);

    @Override // androidx.fragment.app.b0_2
    public final void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        Bundle bundle = t;
        if (bundle != null) {
            // e0 uses this value for both the title and the adapter mode.
            this.timeType = bundle.getInt("time_type");
        }
    }

    @Override // androidx.fragment.app.b0_2
    public final View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_time_expand, container, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_time_expand);
        this.toolbar = (MaterialToolbar) inflate.findViewById(R.id.toolbar);
        this.titleView = (AppCompatTextView) inflate.findViewById(R.id.tv_title);
        this.giftSwitchView = (GiftSwitchView) inflate.findViewById(R.id.iv_gift_cover);
        G().getLifecycle().addObserver(this.giftSwitchView);
        return inflate;
    }

    @Override // androidx.fragment.app.b0_2
    public final void T() {
        this.Q = true;
        // Removes the same dataListener instance that was registered at the end of e0, so both
        // calls must use this one field.
        StoreHolder.sharedStore.removeObserver(this.dataListener);
    }

    @Override // androidx.fragment.app.b0_2
    public final void e0(View view, Bundle savedInstanceState) {
        m0_2.i(view, "view");
        MaterialToolbar materialToolbar = this.toolbar;
        if (materialToolbar != null) {
            materialToolbar.setNavigationOnClickListener(new AlbumClickHandler(23, this));
            // The gift view is shown and bound only when e_2.m() returns true and ads are not
            // disabled; otherwise it is hidden with GONE (8).
            if (e_2.m() && !AdUtils.isAdsDisabled()) {
                GiftSwitchView giftSwitchView = this.giftSwitchView;
                if (giftSwitchView != null) {
                    giftSwitchView.setVisibility(0);
                    AdUtils.bindGiftView(r(), this.giftSwitchView);
                } else {
                    m0_2.v("mGiftSwitchView");
                    throw null;
                }
            } else {
                GiftSwitchView giftSwitchView2 = this.giftSwitchView;
                if (giftSwitchView2 != null) {
                    giftSwitchView2.setVisibility(8);
                } else {
                    m0_2.v("mGiftSwitchView");
                    throw null;
                }
            }
            // Type 1 sets the time-travel title and type 2 the featured-of-year title; any other
            // type keeps the text from the layout.
            int type = this.timeType;
            if (type != 1) {
                if (type == 2) {
                    AppCompatTextView appCompatTextView = this.titleView;
                    if (appCompatTextView != null) {
                        appCompatTextView.setText(E(R.string.cgallery_time_featured_of_year));
                    } else {
                        m0_2.v("mTitle");
                        throw null;
                    }
                }
            } else {
                AppCompatTextView appCompatTextView2 = this.titleView;
                if (appCompatTextView2 != null) {
                    appCompatTextView2.setText(E(R.string.cgallery_time_travel));
                } else {
                    m0_2.v("mTitle");
                    throw null;
                }
            }
            LayoutInflater layoutInflater = z();
            m0_2.h(layoutInflater, "layoutInflater");
            // itemClickListener is a field initializer, which Java runs in the constructor before
            // any method, so it is not null here even though it is declared at the end of the
            // class.
            this.timeExpandAdapter = new SelectedMediaAdapter(this.timeType, layoutInflater, this.itemClickListener, this.items);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
            } else {
                m0_2.v("mRecyclerView");
                throw null;
            }
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                // Fixed size tells the RecyclerView that changes to the adapter's contents do not
                // change its own size.
                recyclerView2.setHasFixedSize(true);
                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 != null) {
                    SelectedMediaAdapter adapter = this.timeExpandAdapter;
                    if (adapter != null) {
                        recyclerView3.setAdapter(adapter);
                        RecyclerView recyclerView4 = this.recyclerView;
                        if (recyclerView4 != null) {
                            recyclerView4.addItemDecoration(new ItemSpacingDecoration(1));
                            StoreHolder.sharedStore.observeForever(this.dataListener);
                            return;
                        } else {
                            m0_2.v("mRecyclerView");
                            throw null;
                        }
                    } else {
                        m0_2.v("timeExpandAdapter");
                        throw null;
                    }
                } else {
                    m0_2.v("mRecyclerView");
                    throw null;
                }
            } else {
                m0_2.v("mRecyclerView");
                throw null;
            }
        } else {
            m0_2.v("mToolbar");
            throw null;
        }
    }

    public final void selectItem(int index) {
        // Out-of-range indexes are ignored; with three items, index 3 or -1 publishes nothing.
        if (index >= 0 && index < this.items.size()) {
            SharedEvents.selectedItem.setValue(this.items.get(index));
            // No stored value reads as null.
            Object obj = StoreHolder.sharedStore.getValue();
            // The TimeValue is rebuilt from its fields, so replacing groups below changes only the
            // copy, not the stored object's field.
            TimeValue current = (TimeValue) obj;
            TimeValue copy = current != null
                    ? new TimeValue(current.type, current.items, current.label, current.groups, current.time)
                    : null;
            if (copy != null) {
                // sort the selected group's items into a new list
                Iterable group = (Iterable) copy.groups.get(index);
                Comparator comparator = MediaItem.COMPARATOR;
                boolean isCollection = group instanceof Collection;
                List sorted;
                if (isCollection) {
                    Collection collection = (Collection) group;
                    // A group of zero or one item is copied unsorted. Larger collections are
                    // sorted as an array copy, so the group itself is not reordered.
                    if (collection.size() <= 1) {
                        sorted = CollectionsKt.toList(group);
                    } else {
                        Object[] array = collection.toArray(new Object[0]);
                        if (array.length > 1) {
                            Arrays.sort(array, comparator);
                        }
                        sorted = ArraysKt.asList(array);
                    }
                } else {
                    if (isCollection) {
                        sorted = CollectionsKt.toMutableList((Collection) group);
                    } else {
                        ArrayList list = new ArrayList<>();
                        CollectionsKt.addAll(list, group);
                        sorted = list;
                    }
                    CollectionsKt.sortWith(sorted, comparator);
                }
                // groups is replaced by the sorted items of the selected group alone, so the
                // published copy carries one group's items rather than all the groups.
                copy.groups = CollectionsKt.toList(sorted);
            }
            // When the store has no value, a null copy is still published.
            SharedEvents.timeData.setValue(copy);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                m0_2.v("mRecyclerView");
                throw null;
            }
            // The holder is null when that row is not laid out, and in that case the title and
            // subtitle are not published.
            AdapterViewHolder holder = (AdapterViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
            if (holder instanceof TimeItemViewHolder) {
                SharedEvents.titleText.setValue(((TimeItemViewHolder) holder).titleView.getText().toString());
                SharedEvents.subTitleText.setValue(((TimeItemViewHolder) holder).subTitleView.getText().toString());
            }
            // Position is reset to 0 after every valid selection.
            SharedEvents.position.setValue(0);
        }
    }

    public final ActionDispatcher itemClickListener = new ActionDispatcher(3, this);
}
