/*
 * Shows a full album list screen with a selection top bar, a toolbar and, in portrait, a banner
 * ad. Its album mode is read from the arguments in onCreate, staying 5 unless key-album-mode is
 * set. applySortOptions hands that mode to an IndexedFetchJob launched in the view model scope,
 * and getAlbumLiveData returns the view model's resultState. The top bar mirrors the base class's
 * selection state: its visibility follows the control bar, and its count and select-all tick are
 * set on each control bar update. The views found in onSetupViews must exist before
 * updateControlBar, setControlBarVisible or onDestroyView run, because each of them dereferences
 * those views.
 */
package album.picker;

import android.app.Application;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import app.gallery.album.AlbumClickHandler;

import app.billing.flows.IndexedFetchJob;
import app.billing.flows.MediaViewModel;

import jobs.ColorFilterUtils;


import app.gallery.ui.ActionDispatcher;

import app.media2.MediaHelper;

import androidx.lifecycle.ViewModelKt;

import app.sort.SortManager;

import util.AppHelper;

import com.fenvaro.photos.gallery.simple.widget.SelectTopView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

public class AlbumMoreFragment extends BaseAlbumFragment {

    public static final int DEFAULT_MODE3;
    /**
     * A dispatcher with variant 0 for this fragment, handed to the select top bar in onSetupViews.
     */
    public final ActionDispatcher selectCallback;
    /**
     * The mode passed to the fetch job; it is 5 unless onCreate finds key-album-mode in the
     * arguments.
     */
    public int albumMode;
    public FrameLayout mBannerAdLayout;
    /**
     * Read from key-full-screen; when true, the root view does not fit system windows.
     */
    public boolean fullScreen;
    public SelectTopView selectTopBar;
    public final String albumModeKey;
    /** Argument key of the column count the album fragment passes in (see BaseAlbumFragment.newInstance). */
    public final String columnCountKey = "key-column-count";

    public AlbumMoreFragment() {
        albumModeKey = "key-album-mode";
        albumMode = 5;
        // Built in the constructor, so it already exists when onSetupViews attaches it.
        selectCallback = new ActionDispatcher(0, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_more_album;
    }

    @Override
    public void onSetupViews(View view) {
        m0_2.i(view, "view");
        View findViewById = view.findViewById(R.id.select_top_bar);
        m0_2.h(findViewById, "view.findViewById(R.id.select_top_bar)");
        selectTopBar = (SelectTopView)findViewById;
        // The top bar's icons are reset before the select callback is attached.
        selectTopBar.resetIcons();
        SelectTopView topBar = selectTopBar;
        if (topBar == null) {
            m0_2.v("mSelectTopBar");
            throw null;
        } else {
            topBar.setSelectCallback(selectCallback);
            View view2 = view.findViewById(R.id.more_album_toolbar);
            Toolbar toolbar = (Toolbar)view2;
            // Navigation clicks go to an AlbumClickHandler with variant 2 for this fragment.
            toolbar.setNavigationOnClickListener(new AlbumClickHandler(2, this));
            toolbar.setTitle(R.string.cgallery_album_more_album);
            view2 = view.findViewById(R.id.gallery_bannerAd);
            m0_2.h(view2, "view.findViewById(R.id.gallery_bannerAd)");
            this.mBannerAdLayout = (FrameLayout)view2;
            Context context = view.getContext();
            m0_2.h(context, "view.context");
            // The banner is requested only in portrait; in landscape nothing is added to the
            // banner layout.
            if (!MediaHelper.isLandscape(context)) {
                context = view.getContext();
                m0_2.h(context, "view.context");
                Application application = (Application) context.getApplicationContext();
                if (application != null) {
                    AdsHelper adsHelper = AppHelper.getAdsHelper(application);
                    Context context2 = view.getContext();
                    m0_2.h(context2, "view.context");
                    FrameLayout bannerLayout = mBannerAdLayout;
                    if (bannerLayout == null) {
                        m0_2.v("mBannerAdLayout");
                        throw null;
                    } else {
                        AdsHelper.showBannerAd(adsHelper, context2, bannerLayout);
                    }
                }
            }

            // In full screen the root ignores system window insets; otherwise it fits them.
            view.setFitsSystemWindows(!fullScreen);
        }
    }

    @Override
    public final void applySortOptions(SortManager sortManager) {
        m0_2.i(sortManager, "sortManager");
        MediaViewModel viewModel = getMediaViewModel();
        int mode = albumMode;
        // The mode is read at call time, and the fetch runs as a coroutine in the view model's
        // scope rather than the view's.
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel),
                            null,
                            new IndexedFetchJob(viewModel, mode, sortManager, null), 3);
    }

    @Override
    public final void updateControlBar() {
        // The base update runs first, and then the top bar shows the selection count.
        super.updateControlBar();
        SelectTopView topBar = selectTopBar;
        if (topBar == null) {
            m0_2.v("mSelectTopBar");
            throw null;
        }
        // With 4 albums loaded, selecting 3 shows 3 and leaves select-all unticked, while
        // selecting the fourth ticks it; with nothing loaded and nothing selected, both counts are
        // 0, so it is ticked as well.
        ArrayList selected = getSelectedAlbums();
        topBar.setSelectCount(selected.size());
        SelectTopView topBar2 = selectTopBar;
        if (topBar2 == null) {
            m0_2.v("mSelectTopBar");
            throw null;
        }
        // All albums are selected when the count matches the loaded total
        topBar2.setSelectAllChecked(selected.size() == getTotalAlbumCount());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle args = getArguments();
        if (args != null) {
            // Without the key the default 5 (the other albums) stays.
            albumMode = args.getInt(albumModeKey, albumMode);
            // A missing key-full-screen reads as false, so the view fits system windows.
            fullScreen = args.getBoolean("key-full-screen");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The banner layout's child views are removed before the ad helper releases it.
        ViewGroup group = mBannerAdLayout;
        if (group == null) {
            m0_2.v("mBannerAdLayout");
            throw null;
        }
        group.removeAllViews();
        // The release is skipped when the fragment has no context.
        Context context = getContext();
        if (context != null) {
            Application application = (Application) context.getApplicationContext();
            if (application != null) {
                AdsHelper adsHelper = AppHelper.getAdsHelper(application);
                FrameLayout bannerLayout = mBannerAdLayout;
                if (bannerLayout == null) {
                    m0_2.v("mBannerAdLayout");
                    throw null;
                }
                adsHelper.releaseBannerAd(bannerLayout);
            }
        }
    }

    @Override
    public final void setControlBarVisible(boolean isVisible) {
        super.setControlBarVisible(isVisible);
        View topBar = selectTopBar;
        if (topBar != null) {
            // The top bar follows the control bar and uses GONE rather than INVISIBLE, so it takes
            // no space when hidden.
            topBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            m0_2.v("mSelectTopBar");
            throw null;
        }
    }

    @Override
    public final MutableLiveData getAlbumLiveData() {
        // This screen's album list is what IndexedFetchJob publishes.
        return getMediaViewModel().resultState;
    }

    static {
        DEFAULT_MODE3 = 0;
    }
}
