/*
 * Shows the results of a text search. The fragment keeps the query, asks MediaViewModel to run two
 * searches for it, and lists results through a mode-0 SearchResultAdapter backed by selectedList.
 * The query survives recreation through the saved bundle. A search runs when the view is set up,
 * when the query changes while M() is true, and on each MemoryUpdateEvent. The more button passes
 * the selected folder to the view model and then opens a PhotoGalleryFragment.
 */
package app.gallery.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.k1_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.e1_2;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.internal.play_billing.m0_2;

import jobs.ColorFilterUtils;
import app.event.MemoryUpdateEvent;
import functions.IndexedCallback;
import gallery.photomanager.photogallery.hidepictures.R;
import app.shell.PurchaseHost;
import app.album.FolderItem;
import album.picker.ExtrasProducer;
import kotlin.jvm.internal.Reflection;
import app.util.ActivityBase;
import androidx.lifecycle.ViewModelKt;
import app.billing.flows.BucketLoadTask;
import app.billing.flows.MediaViewModel;
import app.billing.flows.SearchMediaCoroutine;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

public final class SearchResultFragment extends b0_2 implements View.OnClickListener {
    public static final int defaultCount;
    public RelativeLayout noPhotosLayout;
    public ViewGroup searchTextList;
    public AppCompatTextView resultCountView;
    /**
     * While this is null, tapping the more button has no effect.
     */
    public FolderItem selectedItem;
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaViewModel.class), new k1_2(15, this), new ExtrasProducer(this, 7), new k1_2(16, this));
    /**
     * Starts empty, so performSearch does nothing until a non-empty query is set.
     */
    public String searchText = "";
    /**
     * Handed to the adapter as its backing list, so the adapter shows whatever this list holds.
     */
    public final ArrayList<Object> selectedList = new ArrayList<>();

    static {
        defaultCount = 0;
    }

    @Override
    public final View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        m0_2.i(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_search_result, viewGroup, false);
        m0_2.h(inflate, "view");
        // Giving the root a click listener makes it clickable, so taps on empty parts of this
        // screen are consumed here instead of reaching views beneath it.
        inflate.setOnClickListener(new MenuClickListener(1));
        inflate.findViewById(R.id.btn_more).setOnClickListener(this);
        View findViewById = inflate.findViewById(R.id.cgallery_no_photos_layout);
        m0_2.h(findViewById, "view.findViewById(R.id.cgallery_no_photos_layout)");
        this.noPhotosLayout = (RelativeLayout) findViewById;
        View findViewById2 = inflate.findViewById(R.id.search_has_result_layout);
        m0_2.h(findViewById2, "view.findViewById(R.id.search_has_result_layout)");
        this.searchTextList = (ViewGroup) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tv_result_count);
        m0_2.h(findViewById3, "view.findViewById(R.id.tv_result_count)");
        this.resultCountView = (AppCompatTextView) findViewById3;
        ((TextView) inflate.findViewById(R.id.btn_more)).setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void U() {
        this.Q = true;
        com.bumptech.glide.d_2.H(this);
    }

    @Override
    public final void b0(Bundle bundle) {
        // Saves the query under key-search-text; e0 reads the same key back, so the two keys must
        // stay identical.
        bundle.putString("key-search-text", this.searchText);
    }

    @Override
    public final void e0(View view, Bundle bundle) {
        m0_2.i(view, "view");
        // The query is restored before the adapter and observers are set up; a missing key falls
        // back to an empty query, which performSearch skips.
        if (bundle != null) {
            String string = bundle.getString("key-search-text", "");
            m0_2.h(string, "it.getString(KEY_SEARCH_TEXT, \"\")");
            setSearchText(string);
        }
        com.bumptech.glide.d_2.C(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_result);
        x();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 1, false));
        recyclerView.setHasFixedSize(true);
        LayoutInflater inflater = z();
        m0_2.h(inflater, "layoutInflater");
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(0, inflater, new ActionDispatcher(0, this), this.selectedList);
        recyclerView.setAdapter(searchResultAdapter);
        // Both observers are registered before performSearch runs below, so the values that search
        // produces reach them.
        getViewModel().mediaItems.observe(G(), new e1_2(new IndexedCallback(this, 4, searchResultAdapter), 6));
        getViewModel().loading.observe(G(), new e1_2(new androidx.fragment.app.j_2(7, this), 6));
        performSearch();
        // A MediaListFragment is created only when there is no saved bundle; on recreation this
        // block is skipped.
        if (bundle == null) {
            FragmentManager childManager = v();
            childManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childManager);
            Bundle bundle2 = this.t;
            b0_2 listFragment = new MediaListFragment();
            listFragment.n0(bundle2);
            transaction.j(R.id.item_search_result_container, listFragment, null);
            transaction.e(true);
        }
    }

    @Override
    public final void onClick(View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        // Only the more button is handled; a null view or any other id does nothing.
        if (valueOf != null && valueOf.intValue() == R.id.btn_more) {
            FolderItem folderItem = this.selectedItem;
            if (folderItem != null) {
                // The folder goes into albumDetails before the gallery fragment is shown.
                getViewModel().albumDetails.setValue(folderItem);
                showChildFragment();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent memoryUpdateEvent) {
        m0_2.i(memoryUpdateEvent, "event");
        // EventBus delivers this on the main thread, and it re-runs the current query.
        performSearch();
    }

    public final MediaViewModel getViewModel() {
        return (MediaViewModel) this.viewModel.getValue();
    }

    public final void performSearch() {
        // TextUtils.isEmpty also treats null as empty, so no search starts for an empty or null
        // query. Otherwise two coroutines start on the view model's scope, a BucketLoadTask and a
        // SearchMediaCoroutine, each given the same text and launched one after the other.
        if (!TextUtils.isEmpty(this.searchText)) {
            MediaViewModel viewModel2 = getViewModel();
            String str = this.searchText;
            m0_2.i(str, "searchText");
            ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel2), null, new BucketLoadTask(viewModel2, str, null), 3);
            MediaViewModel viewModel3 = getViewModel();
            String str2 = this.searchText;
            m0_2.i(str2, "searchText");
            ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel3), null, new SearchMediaCoroutine(viewModel3, str2, null), 3);
        }
    }

    public final void setSearchText(String str) {
        m0_2.i(str, "value");
        this.searchText = str;
        // The search runs at once only when M() returns true; otherwise the new text waits for the
        // next performSearch call.
        if (M()) {
            performSearch();
        }
    }

    public final void showChildFragment() {
        e0_2 activity = r();
        // Nothing is shown when r() returns null or something other than a PurchaseHost. The new
        // fragment gets the bundle held in t and is tagged with PhotoGalleryFragment's qualified
        // class name.
        if (activity != null && (activity instanceof PurchaseHost)) {
            PurchaseHost purchaseHost = (PurchaseHost) activity;
            Bundle bundle = this.t;
            b0_2 photoGalleryFragment = new PhotoGalleryFragment();
            photoGalleryFragment.n0(bundle);
            ActivityBase.showDialogFragmentWithDefaults(purchaseHost, photoGalleryFragment, R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(PhotoGalleryFragment.class).getQualifiedName(), 24);
        }
    }
}
