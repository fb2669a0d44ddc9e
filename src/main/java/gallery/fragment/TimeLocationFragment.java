/*
 * Shows two horizontal photo rows, one for time items and one for location items, each with a
 * title row and a "more" button. Once its view exists, each RecyclerView gets a
 * SearchResultAdapter over its own ArrayList. A ListUpdateHandler observes a view-model LiveData
 * for each row (renameResult feeds the time row and changeResult the location row), and a load is
 * launched in the view model's scope. Item taps go through PhotoClickListener to
 * openChildFragment, and the more buttons open TimeLocationMoreFragment. A MemoryUpdateEvent
 * restarts both loads, and the showMore flag is kept in saved state.
 */
package gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.j1_2;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e1_2;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.flows.LoadLiveDataCoroutine;
import app.billing.flows.LoadProductsSimple;
import app.billing.flows.MediaViewModel;
import app.event.MemoryUpdateEvent;
import app.gallery.ui.ItemSpacingDecoration;
import app.gallery.ui.MenuClickListener;
import app.gallery.ui.SearchResultAdapter;
import app.shell.PurchaseHost;
import app.util.ActivityBase;
import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import album.picker.ExtrasProducer;

import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.Subscribe;

import jobs.ColorFilterUtils;

public final class TimeLocationFragment extends b0_2 implements View.OnClickListener {
    public static final int VIEW_MODE;
    /**
     * Kotlin Lazy creates the MediaViewModel on the first getValue, so every getViewModel call
     * returns the same instance.
     */
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaViewModel.class), new k1_2(17, this),
            new ExtrasProducer(this, 8), new k1_2(18, this));
    /**
     * These lists are shared: the adapters are built over them, ListUpdateHandler clears and
     * refills them, and PhotoClickListener indexes into them by tap position.
     */
    public final ArrayList timeItems = new ArrayList();
    public final ArrayList locationItems = new ArrayList();
    /**
     * Controls whether the two more buttons respond. It defaults to true, is written to the
     * outState Bundle in b0 and is read back in e0.
     */
    public boolean showMore = true;
    /**
     * Assigned in S. ListUpdateHandler hides these rows when their list is empty and shows them
     * otherwise.
     */
    public RelativeLayout locationTitle;
    public RelativeLayout timeTitle;

    static {
        VIEW_MODE = 0;
    }

    // Opens the detail fragment for the item selected in the view model
    public static final void openChildFragment(TimeLocationFragment fragment) {
        // Nothing happens unless the host activity is a PurchaseHost. The new MediaGridFragment
        // receives the Bundle from field t through n0, and its simple class name is used as the
        // tag.
        e0_2 activity = fragment.r();
        if (activity != null && activity instanceof PurchaseHost) {
            PurchaseHost host = (PurchaseHost) activity;
            Bundle args = fragment.t;
            b0_2 detailFragment = new MediaGridFragment();
            detailFragment.n0(args);
            ActivityBase.showDialogFragmentWithDefaults(host, detailFragment, R.id.child_fragment_container,
                    Reflection.getOrCreateKotlinClass(MediaGridFragment.class).getSimpleName(), 24);
        }
    }

    public final MediaViewModel getViewModel() {
        return (MediaViewModel) this.viewModel.getValue();
    }

    @Override
    public final View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        // The layout is inflated without attaching it to the container. The casts below require
        // both title ids to be RelativeLayouts.
        View view = inflater.inflate(R.layout.fragment_time_location, container, false);
        view.setOnClickListener(new MenuClickListener(2));
        View titleLayout = view.findViewById(R.id.tv_title_time_layout);
        m0_2.h(titleLayout, "view.findViewById(R.id.tv_title_time_layout)");
        this.timeTitle = (RelativeLayout) titleLayout;
        titleLayout = view.findViewById(R.id.tv_title_location_layout);
        m0_2.h(titleLayout, "view.findViewById(R.id.tv_title_location_layout)");
        this.locationTitle = (RelativeLayout) titleLayout;
        return view;
    }

    @Override
    public final void U() {
        Q = true;
        com.bumptech.glide.d_2.H(this);
    }

    @Override
    public final void b0(Bundle outState) {
        // This key must match the one read in e0, or the flag falls back to true after recreation.
        outState.putBoolean("key-time-location-show-more-btn", this.showMore);
    }

    @Override
    public final void e0(View view, Bundle savedInstanceState) {
        m0_2.i(view, "view");

        com.bumptech.glide.d_2.C(this);
        // The flag is restored before the buttons are set up, so a saved false keeps both buttons
        // hidden after recreation.
        if (savedInstanceState != null) {
            this.showMore = savedInstanceState.getBoolean("key-time-location-show-more-btn", true);
        }

        View found = view.findViewById(R.id.time_more);
        m0_2.h(found, "view.findViewById(R.id.time_more)");
        AppCompatTextView timeMoreBtn = (AppCompatTextView) found;
        found = view.findViewById(R.id.location_more);
        m0_2.h(found, "view.findViewById(R.id.location_more)");
        AppCompatTextView locationMoreBtn = (AppCompatTextView) found;
        // With showMore false, the buttons get no listener and are removed from layout (8 is
        // View.GONE).
        if (this.showMore) {
            timeMoreBtn.setOnClickListener((View.OnClickListener) this);
            locationMoreBtn.setOnClickListener((View.OnClickListener) this);
        } else {
            timeMoreBtn.setVisibility(8);
            locationMoreBtn.setVisibility(View.GONE);
        }

        RecyclerView timeRecycler = (RecyclerView) view.findViewById(R.id.rv_time);
        x();
        // Orientation 0 is horizontal, and false means the layout is not reversed. Fixed size lets
        // RecyclerView skip measuring itself again when the adapter contents change.
        timeRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        timeRecycler.setHasFixedSize(true);
        timeRecycler.addItemDecoration(new ItemSpacingDecoration(0));
        LayoutInflater layoutInflater = this.z();
        m0_2.h(layoutInflater, "layoutInflater");
        // The time adapter reports taps with listType 1, and the ListUpdateHandler below also uses
        // 1, so taps and updates index the same timeItems list.
        SearchResultAdapter timeAdapter = new SearchResultAdapter(1, layoutInflater, new PhotoClickListener(this, 1), this.timeItems);
        timeRecycler.setAdapter(timeAdapter);
        LiveData lvTime = this.getViewModel().renameResult;
        j1_2 owner = this.G();
        ListUpdateHandler observer = new ListUpdateHandler(this, timeAdapter, 1);
        // The handler starts observing renameResult before the load below is launched.
        lvTime.observe(owner, new e1_2(observer, 7));

        MediaViewModel viewModel = this.getViewModel();
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new LoadProductsSimple(viewModel, null), 3);

        RecyclerView locationRecycler = (RecyclerView) view.findViewById(R.id.rv_location);
        this.x();
        locationRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        locationRecycler.setHasFixedSize(true);
        locationRecycler.addItemDecoration(new ItemSpacingDecoration(0));
        LayoutInflater locationLayoutInflater = this.z();
        m0_2.h(locationLayoutInflater, "layoutInflater");
        // The location row uses listType 0 both for taps and for its ListUpdateHandler, so both
        // read locationItems.
        SearchResultAdapter locationAdapter = new SearchResultAdapter(1, locationLayoutInflater, new PhotoClickListener(this, 0), this.locationItems);
        locationRecycler.setAdapter(locationAdapter);

        // The lvTime variable is reused here for changeResult, which drives the location row
        // rather than the time row.
        lvTime = this.getViewModel().changeResult;
        owner = this.G();
        observer = new ListUpdateHandler(this, locationAdapter, 0);
        lvTime.observe(owner, new e1_2(observer, 7));

        viewModel = this.getViewModel();
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new LoadLiveDataCoroutine(viewModel, null), 3);
    }

    @Override
    public final void onClick(View v) {
        Integer viewId;
        if (v != null) {
            viewId = v.getId();
        } else {
            viewId = null;
        }

        // The time more button opens TimeLocationMoreFragment with type 0, and the location more
        // button opens it with type 1. type is set after n0 and before the fragment is shown. A
        // null view, any other id or a host that is not a PurchaseHost does nothing.
        if (viewId != null && viewId.intValue() == R.id.time_more) {
            e0_2 activity = this.r();
            if (activity != null && activity instanceof PurchaseHost) {
                PurchaseHost host = (PurchaseHost) activity;
                Bundle args = this.t;
                TimeLocationMoreFragment moreFragment = new TimeLocationMoreFragment();
                moreFragment.n0(args);
                moreFragment.type = 0;
                ActivityBase.showDialogFragmentWithDefaults(host, moreFragment, R.id.child_fragment_container,
                        Reflection.getOrCreateKotlinClass(TimeLocationMoreFragment.class).getSimpleName(), 24);
            }
        } else {
            if (viewId != null) {
                int id = viewId.intValue();
                if (id == R.id.location_more) {
                    e0_2 activity = this.r();
                    if (activity != null && activity instanceof PurchaseHost) {
                        PurchaseHost host = (PurchaseHost) activity;
                        Bundle args = this.t;
                        TimeLocationMoreFragment moreFragment = new TimeLocationMoreFragment();
                        moreFragment.n0(args);
                        moreFragment.type = 1;
                        ActivityBase.showDialogFragmentWithDefaults(host, moreFragment, R.id.child_fragment_container,
                                Reflection.getOrCreateKotlinClass(TimeLocationMoreFragment.class).getSimpleName(), 24);
                    }
                }
            }

        }
    }


    /**
     * EventBus delivers this on the main thread. It restarts the same two loads that e0 launches,
     * in the opposite order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent event) {
        m0_2.i(event, "event");
        MediaViewModel viewModel = this.getViewModel();
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new LoadLiveDataCoroutine(viewModel, null), 3);
        viewModel = this.getViewModel();
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new LoadProductsSimple(viewModel, null), 3);
    }
}
