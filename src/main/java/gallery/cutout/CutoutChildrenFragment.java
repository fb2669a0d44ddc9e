/*
 * Lists the media of one album in a grid with time headers, lets the user select items through top
 * and bottom bars, and opens CutoutDetailActivity for a tapped item. R reads the album path,
 * title, media type and source type from the t bundle before super.R, and refreshData needs that
 * path to start LoadPageCoroutine in the view model's scope. Loaded data reaches updateObserver
 * through mediaData, which is observed from setupViews until removeObservers. onViewReady binds
 * the toolbar and both select bars, which sendSelectModeEvent and notifySelectionUpdate rely on.
 * After a result of request 2 on scoped storage, the selected items go to UploadListCoroutine,
 * whose finish reaches scheduleScrollAdjust through childrenCallback.
 */
package gallery.cutout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.k1_2;
import kotlin.Lazy;
import app.album.DisplayItem;
import app.album.MediaItem;
import app.billing.AppRepository;
import app.billing.LoadPageCoroutine;
import app.billing.UploadListCoroutine;
import jobs.ColorFilterUtils;
import app.gallery.adapter.TimeHeaderAdapter;
import app.gallery.album.AlbumClickHandler;
import app.gallery.album2.ChildrenDataObserver;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.ui.ActionDispatcher;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelKt;
import app.media.MediaType;
import app.media.adapter.MediaAdapter;
import androidx.core.util.Pair;
import androidx.core.app.ActivityOptionsCompat;
import album.picker.ExtrasProducer;

import com.bumptech.glide.d_2;
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity;
import com.fenvaro.photos.gallery.simple.widget.CutoutSelectBottomControlBar;
import com.fenvaro.photos.gallery.simple.widget.SelectTopView;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.ArrayList;

public final class CutoutChildrenFragment extends BaseMediaFragment {

    public String albumPath;
    public String albumTitle;
    public Toolbar toolbar;
    public SelectTopView selectTopView;
    public CutoutSelectBottomControlBar selectBottomView;
    /**
     * Both flags follow sendSelectModeEvent; isSelectionFragment reads this one, and
     * isSelectionAllowed reads selectModeActive.
     */
    public boolean selectMode3;
    public boolean selectModeActive;
    public int fileSourceType;
    /**
     * AppRepository resolved lazily on the first getViewModel3 call.
     */
    public final Lazy viewModel = d_2.o(this, Reflection.getOrCreateKotlinClass(AppRepository.class), new k1_2(23, this), new ExtrasProducer(this, 11), new k1_2(24, this));
    /**
     * The default 1 holds only when R finds no bundle; a bundle lacking args-media-type makes
     * getInt return 0.
     */
    public int mediaType = 1;
    /**
     * Observes mediaData forever, so removeObservers must run to stop its updates.
     */
    public final ChildrenDataObserver updateObserver = new ChildrenDataObserver(4, this);
    public final ActionDispatcher selectCallback = new ActionDispatcher(2, this);
    public final ActionDispatcher bottomCallback = new ActionDispatcher(2, this);
    /**
     * Lets an upload's finish call scheduleScrollAdjust; the callback's other events do nothing.
     */
    public final ChildrenCallbackAdapter childrenCallback = new ChildrenCallbackAdapter(this);

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_cutout_children;
    }

    @Override
    public final void setupViews() {
        // observeForever ignores the lifecycle, so removeObservers is the only place where this
        // observer is detached.
        getViewModel3().mediaData.observeForever(updateObserver);
    }

    @Override
    public final void removeObservers() {
        getViewModel3().mediaData.removeObserver(updateObserver);
    }

    @Override
    public final void refreshData() {
        String path = albumPath;
        // Without an album path from R, nothing is loaded.
        if (path == null) {
            return;
        }
        int mediaType = this.mediaType;
        int sourceType = fileSourceType;
        final AppRepository itemsStore = getViewModel3();
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(itemsStore), null, new LoadPageCoroutine(itemsStore, path, mediaType, sourceType, null), 3);
    }

    @Override
    public final void onViewReady(View view) {
        m0_2.i(view, "view");

        // All three views are bound before any of them is configured; a null field afterwards ends
        // in a throw.
        View findViewById = view.findViewById(R.id.children_toolbar);
        m0_2.h(findViewById, "view.findViewById(R.id.children_toolbar)");
        toolbar = (Toolbar) findViewById;
        View findViewById2 = view.findViewById(R.id.select_top_bar);
        m0_2.h(findViewById2, "view.findViewById(R.id.select_top_bar)");
        selectTopView = (SelectTopView) findViewById2;
        View findViewById3 = view.findViewById(R.id.select_bottom_bar);
        m0_2.h(findViewById3, "view.findViewById(R.id.select_bottom_bar)");
        selectBottomView = (CutoutSelectBottomControlBar) findViewById3;
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new AlbumClickHandler(5, this));
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 == null) {
                m0_2.v("mToolbar");
                throw null;
            }
            toolbar2.setTitle(albumTitle);
            SelectTopView selectTopView = this.selectTopView;
            if (selectTopView == null) {
                m0_2.v("mSelectTopView");
                throw null;
            }
            selectTopView.resetIcons();
            SelectTopView selectTopView2 = this.selectTopView;
            if (selectTopView2 == null) {
                m0_2.v("mSelectTopView");
                throw null;
            }
            selectTopView2.setSelectCallback(selectCallback);
            CutoutSelectBottomControlBar selectBottomView = this.selectBottomView;
            if (selectBottomView != null) {
                selectBottomView.setMCallback(bottomCallback);
                return;
            } else {
                m0_2.v("mSelectBottomView");
                throw null;
            }
        }
        m0_2.v("mToolbar");
        throw null;
    }

    @Override
    public final void sendSelectModeEvent(boolean isSelect) {
        super.sendSelectModeEvent(isSelect);
        selectMode3 = isSelect;
        selectModeActive = isSelect;
        int visibility;
        // Entering select mode shows both bars and leaving it hides them; for example, isSelect
        // false gives GONE for both.
        if (isSelect) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        SelectTopView selectTopView = this.selectTopView;
        if (selectTopView == null) {
            m0_2.v("mSelectTopView");
            throw null;
        }
        selectTopView.setVisibility(visibility);
        CutoutSelectBottomControlBar cutoutSelectBottomControlBar = this.selectBottomView;
        if (cutoutSelectBottomControlBar != null) {
            cutoutSelectBottomControlBar.setVisibility(visibility);
        } else {
            m0_2.v("mSelectBottomView");
            throw null;
        }
    }

    @Override
    public final boolean isSelectionAllowed() {
        return selectModeActive;
    }

    @Override
    public final void notifySelectionUpdate() {
        super.notifySelectionUpdate();

        SelectTopView selectTopView = this.selectTopView;
        if (selectTopView != null) {
            ArrayList selectedItems = this.selectedItems;
            // Shows the selected count and whether every item is selected.
            selectTopView.setSelectCount(selectedItems.size());
            SelectTopView selectTopView2 = this.selectTopView;
            if (selectTopView2 != null) {
                selectTopView2.setSelectAllChecked(isAllSelected());
                CutoutSelectBottomControlBar selectBottomView = this.selectBottomView;
                if (selectBottomView != null) {
                    boolean value;
                    // Share and delete, both button and layout, are enabled only when at least one
                    // item is selected; for example, 0 selected disables all four.
                    if (selectedItems.size() != 0) {
                        value = true;
                    } else {
                        value = false;
                    }
                    View view = selectBottomView.mShareButton;
                    if (view != null) {
                        view.setEnabled(value);
                        View view2 = selectBottomView.mDeleteButton;
                        if (view2 != null) {
                            view2.setEnabled(value);
                            View view3 = selectBottomView.mShareLayout;
                            if (view3 != null) {
                                view3.setEnabled(value);
                                View view4 = selectBottomView.mDeleteLayout;
                                if (view4 != null) {
                                    view4.setEnabled(value);
                                    return;
                                } else {
                                    m0_2.v("mDeleteLayout");
                                    throw null;
                                }
                            }
                            m0_2.v("mShareLayout");
                            throw null;
                        }
                        m0_2.v("mDeleteBtn");
                        throw null;
                    }
                    m0_2.v("mShareBtn");
                    throw null;
                }
                m0_2.v("mSelectBottomView");
                throw null;
            }
            m0_2.v("mSelectTopView");
            throw null;
        }
        m0_2.v("mSelectTopView");
        throw null;
    }

    @Override
    public final MediaAdapter createAdapter() {
        LayoutInflater layoutInflater = z();
        m0_2.h(layoutInflater, "layoutInflater");
        return new TimeHeaderAdapter(layoutInflater, this.scrollListener, this.itemSelectionAdapter, 0);
    }

    @Override
    public final void onItemClicked(View view, int position) {
        m0_2.i(view, "view");
        e0_2 activity = r();
        if (activity != null) {
            // Only MediaItem rows open the detail screen; other rows do nothing here.
            DisplayItem displayItem = getAdapter().getItem(position);
            if (displayItem instanceof MediaItem) {
                Intent intent = new Intent(activity, CutoutDetailActivity.class);
                // The index and the item are stored before the launch.
                storeSelectedIndex(position);
                MediaItem mediaItem = (MediaItem) displayItem;
                saveItemToStore(mediaItem);

                final String fromFragment = Reflection.getOrCreateKotlinClass(CutoutChildrenFragment.class).getSimpleName();
                // When the t bundle exists, the keys are written into it, so the intent carries
                // its other entries too; the tapped item, this class's simple name and a max
                // select count of -1 are added.
                Bundle bundle = this.t;
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putParcelable("args-items", (Parcelable) displayItem);
                bundle.putString("args-from-fragment", fromFragment);
                bundle.putInt("args-max-select-count", -1);
                intent.putExtras(bundle);

                // Pairs the tapped view with the item id as its transition name for the
                // shared-element animation; for example, id 42 gives "42".
                Pair[] sharedElements = new Pair[]{new Pair(view, String.valueOf(mediaItem.id))};
                p0(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle());
            }
        }
    }

    @Override
    public final boolean isSelectionFragment() {
        return this.selectMode3;
    }

    @Override
    public final void P(int requestCode, int resultCode, Intent data) {
        super.P(requestCode, resultCode, data);
        // -1 is RESULT_OK; the update runs only for request 2 on scoped storage, and the current
        // selection is the list it receives.
        if (resultCode == -1 && requestCode == 2 && MediaType.isScopedStorage()) {
            final AppRepository itemsStore = getViewModel3();
            ArrayList mUpdatedMediaItems = this.selectedItems;
            m0_2.i(mUpdatedMediaItems, "mUpdatedMediaItems");
            ColorFilterUtils.launch(ViewModelKt.getViewModelScope(itemsStore), null, new UploadListCoroutine(itemsStore, mUpdatedMediaItems, this.childrenCallback, null), 3);
        }
    }

    @Override
    public final void R(Bundle bundle) {
        Bundle bundle2 = this.t;
        // With no bundle the defaults stay: a null path and title, source type 0 and media type 1;
        // missing string keys give null.
        if (bundle2 != null) {
            albumPath = bundle2.getString("key-album-path");
            fileSourceType = bundle2.getInt("key-file-source-type", 0);
            mediaType = bundle2.getInt("args-media-type");
            albumTitle = bundle2.getString("key-album-title");
        }
        super.R(bundle);
    }

    /**
     * Casts the lazily resolved model, which is created or looked up on the first call.
     */
    public final AppRepository getViewModel3() {
        return (AppRepository) viewModel.getValue();
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
