/*
 * Refreshes one of TimeLocationFragment's two photo lists when new data arrives. The fragment
 * wraps each handler as a one-argument function and has it observe a LiveData. listType 0 targets
 * locationItems and locationTitle, and any other value targets timeItems and timeTitle. Each call
 * replaces the list contents and posts an EmptyStateEvent on the default EventBus saying whether
 * both lists are now empty. It then shows or hides the matching title row and tells the adapter to
 * redraw.
 */
package gallery.fragment;

import android.view.View;

import app.gallery.ui.SearchResultAdapter;

import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import status.EmptyStateEvent;

public final class ListUpdateHandler extends Lambda implements Function1 {
    /**
     * 0 selects the location list and any other value selects the time list. The fragment sets it
     * once when it wires the observers.
     */
    public final int listType;
    public final TimeLocationFragment fragment;
    public final SearchResultAdapter adapter;

    public ListUpdateHandler(TimeLocationFragment fragment, SearchResultAdapter adapter, int listType) {
        super(1);
        this.listType = listType;
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object value) {
        // The incoming value must be a List, or the cast throws ClassCastException. updateItems
        // then picks the target list by listType.
        Unit unit = Unit.INSTANCE;
        switch (this.listType) {
            case 0:
                this.updateItems((List) value);
                return unit;
            default:
                this.updateItems((List) value);
                return unit;
        }
    }

    public final void updateItems(final List list) {
        switch (this.listType) {
            case 0:
                // Clearing before addAll makes each delivery replace the list rather than append
                // to it, so delivering the same list twice leaves no duplicates.
                this.fragment.locationItems.clear();

                m0_2.h(list, "it");
                this.fragment.locationItems.addAll((Collection) list);
                // True when either list has items, so the other list's current contents count too.
                // Example: if the new location list is empty but timeItems holds 3 entries, this
                // is true and the event carries false.
                boolean hasItems = true ^ fragment.timeItems.isEmpty() || !fragment.locationItems.isEmpty();

                EventBus.getDefault().post(new EmptyStateEvent(!hasItems));
                // An empty list hides the title. The adapter is refreshed in both cases.
                if (list.isEmpty()) {
                    View locationTitle = this.fragment.locationTitle;
                    // locationTitle is assigned when the fragment builds its view. While it is
                    // still null this branch throws NullPointerException instead of changing
                    // visibility.
                    if (locationTitle == null) {
                        m0_2.v("mLocationTitle");
                        throw null;
                    } else {
                        locationTitle.setVisibility(View.GONE);
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    View locationTitle = this.fragment.locationTitle;
                    if (locationTitle == null) {
                        m0_2.v("mLocationTitle");
                        throw null;
                    } else {
                        locationTitle.setVisibility(View.VISIBLE);
                        this.adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                this.fragment.timeItems.clear();

                m0_2.h(list, "it");
                this.fragment.timeItems.addAll((Collection) list);
                // True only when both lists are empty after this update. Example: if timeItems was
                // just set to an empty list while locationItems holds 2 entries, this is false.
                boolean allEmpty = !this.fragment.timeItems.isEmpty() || !this.fragment.locationItems.isEmpty() ? false : true;
                EventBus.getDefault().post(new EmptyStateEvent(allEmpty));
                
                if (list.isEmpty()) {
                    View timeTitle = this.fragment.timeTitle;
                    // timeTitle is assigned when the fragment builds its view. Before that, this
                    // path throws instead of toggling the row.
                    if (timeTitle == null) {
                        m0_2.v("mTimeTitle");
                        throw null;
                    } else {
                        timeTitle.setVisibility(View.GONE);
                        this.adapter.notifyDataSetChanged();
                    }
                } else {
                    View timeTitle = this.fragment.timeTitle;
                    if (timeTitle == null) {
                        m0_2.v("mTimeTitle");
                        throw null;
                    } else {
                        timeTitle.setVisibility(View.VISIBLE);
                        this.adapter.notifyDataSetChanged();
                    }
                }
        }

    }
}
