/*
 * Top bar for multi-select mode that shows how many items are selected and offers cancel and
 * select-all buttons. onFinishInflate binds the three child views and registers this view as the
 * click listener of both buttons. onClick casts the SelectCallback to ActionDispatcher and
 * switches on its kind to call the matching method on its target fragment. The select-all button's
 * selected state acts as the toggle: when it is set, the next tap clears the selection, and
 * otherwise the tap selects everything. The view fields stay null until inflation finishes, so the
 * setters need onFinishInflate to have run first.
 */
package com.fenvaro.photos.gallery.simple.widget;

import app.gallery.fragment.GalleryRunnable;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import gallery.album.spacing.AlbumFragment;
import album.picker.AlbumMoreFragment;
import app.ads.callbacks.SelectCallback;
import gallery.cutout.CutoutChildrenFragment;
import app.gallery.ui.ActionDispatcher;
import app.menu.HomeFragment;
import app.gallery.album2.AlbumChildFragment;
import app.album4.PhotosFragment;
import app.clean.CleanMediaFragment;

import gallery.photomanager.photogallery.hidepictures.R;

public final class SelectTopView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set by the owner through setSelectCallback; while it is null, taps reach no fragment.
     */
    public SelectCallback selectCallback;
    public AppCompatTextView titleView;
    public AppCompatImageView btnSelectAll;
    public AppCompatImageView btnCancel;

    public SelectTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Restores the default cancel and select-all drawables; needs both buttons to be bound by
     * onFinishInflate.
     */
    public final void resetIcons() {

        AppCompatImageView appCompatImageView = this.btnCancel;
        appCompatImageView.setImageResource(R.drawable.common_ic_cancel);
        AppCompatImageView appCompatImageView2 = this.btnSelectAll;
        appCompatImageView2.setImageResource(R.drawable.ic_select_all_btn);
    }

    /**
     * Lets the owner mark the button as checked, which sends the next select-all tap into the
     * clearing branch of onClick.
     */
    public final void setSelectAllChecked(boolean selectAll) {
        AppCompatImageView appCompatImageView2 = this.btnSelectAll;
        appCompatImageView2.setSelected(selectAll);
    }

    public final SelectCallback getSelectCallback() {
        return this.selectCallback;
    }

    @Override
    public final void onClick(View view) {
        // A null view gives a null id, which fails both id checks and returns.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.select_cancel) {
            SelectCallback callback = this.selectCallback;
            if (callback != null) {
                // Leave selection mode in the fragment that owns the callback
                ActionDispatcher dispatcher = (ActionDispatcher) callback;
                int type = dispatcher.kind;
                Fragment fragment = dispatcher.target;
                // Kinds 0 to 3 each map to one fragment type; any other kind is treated as a
                // HomeFragment, which holds two child fragments.
                switch (type) {
                    case 0:
                        ((AlbumMoreFragment) fragment).cancelSelect();
                        break;
                    case 1:
                        // Kinds 1 and 2, and the photos tab in the default case, leave selection
                        // by running a GalleryRunnable built with the fragment and 0.
                        new GalleryRunnable((AlbumChildFragment) fragment, 0).run();
                        break;
                    case 2:
                        new GalleryRunnable((CutoutChildrenFragment) fragment, 0).run();
                        break;
                    case 3: {
                        // For kind 3, cancelling is a back press on the host activity, and it is
                        // skipped when the fragment has no activity.
                        ComponentActivity activity = ((CleanMediaFragment) fragment).getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                        break;
                    }
                    default: {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        PhotosFragment photosFragment = homeFragment.photosFragment;
                        // The photos tab takes precedence when both tabs are selecting; the album
                        // tab is handled only when photos is not, and nothing happens when neither
                        // is.
                        if (photosFragment.inSelectMode) {
                            new GalleryRunnable(photosFragment, 0).run();
                            break;
                        }
                        AlbumFragment albumFragment = homeFragment.albumFragment;
                        if (albumFragment.getMIsSelectMode()) {
                            albumFragment.cancelSelect();
                        }
                        break;
                    }
                }
                return;
            }
            return;
        }
        // Clicks from any other view id are ignored.
        if (viewId == null || viewId.intValue() != R.id.select_all) {
            return;
        }
        AppCompatImageView owner = this.btnSelectAll;
        // When already checked, the button is unchecked first, then the fragment is asked to drop
        // its selection.
        if (owner.isSelected()) {
            AppCompatImageView owner1 = this.btnSelectAll;
            owner1.setSelected(false);
            SelectCallback callback = this.selectCallback;
            if (callback != null) {
                // Clear the selection in the fragment that owns the callback
                ActionDispatcher dispatcher = (ActionDispatcher) callback;
                int type = dispatcher.kind;
                Fragment fragment = dispatcher.target;
                switch (type) {
                    case 0: {
                        AlbumMoreFragment albumListFragment = (AlbumMoreFragment) fragment;
                        albumListFragment.deselectAll();
                        break;
                    }
                    case 1:
                        ((AlbumChildFragment) fragment).clearSelection();
                        break;
                    case 2:
                        ((CutoutChildrenFragment) fragment).clearSelection();
                        break;
                    case 3:
                        ((CleanMediaFragment) fragment).clearSelection();
                        break;
                    default: {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        PhotosFragment photosFragment = homeFragment.photosFragment;
                        // Same precedence as cancel: the photos tab first, then the album tab only
                        // if it is in select mode.
                        if (photosFragment.inSelectMode) {
                            photosFragment.clearSelection();
                            break;
                        }
                        AlbumFragment albumFragment = homeFragment.albumFragment;
                        if (albumFragment.getMIsSelectMode()) {
                            albumFragment.deselectAll();
                        }
                        break;
                    }
                }
                return;
            }
            return;
        }
        // When not checked, every item is selected; this branch does not mark the button, and in
        // this class only setSelectAllChecked does.
        SelectCallback callback = this.selectCallback;
        if (callback != null) {
            // Select every item in the fragment that owns the callback
            ActionDispatcher dispatcher = (ActionDispatcher) callback;
            int type = dispatcher.kind;
            Fragment fragment = dispatcher.target;
            switch (type) {
                case 0:
                    ((AlbumMoreFragment) fragment).selectAll();
                    break;
                case 1:
                    ((AlbumChildFragment) fragment).selectAll();
                    break;
                case 2:
                    ((CutoutChildrenFragment) fragment).selectAll();
                    break;
                case 3:
                    ((CleanMediaFragment) fragment).selectAll();
                    break;
                default: {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    PhotosFragment photosFragment = homeFragment.photosFragment;
                    if (photosFragment.inSelectMode) {
                        photosFragment.selectAll();
                        break;
                    }
                    AlbumFragment albumFragment = homeFragment.albumFragment;
                    if (albumFragment.getMIsSelectMode()) {
                        albumFragment.selectAll();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The casts need select_title to be an AppCompatTextView and select_all and select_cancel
        // to be AppCompatImageViews in the inflated layout.
        View findViewById = this.findViewById(R.id.select_title);
        this.titleView = (AppCompatTextView) findViewById;
        View findViewById2 = this.findViewById(R.id.select_all);
        this.btnSelectAll = (AppCompatImageView) findViewById2;
        View findViewById3 = this.findViewById(R.id.select_cancel);
        this.btnCancel = (AppCompatImageView) findViewById3;
        AppCompatImageView appCompatImageView = this.btnCancel;
        // Both buttons share this listener, so onClick tells them apart by view id.
        appCompatImageView.setOnClickListener(this);
        AppCompatImageView appCompatImageView2 = this.btnSelectAll;
        appCompatImageView2.setOnClickListener(this);
    }

    public final void setSelectCallback(SelectCallback appCompatImageView) {
        this.selectCallback = appCompatImageView;
    }

    public final void setSelectCount(int selectCount) {
        AppCompatTextView titleView = this.titleView;
        // The count is passed to the format string resource as a string; for a selectCount of 3,
        // the resource gets "3" as its argument.
        titleView.setText(this.getContext().getString(R.string.other_project_music_eq_selected_s, String.valueOf(selectCount)));
    }
}
