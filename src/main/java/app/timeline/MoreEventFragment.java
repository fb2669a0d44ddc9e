/*
 * Shows a list of timeline entries in a single-column grid backed by MoreEventViewModel. R starts
 * the view model's first load. e0 sets up the toolbar, adapter, layout manager and spacing, then
 * attaches eventObserver to the view model's eventData, and U detaches that observer again. The
 * adapter renders the timeItems list and reports clicks through adapterCallback, an
 * ActionDispatcher of kind 0. A MemoryUpdateEvent reruns the same load that R starts.
 */
package app.timeline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.b0_2;
import kotlin.Lazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.picker.ExtrasProducer;
import app.album.TimeValue;
import app.event.MemoryUpdateEvent;
import app.gallery.album.AlbumClickHandler;
import app.gallery.album2.ChildrenDataObserver;
import app.gallery.ui.ActionDispatcher;
import app.gallery.ui2.SpacingItemDecoration;
import app.loader.FirstLoadContinuation;
import app.loader.MoreEventViewModel;
import app.select.ViewModelProvider;
import androidx.lifecycle.ViewModelKt;
import jobs.ColorFilterUtils;
import kotlin.jvm.internal.Reflection;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MoreEventFragment extends b0_2 {
	public static final int DEFAULT_STATE;

	public RecyclerView recyclerView;
	public TimeAdapter adapter;
	public boolean loaded;
	public TimeValue selectedItem;

	/**
	 * Created lazily through d_2.o from the view-model class and three provider objects; as a
	 * Kotlin Lazy, each getValue call below returns the same instance once it has been created.
	 */
	public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MoreEventViewModel.class), new ViewModelProvider(18, this),
			new ExtrasProducer(this, 23),
			new ViewModelProvider(19, this)
	);
	/**
	 * Passed by reference into TimeAdapter in e0, so the adapter's item count and bindings follow
	 * whatever is stored in this list.
	 */
	public final ArrayList timeItems = new ArrayList();
	/**
	 * Kind 0 dispatcher: TimeItemHolder.onClick calls TimeFragment.resetItemsExcept only for
	 * non-zero kinds, so on this screen pressing play only starts auto-play.
	 */
	public final ActionDispatcher adapterCallback = new ActionDispatcher(0, this);
	public final ChildrenDataObserver eventObserver = new ChildrenDataObserver(5, this);

	static {
		DEFAULT_STATE = 0;
	}

	@Override
	public final void R(Bundle bundle) {
		super.R(bundle);
		MoreEventViewModel value = (MoreEventViewModel) viewModel.getValue();
		// Launches FirstLoadContinuation in the view model's own coroutine scope, so the load
		// belongs to the view model rather than to this fragment's view.
		ColorFilterUtils.launch(ViewModelKt.getViewModelScope(value), null, new FirstLoadContinuation(value, null), 3);
	}

	@Override
	public final View S(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        m0_2.i(inflater, "inflater");
		return inflater.inflate(R.layout.fragment_more_event, container, false);
	}

	@Override
	public final void U() {
		Q = true;
		// Next, the observer that e0 attached with observeForever is removed; that kind of
		// observer is not bound to a lifecycle, so it would otherwise keep receiving updates after
		// U.
		com.bumptech.glide.d_2.H(this);
		((MoreEventViewModel) viewModel.getValue()).eventData.removeObserver(eventObserver);
	}

	@Override
	public final void e0(View view, Bundle bundle) {
        m0_2.i(view, "view");
		com.bumptech.glide.d_2.C(this);
		((Toolbar) view.findViewById(R.id.more_event_toolbar)).setNavigationOnClickListener(new AlbumClickHandler(19, this));
        View listView = view.findViewById(R.id.more_event_list);
        m0_2.h(listView, "view.findViewById(R.id.more_event_list)");
		this.recyclerView = (RecyclerView) listView;

        LayoutInflater inflater = z();
        m0_2.h(inflater, "layoutInflater");
		this.adapter = new TimeAdapter(inflater, this.timeItems, this.adapterCallback);
		RecyclerView recyclerView = this.recyclerView;
		if (recyclerView == null) {
            m0_2.v("mRecyclerView");
			throw null;
		}
		recyclerView.setHasFixedSize(true);
		view.getContext();

		// The grid has two spans, but TwoColumnSpanLookup gives every position a span of 2, so
		// each row holds one item across the full width.
		final GridLayoutManager manager = new GridLayoutManager(view.getContext(), 2);
		if (this.adapter != null) {
			manager.setSpanSizeLookup(new TwoColumnSpanLookup());
			RecyclerView recyclerView1 = this.recyclerView;
			if (recyclerView1 == null) {
				m0_2.v("mRecyclerView");
				throw null;
			}
			recyclerView1.setLayoutManager(manager);
			RecyclerView recyclerView2 = this.recyclerView;
			if (recyclerView2 == null) {
				m0_2.v("mRecyclerView");
				throw null;
			}
			TimeAdapter adapter = this.adapter;
			if (adapter == null) {
				m0_2.v("adapter");
				throw null;
			}
			recyclerView2.setAdapter(adapter);
			RecyclerView recyclerView3 = this.recyclerView;
			if (recyclerView3 != null) {
				Context context = j0();
				// Spacing comes from the three cgallery_time dimension resources. eventObserver is
				// attached only after the adapter and layout manager are in place, so the list can
				// show updates when they arrive.
				recyclerView3.addItemDecoration(new SpacingItemDecoration(context, R.dimen.cgallery_time_margin_size, R.dimen.cgallery_time_margin_top, R.dimen.cgallery_time_margin_bottom));
				((MoreEventViewModel) viewModel.getValue()).eventData.observeForever(eventObserver);
				return;
			}
            m0_2.v("mRecyclerView");
			throw null;
		}
        m0_2.v("adapter");
		throw null;
	}

	/**
	 * EventBus subscriber on the main thread; it restarts the same FirstLoadContinuation as R, so
	 * the view model loads again after a memory update.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onMemoryUpdatedEvent(MemoryUpdateEvent event) {
        m0_2.i(event, "event");
		MoreEventViewModel value = (MoreEventViewModel) viewModel.getValue();
		ColorFilterUtils.launch(ViewModelKt.getViewModelScope(value), null, new FirstLoadContinuation(value, null), 3);
	}
}
