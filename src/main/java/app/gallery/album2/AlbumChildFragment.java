/*
 * Shows the contents of one album in a time-grouped grid, with a title, a subtitle of image and
 * video counts, a selection bar, a gift view and a banner ad. The album arrives as a parcelable
 * argument in onCreate. setupViews subscribes dataObserver, a ChildrenDataObserver of kind 0, to
 * the view model's albums LiveData, and refreshData starts a load in the view model scope whose
 * result reaches that observer. The observer fills the adapter, replaces items and calls
 * onListUpdated and updateSubtitle, so those methods need onViewReady to have bound the views
 * first. The base class's selection state drives the select bar through sendSelectModeEvent and
 * notifySelectionUpdate.
 */
package app.gallery.album2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.media.adapter.MediaAdapter;
import ads.AdUtils;
import jobs.ColorFilterUtils;
import gallery.actions.BaseControlMediaFragment;
import app.gallery.ui.ActionDispatcher;
import kotlin.collections.EmptyList;
import gallery.photomanager.photogallery.hidepictures.R;
import app.gallery.adapter.TimeHeaderAdapter;
import listener.NavigationClickListener;
import app.media2.MediaHelper;
import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.MediaItem;
import androidx.lifecycle.ViewModelKt;
import app.gallery.data.StateHolder;
import androidx.appcompat.view.ContextThemeWrapper;
import util.AppHelper;
import util.ThemeHelper;
import app.billing.flows.LoadResizedThumbnailsCoroutine;
import app.billing.flows.MediaViewModel;
import app.billing.flows.ThumbnailLoadTask;

import com.fenvaro.photos.gallery.simple.widget.SelectTopView;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.Collections;
import java.util.List;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

/**
 * PrivateAlbumFragment extends this class and changes the layout, the loader and the select
 * callback, but it keeps the view binding done in onViewReady.
 */
public class AlbumChildFragment extends BaseControlMediaFragment {
    public static final int DEFAULT_TYPE;
    public AlbumItem albumItem;
    public TextView titleView;
    public TextView subTitleView;
    public Toolbar toolbar;
    public SelectTopView selectTopView;
    public GiftSwitchView giftSwitchView;
    public boolean viewCreated;
    public FrameLayout bannerAdLayout;
    /**
     * The kind 0 observer replaces this with MediaListChange.mediaItems, while the adapter gets
     * MediaListChange.items. It must stay sorted by MediaItem.comparator() because
     * storeSelectedIndex binary-searches it.
     */
    public List items = EmptyList.INSTANCE;
    /**
     * Kept in a field so that removeObservers detaches the same instance that setupViews
     * registered.
     */
    public final ChildrenDataObserver dataObserver = new ChildrenDataObserver(0, this);
    /**
     * Passed to the select bar in onViewReady as its select callback.
     */
    public final ActionDispatcher topSelectCallback = new ActionDispatcher(1, this);

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final void sendSelectModeEvent(boolean inSelectMode) {
        super.sendSelectModeEvent(inSelectMode);
        SelectTopView selectTopView = this.selectTopView;
        if (selectTopView == null) {
            m0_2.v("mSelectTopView");
            throw null;
        }
        selectTopView.setVisibility(inSelectMode ? 0 : 8);
        GiftSwitchView giftSwitchView = this.giftSwitchView;
        if (giftSwitchView != null) {
            giftSwitchView.setEnabled(!inSelectMode);
        } else {
            m0_2.v("mGiftSwitchView");
            throw null;
        }
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_album_child;
    }

    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater inflater = getLayoutInflater();
        m0_2.h(inflater, "layoutInflater");
        return new TimeHeaderAdapter(inflater, scrollListener, itemSelectionAdapter, 0);
    }

    @Override
    public final boolean isAllSelected() {
        return selectedItems.size() == items.size();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Bundle bundle2 = getArguments();
        this.albumItem = bundle2 != null ? (AlbumItem) bundle2.getParcelable("key-album-item") : null;
        super.onCreate(bundle);
    }

    @Override
    public final boolean shouldPostEvents() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int style;
        m0_2.i(layoutInflater, "inflater");
        Context ctx = layoutInflater.getContext();
        m0_2.h(ctx, "inflater.context");
        ThemeHelper helper = ThemeHelper.getInstance(ctx);
        if (helper.isDarkTheme()) {
            style = R.style.CGallery_Album_Child_Dark;
        } else {
            style = R.style.CGallery_Album_Child_Light;
        }
        // The clone inflates against the themed wrapper instead of the original context.
        LayoutInflater inflater = layoutInflater.cloneInContext(new ContextThemeWrapper(getContext(), style));
        m0_2.h(inflater, "styleInflater");
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ViewGroup bannerLayout = bannerAdLayout;
        if (bannerLayout == null) {
            m0_2.v("mBannerAdLayout");
            throw null;
        }
        bannerLayout.removeAllViews();
        Context ctx = getContext();
        if (ctx != null && detailMode == 0 && !MediaHelper.isLandscape(ctx)) {
            Application app = (Application) ctx.getApplicationContext();
            if (app != null) {
                AdsHelper adsHelper = AppHelper.getAdsHelper(app);
                FrameLayout view = bannerAdLayout;
                if (view != null) {
                    adsHelper.releaseBannerAd(view);
                } else {
                    m0_2.v("mBannerAdLayout");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // viewCreated is set only in onSaveInstanceState, so albums is reset to null only if that never ran.
        // Observer kind 0 ignores null.
        if (!viewCreated) {
            MediaViewModel vm = getMediaViewModel();
            vm.albums.setValue(null);
        }
    }

    @Override
    public void onViewReady(View view) {
        m0_2.i(view, "view");
        super.onViewReady(view);
        View findViewById = view.findViewById(R.id.tv_title);
        m0_2.h(findViewById, "view.findViewById(R.id.tv_title)");
        titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_subtitle);
        m0_2.h(findViewById2, "view.findViewById(R.id.tv_subtitle)");
        subTitleView = (TextView) findViewById2;
        AlbumItem albumItem = this.albumItem;
        // Without an album, the title text from the layout stays.
        if (albumItem != null) {
            TextView titleView = getTitleView();
            Context ctx = view.getContext();
            m0_2.h(ctx, "view.context");
            titleView.setText(albumItem.getTitle(ctx));
        }
        View findViewById3 = view.findViewById(R.id.children_toolbar);
        m0_2.h(findViewById3, "view.findViewById(R.id.children_toolbar)");
        Toolbar toolbar = (Toolbar) findViewById3;
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(new NavigationClickListener(3, this));
        View findViewById4 = view.findViewById(R.id.select_top_bar);
        m0_2.h(findViewById4, "view.findViewById(R.id.select_top_bar)");
        SelectTopView selectTopView = (SelectTopView) findViewById4;
        this.selectTopView = selectTopView;
        selectTopView.resetIcons();
        SelectTopView selectTopView2 = this.selectTopView;
        if (selectTopView2 != null) {
            selectTopView2.setSelectCallback(topSelectCallback);
            View findViewById5 = view.findViewById(R.id.iv_gift_cover);
            m0_2.h(findViewById5, "view.findViewById(R.id.iv_gift_cover)");
            GiftSwitchView giftSwitchView = (GiftSwitchView) findViewById5;
            this.giftSwitchView = giftSwitchView;
            // The gift view is hidden when e_2.m() is false or gifts are disabled or hidden for
            // this context. Otherwise it is shown, bound to the activity and added as an observer
            // of the lifecycle returned by G().
            if (!com.bumptech.glide.e_2.m() || AdUtils.isGiftDisabled() || AdUtils.isGiftHidden(view.getContext())) {
                GiftSwitchView giftSwitchView2 = this.giftSwitchView;
                if (giftSwitchView2 != null) {
                    giftSwitchView2.setVisibility(8);
                } else {
                    m0_2.v("mGiftSwitchView");
                    throw null;
                }
            } else {
                GiftSwitchView giftSwitchView3 = this.giftSwitchView;
                if (giftSwitchView3 != null) {
                    giftSwitchView3.setVisibility(0);
                    FragmentActivity activity = getActivity();
                    GiftSwitchView giftSwitchView4 = this.giftSwitchView;
                    if (giftSwitchView4 != null) {
                        AdUtils.bindGiftView(activity, giftSwitchView4);
                        GiftSwitchView giftSwitchView5 = this.giftSwitchView;
                        if (giftSwitchView5 != null) {
                            G().getLifecycle().addObserver(giftSwitchView5);
                        } else {
                            m0_2.v("mGiftSwitchView");
                            throw null;
                        }
                    } else {
                        m0_2.v("mGiftSwitchView");
                        throw null;
                    }
                } else {
                    m0_2.v("mGiftSwitchView");
                    throw null;
                }
            }
            // Restores the select bar after a view rebuild: the count from selectedItems and the
            // select-all check from isAllSelected.
            if (inSelectMode) {
                SelectTopView selectTopView3 = this.selectTopView;
                if (selectTopView3 != null) {
                    selectTopView3.setVisibility(0);
                    SelectTopView selectTopView4 = this.selectTopView;
                    if (selectTopView4 != null) {
                        selectTopView4.setSelectCount(selectedItems.size());
                        SelectTopView selectTopView5 = this.selectTopView;
                        if (selectTopView5 != null) {
                            selectTopView5.setSelectAllChecked(isAllSelected());
                        } else {
                            m0_2.v("mSelectTopView");
                            throw null;
                        }
                    } else {
                        m0_2.v("mSelectTopView");
                        throw null;
                    }
                } else {
                    m0_2.v("mSelectTopView");
                    throw null;
                }
            }
            View findViewById6 = view.findViewById(R.id.gallery_bannerAd);
            m0_2.h(findViewById6, "view.findViewById(R.id.gallery_bannerAd)");
            this.bannerAdLayout = (FrameLayout) findViewById6;
            // The banner is loaded only in detail mode 0 and in portrait; onDestroyView checks the
            // same pair before releasing it.
            if (this.detailMode == 0 && !MediaHelper.isLandscape(view.getContext())) {
                Context ctx2 = view.getContext();
                m0_2.h(ctx2, "view.context");
                Application app = (Application) ctx2.getApplicationContext();
                if (app != null) {
                    AdsHelper adsHelper = AppHelper.getAdsHelper(app);
                    FrameLayout layout = bannerAdLayout;
                    if (layout != null) {
                        Context ctx3 = layout.getContext();
                        m0_2.h(ctx3, "mBannerAdLayout.context");
                        FrameLayout bannerLayout = bannerAdLayout;
                        if (bannerLayout != null) {
                            AdsHelper.loadBannerAd(adsHelper, ctx3, bannerLayout);
                        } else {
                            m0_2.v("mBannerAdLayout");
                            throw null;
                        }
                    } else {
                        m0_2.v("mBannerAdLayout");
                        throw null;
                    }
                }
            }
        } else {
            m0_2.v("mSelectTopView");
            throw null;
        }
    }

    @Override
    public void saveItemToStore(MediaItem mediaItem) {
        if (inSelectMode) {
            StateHolder.refreshState.setValue(items);
        } else {
            StateHolder.errorState.setValue(items);
        }
        this.inDetail = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        viewCreated = true;
    }

    @Override
    public void storeSelectedIndex(int selectedIndex) {
        MediaAdapter adapter = getAdapter();

        DisplayItem item = adapter.getItem(selectedIndex);
        if (item instanceof MediaItem) {
            List mediaComparator = items;
            int found = Collections.binarySearch(mediaComparator, (MediaItem) item, MediaItem.comparator());
            selectedIndex = found;
        }

        // Out-of-range values fall back to 0. For example, a missed search returning -3 (insertion
        // point 2) posts 0, and a non-media row at position 10 with 8 items also posts 0.
        int size = items.size();
        int adjusted = 0;
        if (selectedIndex >= 0 && selectedIndex < size) {
            adjusted = selectedIndex;
        }
        if (this.inSelectMode) {
            StateHolder.preloadState.setValue(adjusted);
        } else {
            StateHolder.loadingState.setValue(adjusted);
        }
    }

    @Override
    public void removeObservers() {
        MediaViewModel vm = getMediaViewModel();
        vm.albums.removeObserver(dataObserver);
    }

    @Override
    public void refreshData() {
        AlbumItem albumItem = this.albumItem;
        if (albumItem != null) {

            boolean isFull;
            if (this.getLayoutMode() == 1) {
                isFull = true;
            } else {
                isFull = false;
            }
            // Type 3 albums use the resized-thumbnail coroutine, which gets the constant 1 rather
            // than the album. Every other type passes the album to ThumbnailLoadTask. Both loaders
            // get itemSpacing, columnCount and the full flag.
            if (albumItem.type == 3) {
                MediaViewModel viewModel = this.getMediaViewModel();
                int size = this.itemSpacing;
                int cols = this.columnCount;
                viewModel.getClass();
                LoadResizedThumbnailsCoroutine coroutine = new LoadResizedThumbnailsCoroutine(viewModel, 1, isFull, size, cols, null);
                ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, coroutine, 3);
            } else {
                MediaViewModel vm = this.getMediaViewModel();
                int size = this.itemSpacing;
                int cols = this.columnCount;
                vm.getClass();
                ThumbnailLoadTask task = new ThumbnailLoadTask(vm, albumItem, isFull, size, cols, null);
                ColorFilterUtils.launch(ViewModelKt.getViewModelScope(vm), null, task, 3);
            }
        }
    }

    @Override
    public final void notifySelectionUpdate() {
        super.notifySelectionUpdate();
        SelectTopView selectTopView = this.selectTopView;
        if (selectTopView != null) {
            selectTopView.setSelectCount(selectedItems.size());
            SelectTopView selectTopView2 = this.selectTopView;
            if (selectTopView2 != null) {
                selectTopView2.setSelectAllChecked(isAllSelected());
            } else {
                m0_2.v("mSelectTopView");
                throw null;
            }
        } else {
            m0_2.v("mSelectTopView");
            throw null;
        }
    }

    @Override
    public void setupViews() {
        MediaViewModel vm = getMediaViewModel();
        vm.albums.observeForever(dataObserver);
    }

    /**
     * Returns the title bound in onViewReady; before binding, it throws instead of returning null.
     */
    public final TextView getTitleView() {
        TextView textView = titleView;
        if (textView != null) {
            return textView;
        }
        m0_2.v("mTitle");
        throw null;
    }

    /**
     * The kind 0 observer calls this for each new list. Outside select mode it changes nothing.
     * PrivateAlbumFragment extends it to toggle its privacy hint.
     */
    public void onListUpdated(List list) {
        m0_2.i(list, "list");
        if (inSelectMode) {
            SelectTopView selectTopView = this.selectTopView;
            if (selectTopView == null) {
                m0_2.v("mSelectTopView");
                throw null;
            }
            selectTopView.setSelectAllChecked(isAllSelected());
        }
    }

    /**
     * Chooses among three strings: images-only when only images exist, videos-only when only
     * videos exist, and the combined one otherwise. For example, (5, 0) gives the image string
     * with 5, (0, 2) gives the video string with 2, and both (3, 2) and (0, 0) fall to the
     * combined string.
     */
    public final void updateSubtitle(int imageCount, int videoCount) {
        String text;
        if (imageCount != 0 && videoCount == 0) {
            text = getString(R.string.cgallery_album_tips_images, imageCount);
        } else {
            if (imageCount == 0 && videoCount != 0) {
                text = getString(R.string.cgallery_album_tips_videos, videoCount);
            } else {
                text = getString(R.string.cgallery_album_tips_all, imageCount, videoCount);
            }
        }
        m0_2.h(text, "if (imageSize != 0 && vi\u2026e\n            )\n        }");
        TextView subtitleView = subTitleView;
        if (subtitleView != null) {
            subtitleView.setText(text);
        } else {
            m0_2.v("mSubTitle");
            throw null;
        }
    }
}
