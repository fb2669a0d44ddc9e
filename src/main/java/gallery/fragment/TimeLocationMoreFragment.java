/*
 * Shows a grid of media items selected by an int type, together with a toolbar gift item and a
 * banner ad shown only in portrait. onViewCreated restores the type, then builds the grid and its
 * adapter over the items list. It also observes the view model's deleteResult and launches
 * LoadPurchasesWithFlag with that type in the view-model scope. Each MemoryUpdateEvent relaunches
 * the same load, and onResume resumes the banner that was set up during view creation.
 */
package gallery.fragment;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.e1_2;
import kotlin.Lazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adsconfig.AdsConfig;
import app.billing.flows.LoadPurchasesWithFlag;
import app.billing.flows.MediaViewModel;
import app.event.MemoryUpdateEvent;
import app.gallery.ui.ActionDispatcher;
import app.gallery.ui.MenuClickListener;
import app.gallery.ui.SearchResultAdapter;
import app.gallery.ui2.SpacingItemDecoration;
import app.media2.MediaHelper;
import callbacks.ObserverCallback;
import clicks.ClickHandler;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import jobs.ColorFilterUtils;

import gallery.photomanager.photogallery.hidepictures.R;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import org.greenrobot.eventbus.ThreadMode;

import ads.AdUtils;

import album.picker.ExtrasProducer;

import kotlin.jvm.internal.Reflection;

import androidx.lifecycle.ViewModelKt;

import org.greenrobot.eventbus.Subscribe;

import util.AppHelper;

import java.util.ArrayList;

public final class TimeLocationMoreFragment extends b0_2 {

    /**
     * Fallback type used when the saved state holds no stored value.
     */
    public static final int DEFAULT_TYPE = 0;
    public FrameLayout bannerAdLayout;

    /**
     * The MediaViewModel is obtained lazily, and every use below calls getValue(), so observation
     * and loading share one Lazy-held instance.
     */
    public final Lazy viewModel =
            com.bumptech.glide.d_2.o(this, Reflection.getOrCreateKotlinClass(MediaViewModel.class),
                    new k1_2(19, this),
                    new ExtrasProducer(this, 9), new k1_2(20, this));

    /**
     * Item list given to the grid's SearchResultAdapter.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Selects what LoadPurchasesWithFlag loads; it is kept across recreation through
     * onSaveInstanceState and defaults to 0.
     */
    public int type;

    public TimeLocationMoreFragment() {
        super();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        m0_2.i(inflater, "inflater");
        View view = inflater.inflate(
                R.layout.fragment_time_location_more,
                container,
                false);
        view.setOnClickListener(new MenuClickListener(3));
        return view;
    }

    @Override
    public void onResume() {
        // The banner is resumed only when the context is not landscape; bannerAdLayout is set in
        // onViewCreated, and reaching this branch without it throws.
        super.onResume();
        com.bumptech.glide.d_2.H(this);
        Context context = getContext();
        if (context != null && !MediaHelper.isLandscape(context)) {
            Application application = (Application) context.getApplicationContext();
            if (application != null) {
                AdsConfig adsHelper = AdsHelper.Companion;
                AdsHelper adsHelper2 = AppHelper.getAdsHelper(application);
                FrameLayout container = bannerAdLayout;
                if (container != null) {
                    adsHelper2.resumeBanner(container);
                } else {
                    m0_2.v("mBannerAdLayout");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the type under the same key that onViewCreated reads back.
        outState.putInt("key-time-location-type", type);
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        m0_2.i(view, "view");
        // Without saved state, type keeps its current value instead of being reset to
        // DEFAULT_TYPE.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("key-time-location-type", DEFAULT_TYPE);
        }

        com.bumptech.glide.d_2.C(this);
        Toolbar toolbar = view.findViewById(R.id.more_toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(4, this));

        // The gift view is inflated with no parent and is registered as a lifecycle observer
        // before its visibility is decided.
        View moreView = getLayoutInflater().inflate(R.layout.layout_toolbar_gift_item, null);
        m0_2.h(moreView, "layoutInflater.inflate(n…_toolbar_gift_item, null)");
        View ivGiftCover = moreView.findViewById(R.id.iv_gift_cover);
        m0_2.h(ivGiftCover, "giftView.findViewById(R.id.iv_gift_cover)");
        GiftSwitchView ivGift = (GiftSwitchView) ivGiftCover;
        G().getLifecycle().addObserver(ivGift);

        MenuItem giftMenuItem = toolbar.getMenu().findItem(R.id.menu_gift_switch);
        m0_2.h(giftMenuItem, "toolbar.menu.findItem(R.id.menu_gift_switch)");

        // The gift item is set up only when e_2.m() returns true and AdUtils.isHidden() is false;
        // otherwise the view is just hidden.
        if (com.bumptech.glide.e_2.m() && !AdUtils.isHidden()) {
            ivGift.setVisibility(View.VISIBLE);
            AdUtils.setupGiftItem(r(), giftMenuItem, ivGift);
        } else {
            ivGift.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.more_list);
        GridLayoutManager layoutManager;
        if (view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.getContext();
            layoutManager = new GridLayoutManager(view.getContext(), 6);
        } else {
            view.getContext();
            layoutManager = new GridLayoutManager(view.getContext(), 3);
        }
        recyclerView.setLayoutManager(layoutManager);

        LayoutInflater layoutInflater = getLayoutInflater();
        m0_2.h(layoutInflater, "layoutInflater");
        final SearchResultAdapter adapter =
                new SearchResultAdapter(2,
                        layoutInflater,
                        new ActionDispatcher(1, this),
                        items);

        // setHasFixedSize tells RecyclerView that content changes do not alter the list's own
        // size, so it can skip a relayout.
        recyclerView.setHasFixedSize(true);
        Context context = recyclerView.getContext();
        m0_2.h(context, "recyclerView.context");
        SpacingItemDecoration decoration = new SpacingItemDecoration(
                context,
                R.dimen.album_margin_size,
                R.dimen.cgallery_time_margin_top,
                R.dimen.album_margin_bottom);
        recyclerView.addItemDecoration(decoration);
        // The adapter is attached before deleteResult is observed, so delete results reach an
        // attached adapter; the observer is bound to the view lifecycle and stops when the view is
        // destroyed.
        recyclerView.setAdapter(adapter);

        ((MediaViewModel) viewModel.getValue()).deleteResult.observe(
                getViewLifecycleOwner(),
                new e1_2(new ObserverCallback(this, 5, adapter), 8));

        // The load for the current type runs in the view-model scope, so the job survives view
        // recreation and is cancelled when the view model is cleared.
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope((MediaViewModel) viewModel.getValue()), null, new LoadPurchasesWithFlag((MediaViewModel) viewModel.getValue(), type, null), 3);

        View galleryBannerAd = view.findViewById(R.id.gallery_bannerAd);
        m0_2.h(galleryBannerAd, "view.findViewById(R.id.gallery_bannerAd)");
        // bannerAdLayout is first assigned here, after the load has started; onResume depends on
        // it.
        bannerAdLayout = (FrameLayout) galleryBannerAd;

        Context viewContext = view.getContext();
        m0_2.h(viewContext, "view.context");
        // The banner is loaded only in portrait, which matches the orientation check in onResume.
        if (!MediaHelper.isLandscape(viewContext)) {
            Context context2 = bannerAdLayout.getContext();
            m0_2.h(context2, "mBannerAdLayout.context");
            Application application = (Application) context2.getApplicationContext();
            if (application != null) {
                AdsConfig adsHelper = AdsHelper.Companion;
                AdsHelper adsHelper2 = AppHelper.getAdsHelper(application);
                Context context3 = bannerAdLayout.getContext();
                m0_2.h(context3, "mBannerAdLayout.context");
                if (bannerAdLayout != null) {
                    AdsHelper.loadBanner(adsHelper2, context3, bannerAdLayout);
                } else {
                    m0_2.v("mBannerAdLayout");
                    throw null;
                }
            }
        }
    }

    /**
     * Delivered on the main thread; each MemoryUpdateEvent relaunches the same load as
     * onViewCreated, using the type that is current when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdatedEvent(MemoryUpdateEvent event) {
        m0_2.i(event, "event");
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope((MediaViewModel) viewModel.getValue()), null, new LoadPurchasesWithFlag((MediaViewModel) viewModel.getValue(), type, null), 3);
    }
}
