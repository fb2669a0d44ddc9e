/*
 * Shows a two-column list of timeline items, hosts a child TimeLocationFragment, and offers four
 * buttons that open a media selection activity for a chosen edit mode. A button sets editMode and
 * tries an interstitial ad. If no ad is shown, the selector opens at once; otherwise the pending
 * flag makes a0 open it later. The flags and editMode are saved in b0 and restored in R under keys
 * prefixed with the class's simple name. Data loads run in the LoaderViewModel's scope when the
 * view is ready and again on EventBus time-detail and memory events, while mediaObserver stays
 * attached to the model's secondResult from e0 until U. Featured items are generated at most once
 * per calendar year, guarded by a SecurePrefs flag.
 */
package app.timeline;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.FragmentManager;
import kotlin.Lazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.m0_2;

import app.gallery.ui.ActionDispatcher;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.album.TimeValue;

import org.greenrobot.eventbus.Subscribe;

import app.detail3.FragmentLifecycleCallback;

import jobs.ColorFilterUtils;

import app.gallery.ui2.SpacingItemDecoration;

import app.event.MemoryUpdateEvent;

import gallery.fragment.TimeLocationFragment;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Calendar;

import app.loader.LoaderViewModel;
import app.loader.SecondLoadContinuationKt;
import app.loader.WarmupLoader;

import status.EmptyStateEvent;

import app.media2.MediaHelper;

import app.gallery.album2.ChildrenDataObserver;

import org.greenrobot.eventbus.ThreadMode;

import album.picker.ExtrasProducer;

import app.select.ViewModelProvider;

import app.gallery.CallbackProxy;

import gallery.scroll.AdapterViewHolder;

import app.security.SecurePrefs;

import timedetail.TimeDetailResumeEvent;

import app.util.ActivityBase;
import androidx.lifecycle.ViewModelKt;

public class TimeFragment extends b0_2 implements View.OnClickListener {
    /**
     * Kotlin's Lazy creates the LoaderViewModel on the first getValue() and returns that same
     * instance afterwards, so every cast of getValue() below reaches one model.
     */
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(LoaderViewModel.class), new ViewModelProvider(20, this), new ExtrasProducer(this, 24), new ViewModelProvider(21, this));

    public RecyclerView timeRecyclerView;
    public TimeAdapter adapter;

    public ViewGroup emptyLayout;

    /**
     * True while an interstitial ad was shown and opening the selector is still pending; a0
     * consumes it and b0 saves it so the pending launch survives recreation.
     */
    public boolean showInterstitialAd;

    /**
     * Read by S when it inflates the view, so the value restored in R must be in place before S
     * runs; false hides the whole button row.
     */
    public boolean memoryShowTop = true;
    /**
     * Holds -1 until a button is pressed; onClick sets 0 to 3. launchSelector derives its
     * selection limits from it, and P passes it on as "key-image-editor-type".
     */
    public int editMode = NO_MODE;

    public static final int NO_MODE = -1;

    /**
     * The same list instance is handed to TimeAdapter, and resetItemsExcept uses its size, so the
     * list must be changed in place rather than replaced.
     */
    public final ArrayList items = new ArrayList<>();

    public int getLayoutId() {
        return gallery.photomanager.photogallery.hidepictures.R.layout.fragment_time;
    }

    /**
     * Registered in Q and unregistered in T, so both calls must see this same instance for the
     * removal to match.
     */
    public final FragmentLifecycleCallback backStackListener = new FragmentLifecycleCallback(2, this);

    public final ActionDispatcher adapterListener = new ActionDispatcher(1, this);

    @Override
    public void Q(Context context) {
        m0_2.i(context, "context");
        super.Q(context);
        e0_2 activity = r();
        if (activity != null) {
            FragmentManager fm = activity.F();
            if (fm != null) {
                // With recursive set to false, the callbacks fire only for fragments managed
                // directly by that manager, not for their child fragments.
                fm.registerFragmentLifecycleCallbacks(this.backStackListener, false);
            }
        }
    }

    @Override
    public final void R(Bundle bundle) {
        super.R(bundle);
        if (bundle != null) {
            // The keys must match those written in b0, for example "TimeFragment" +
            // "key-show-more". A missing boolean key reads as false, so memoryShowTop becomes
            // false when a bundle exists but lacks it; editMode falls back to -1.
            String prefix = getClass().getSimpleName();
            showInterstitialAd = bundle.getBoolean(prefix.concat("key-show-interstitial-ad"));
            memoryShowTop = bundle.getBoolean(prefix.concat("key-memory-show-top"));
            editMode = bundle.getInt(prefix.concat("key-images-edit-mode"), -1);
            showMore = bundle.getBoolean(prefix.concat("key-show-more"), false);
        }
    }

    @Override
    public final View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        View view = inflater.inflate(getLayoutId(), container, false);
        m0_2.h(view, "view");
        View memoryTopLayout = view.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.memory_top_layout);
        // 8 is View.GONE. The four button listeners are attached only when the row is shown.
        if (!memoryShowTop) {
            memoryTopLayout.setVisibility(8);
        } else {
            View btnCollage = memoryTopLayout.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.btn_collage);
            btnCollage.setOnClickListener(this);
            View btnFreeCollage = memoryTopLayout.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.btn_free_collage);
            btnFreeCollage.setOnClickListener(this);
            View btnPoster = memoryTopLayout.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.btn_poster);
            btnPoster.setOnClickListener(this);
            View btnFilmstrip = memoryTopLayout.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.btn_filmstrip);
            btnFilmstrip.setOnClickListener(this);
        }
        // Kept in a field so onTimeLocationUpdate can toggle it later; that handler needs S to
        // have run first.
        View emptyLayout = view.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.empty_layout);
        m0_2.h(emptyLayout, "view.findViewById(R.id.empty_layout)");
        this.emptyLayout = (ViewGroup) emptyLayout;
        View timeRv = view.findViewById(gallery.photomanager.photogallery.hidepictures.R.id.rv_time_list);
        m0_2.h(timeRv, "view.findViewById(R.id.rv_time_list)");
        this.timeRecyclerView = (RecyclerView) timeRv;
        LayoutInflater inflater2 = z();
        m0_2.h(inflater2, "layoutInflater");
        ArrayList list = this.items;
        final ActionDispatcher listener = this.adapterListener;
        // The adapter shares the items list and the ActionDispatcher, so item actions are routed
        // back to this fragment.
        this.adapter = new TimeAdapter(inflater2, list, listener);
        j0();
        // A two-span grid in which TwoColumnSpanLookup decides how many of the two spans each
        // position occupies.
        GridLayoutManager glm = new GridLayoutManager(j0(), 2);
        TimeAdapter adapter = this.adapter;
        if (adapter == null) {
            m0_2.v("adapter");
            throw null;
        }
        glm.setSpanSizeLookup(new TwoColumnSpanLookup());
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it
        // skips re-measuring itself on item updates.
        this.getTimeRecyclerView().setHasFixedSize(true);
        this.getTimeRecyclerView().setLayoutManager(glm);
        RecyclerView recyclerView = this.getTimeRecyclerView();
        TimeAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            recyclerView.setAdapter(adapter2);
            // The horizontal, top and bottom spacing come from three dimension resources.
            this.getTimeRecyclerView().addItemDecoration(new SpacingItemDecoration(j0(),
                    gallery.photomanager.photogallery.hidepictures.R.dimen.cgallery_time_margin_size,
                    gallery.photomanager.photogallery.hidepictures.R.dimen.cgallery_time_margin_top,
                    gallery.photomanager.photogallery.hidepictures.R.dimen.cgallery_time_margin_bottom));
            return view;
        } else {
            m0_2.v("adapter");
            throw null;
        }
    }

    @Override
    public final void T() {
        this.Q = true;
        e0_2 activity = r();
        if (activity != null) {
            FragmentManager fm = activity.F();
            if (fm != null) {
                // Pairs with the registration in Q. The same backStackListener instance is
                // required, or the callbacks stay registered on the activity's manager.
                fm.unregisterFragmentLifecycleCallbacks(this.backStackListener);
            }
        }
    }

    @Override
    public final void U() {
        this.Q = true;
        // observeForever is not tied to a lifecycle, so the removal on the next line is the only
        // thing that detaches mediaObserver; without it the model would keep referencing this
        // fragment.
        com.bumptech.glide.d_2.H(this);
        ((LoaderViewModel) this.viewModel.getValue()).secondResult.removeObserver(this.mediaObserver);
    }

    @Override
    public final void a0() {
        this.Q = true;
        // Runs the deferred selector launch once, when returning from the ad. If the ad activity
        // is still on top, the flag stays true and the check repeats on the next call.
        if (this.showInterstitialAd && !MediaHelper.isAdActivityOnTop(this)) {
            this.launchSelector();
            this.showInterstitialAd = false;
        }
    }

    @Override
    public final void b0(Bundle bundle) {
        // Uses the same prefixed keys that R reads, so renaming one side breaks restoration.
        String prefix = getClass().getSimpleName();
        bundle.putBoolean(prefix.concat("key-show-interstitial-ad"), this.showInterstitialAd);
        bundle.putBoolean(prefix.concat("key-memory-show-top"), this.memoryShowTop);
        bundle.putInt(prefix.concat("key-images-edit-mode"), this.editMode);
        bundle.putBoolean(prefix.concat("key-show-more"), this.showMore);
    }

    @Override
    public void e0(View view, Bundle savedInstanceState) {
        m0_2.i(view, "view");
        // The child fragment receives this fragment's own arguments and showMore = true before
        // being added through a transaction on the manager from v().
        final TimeLocationFragment fragment = new TimeLocationFragment();
        Bundle args = this.t;
        fragment.n0(args);
        fragment.showMore = true;
        FragmentManager childFragmentManager = v();
        m0_2.h(childFragmentManager, "childFragmentManager");
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childFragmentManager);
        new androidx.fragment.app.j_2(17, fragment).invoke(transaction);
        transaction.e(true);
        // The observer attached on the next line stays registered regardless of lifecycle until U
        // removes it.
        com.bumptech.glide.d_2.C(this);
        ((LoaderViewModel) this.viewModel.getValue()).secondResult.observeForever(this.mediaObserver);
        this.loadData();
        LoaderViewModel vm = (LoaderViewModel) this.viewModel.getValue();
        SecurePrefs prefs = SecurePrefs.getInstance(vm.getApplication());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.get(1) is Calendar.YEAR, so the key is the fixed prefix followed by the current
        // year number and changes each new year.
        String key = "key_prefs_generate_featured_of_year" + calendar.get(1);
        // Featured items are generated once per calendar year
        if (!prefs.defaultPrefs.getBoolean(key, false)) {
            SecurePrefs storage = SecurePrefs.getInstance(vm.getApplication());
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(System.currentTimeMillis());
            int year = calendar2.get(Calendar.YEAR);
            SecurePrefs tmp = storage;
            String key2 = "key_prefs_generate_featured_of_year";
            // The flag is written before the warmup starts, so a later e0 in the same year skips
            // generation even if the load has not finished; apply() writes asynchronously.
            SharedPreferences.Editor editor = tmp.defaultPrefs.edit();
            editor.putBoolean(key2 + year, true);
            editor.apply();
            WarmupLoader warmupLoader = new WarmupLoader(vm, null);
            // Runs in the ViewModel's scope, so the warmup is cancelled when the model is cleared
            // rather than when this view goes away.
            ColorFilterUtils.launch(ViewModelKt.getViewModelScope(vm), null, warmupLoader, 3);
        }
    }

    @Override
    public final void onClick(View v) {
        // Collage maps to 0, free collage to 1, poster to 2 and filmstrip to 3; a null view or any
        // other id changes nothing.
        Integer it = v != null ? Integer.valueOf(v.getId()) : null;
        if (it == null || it.intValue() != gallery.photomanager.photogallery.hidepictures.R.id.btn_collage) {
            if (it == null || it.intValue() != gallery.photomanager.photogallery.hidepictures.R.id.btn_free_collage) {
                if (it == null || it.intValue() != gallery.photomanager.photogallery.hidepictures.R.id.btn_poster) {
                    if (it != null && it.intValue() == gallery.photomanager.photogallery.hidepictures.R.id.btn_filmstrip) {
                        this.editMode = 3;
                        this.showAdThenSelect();
                    }
                } else {
                    this.editMode = 2;
                    this.showAdThenSelect();
                }
            } else {
                this.editMode = 1;
                this.showAdThenSelect();
            }
        } else {
            this.editMode = 0;
            this.showAdThenSelect();
        }
    }

    public final void launchSelector() {
        // Only modes 2 and 4 allow a single item, and only mode 4 caps at one. Mode 0 gives min 2,
        // max 9; mode 2 gives min 1, max 9; mode 4 gives min 1, max 1.
        int minCount = this.editMode != 2 && this.editMode != 4 ? 2 : 1;
        int maxCount = this.editMode == 4 ? 1 : 9;
        // With no context, nothing is launched and editMode keeps the value just set.
        Context context = this.x();
        if (context != null) {
            Intent intent = new Intent(context, CGallerySelectActivity.class);
            Bundle args = new Bundle();
            args.putInt("args-media-type", 2);
            args.putInt("args-max-select-count", maxCount);
            args.putInt("args-min-select-count", minCount);
            args.putBoolean("args-contain-video-4K", true);
            args.putBoolean("args-finish-activity", true);
            args.putBoolean("key-full-screen", false);
            args.putBoolean("args-contain-camera-btn", true);
            args.putBoolean("args-contain-sample", false);
            args.putBoolean("args-filter-out-gif", false);
            args.putBoolean("args-dark-theme", false);
            intent.putExtras(args);
            // Request code 257 is the value P checks to recognize this selector's result.
            this.p0(intent, 257, null);
        }
    }

    public final void showAdThenSelect() {
        Activity activity = this.r();
        if (activity != null) {
            Application application = activity.getApplication();
            m0_2.h(application, "it.application");
            // A true result means an ad is being shown, so the launch is deferred to a0 through
            // the saved flag; false opens the selector immediately.
            boolean result = AdsHelper.getInstance(application).showInterstitialAd(activity, "", true, null);
            this.showInterstitialAd = result;
            if (!result) {
                this.launchSelector();
            }
        }
    }

    /**
     * Resets the play icon on every visible TimeItemHolder except the one at index. Positions
     * without a bound holder return null, fail the instanceof check and are skipped. Passing -1
     * resets all visible items.
     */
    public final void resetItemsExcept(int index) {
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            AdapterViewHolder holder = (AdapterViewHolder) this.getTimeRecyclerView().findViewHolderForLayoutPosition(i);
            if (holder instanceof TimeItemHolder) {
                if (i != index) {
                    ((TimeItemHolder) holder).resetPlayIcon();
                }
            }
        }
    }

    /**
     * Attached with observeForever in e0 and removed in U.
     */
    public final ChildrenDataObserver mediaObserver = new ChildrenDataObserver(6, this);

    @Override
    public final void P(int requestCode, int resultCode, Intent data) {
        super.P(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled selector or missing data leaves the method without
        // effect.
        if (resultCode == -1 && data != null) {
            if (requestCode == 257) {
                java.util.ArrayList uriList = new java.util.ArrayList();
                // Absent extras or a null list leave uriList and pathList empty rather than
                // failing.
                if (data.hasExtra("key-select-uris")) {
                    java.util.ArrayList uriExtra = data.getParcelableArrayListExtra("key-select-uris");
                    if (uriExtra != null) {
                        uriList.addAll(uriExtra);
                    }
                }
                java.util.ArrayList pathList = new java.util.ArrayList();
                if (data.hasExtra("key-select-paths")) {
                    java.util.ArrayList pathExtra = data.getStringArrayListExtra("key-select-paths");
                    if (pathExtra != null) {
                        pathList.addAll(pathExtra);
                    }
                }
                new java.util.ArrayList();
                if (data.hasExtra("key-select-mime-types")) {
                    data.getStringArrayListExtra("key-select-mime-types");
                }
                Bundle args = new Bundle();
                args.putInt("key-image-editor-type", this.editMode);
                CallbackProxy proxy = ActivityBase.newGalleryCallback();
                if (proxy != null) {
                    m0_2.h(proxy.cGalleryCallback, "generatedCGalleryCallbackProxy.cGalleryCallback");
                    this.r();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTimeLocationUpdate(EmptyStateEvent event) {
        m0_2.i(event, "event");
        if (event.visible) {
            ViewGroup viewGroup = this.emptyLayout;
            if (viewGroup != null) {
                viewGroup.setVisibility(0);
                return;
            } else {
                m0_2.v("mEmptyLayout");
                throw null;
            }
        }
        ViewGroup viewGroup2 = this.emptyLayout;
        if (viewGroup2 != null) {
            viewGroup2.setVisibility(8);
        } else {
            m0_2.v("mEmptyLayout");
            throw null;
        }
    }

    /**
     * Returns the list view stored in S; before that the field is null, and the method calls
     * m0_2.v and then throws a NullPointerException.
     */
    public final RecyclerView getTimeRecyclerView() {
        final RecyclerView recyclerView = this.timeRecyclerView;
        if (recyclerView != null) {
            return recyclerView;
        } else {
            m0_2.v("mTimeRecyclerView");
            throw null;
        }
    }

    /**
     * Latches after the first TimeDetailResumeEvent, so only one such event per fragment instance
     * triggers a reload.
     */
    public boolean timeDetailResumed;
    public boolean showMore2;
    public TimeValue timeDetail;

    public boolean showMore;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTimeDetailResume(TimeDetailResumeEvent event) {
        m0_2.i(event, "event");
        // Example: with showMore false and the latch unset, the first event stores currentTime and
        // reloads; later events, or any event while showMore is true, do nothing.
        if (!this.timeDetailResumed && !this.showMore) {
            this.timeDetailResumed = true;
            this.timeDetail = event.currentTime;
            this.loadData();
        }
    }

    /**
     * Called from e0, onTimeDetailResume and onMemoryUpdatedEvent; each call launches a new
     * secondLoad in the ViewModel's scope without cancelling earlier ones.
     */
    public final void loadData() {
        LoaderViewModel vm = (LoaderViewModel) viewModel.getValue();
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(vm), null, SecondLoadContinuationKt.secondLoad(vm), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent event) {
        m0_2.i(event, "event");
        loadData();
    }
}
