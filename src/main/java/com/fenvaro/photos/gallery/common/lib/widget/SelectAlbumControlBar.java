/*
 * Action bar for selected albums, with rename, delete and mark-top buttons. onFinishInflate binds
 * the views and makes the bar the click listener of each layout. onClick routes by view id and
 * works on the BaseAlbumFragment held by the AlbumSelectionHolder set through setMCallback. Until
 * a callback is set, every click does nothing.
 */
package com.fenvaro.photos.gallery.common.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import album.picker.AlbumFragmentCallback;
import album.picker.AlbumRenameHandler;
import album.picker.AlbumSelectionHolder;
import album.picker.BaseAlbumFragment;
import album.callback.AlbumSelectionListener;
import jobs.ColorFilterUtils;
import androidx.lifecycle.ViewModelKt;
import gallery.photomanager.photogallery.hidepictures.R;
import app.album.AlbumItem;
import app.util.AppUtils;
import app.billing.flows.MediaViewModel;
import app.billing.flows.RequestConnectionCheck;

import java.util.ArrayList;

public final class SelectAlbumControlBar extends LinearLayout implements View.OnClickListener {
    public ViewGroup renameLayout;
    public ViewGroup deleteLayout;
    public ViewGroup markTopLayout;
    public View renameView;
    public View deleteView;
    public View markTopView;
    /**
     * Set through setMCallback. Each click branch reads it again, so it can be replaced at any
     * time.
     */
    public AlbumSelectionListener callback;
    public SelectAlbumControlBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final AlbumSelectionListener getMCallback() {
        return callback;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View renameView = this.findViewById(R.id.select_rename_view);
        // The rename, delete and mark-top views are stored but get no listener. Taps are handled
        // on the enclosing layouts.
        this.renameView = renameView;
        
        View deleteView = this.findViewById(R.id.select_delete_view);
        this.deleteView = deleteView;
        
        View markTopView = this.findViewById(R.id.select_mark_top_view);
        this.markTopView = markTopView;
        
        View renameLayout = this.findViewById(R.id.select_rename_layout);
        this.renameLayout = (ViewGroup) renameLayout;
        this.renameLayout.setOnClickListener(this);
        
        View deleteLayout = this.findViewById(R.id.select_delete_layout);
        this.deleteLayout = (ViewGroup) deleteLayout;
        this.deleteLayout.setOnClickListener(this);
        
        View markTopLayout = this.findViewById(R.id.select_mark_top_layout);
        this.markTopLayout = (ViewGroup) markTopLayout;
        this.markTopLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View viewItem) {
        // Boxing lets a null view fall through every branch, and an id that matches none of the
        // three layouts is ignored as well.
        Integer contId = viewItem !=null ? viewItem.getId() : null;
        if(contId != null && contId == R.id.select_rename_layout) {
            AlbumSelectionListener callback = this.callback;
            if(callback != null) {
                // The callback must be an AlbumSelectionHolder; any other AlbumSelectionListener
                // causes a ClassCastException.
                BaseAlbumFragment fragment = ((AlbumSelectionHolder) callback).fragment;
                // Only the first selected album is renamed, even when several are selected. An
                // empty selection, or a fragment with no context, opens no dialog.
                if(fragment.getSelectedAlbums().size() > 0) {
                    AlbumItem item = (AlbumItem) fragment.getSelectedAlbums().get(0);
                    Context context = fragment.getContext();
                    if(context != null) {
                        AlbumRenameHandler handler = new AlbumRenameHandler(fragment, item, 0);
                        AppUtils.showRenameDialog(context, item, handler);
                    }
                }
            }
        } else if(contId!= null && contId == R.id.select_delete_layout) {
            AlbumSelectionListener callback = this.callback;
            if(callback != null) {
                BaseAlbumFragment fragment = ((AlbumSelectionHolder) callback).fragment;
                Context context = fragment.getContext();
                if(context != null) {
                    AlbumFragmentCallback deleteCallback = new AlbumFragmentCallback(fragment, 3);
                    // The dialog receives the fragment's getShowRecyclerCheck() value and an
                    // AlbumFragmentCallback built with index 3. Nothing is deleted here directly.
                    AppUtils.showDeleteDialog(context, fragment.getShowRecyclerCheck(), deleteCallback);
                }
            }
        } else if(contId != null && contId == R.id.select_mark_top_layout) {
            AlbumSelectionListener callback = this.callback;
            if(callback != null) {
                BaseAlbumFragment fragment = ((AlbumSelectionHolder) callback).fragment;
                // The pending list is cleared before the selection is copied in, so items from an
                // earlier click do not pile up alongside the current one.
                fragment.getPendingItems().clear();
                ArrayList pendingItems = fragment.getPendingItems();
                pendingItems.addAll(fragment.getSelectedAlbums());
                // Only the first pending album is passed to RequestConnectionCheck, together with
                // the media view model's viewModelScope. With an empty selection that launch is
                // skipped.
                if(!pendingItems.isEmpty()) {
                    MediaViewModel viewModel = fragment.getMediaViewModel();
                    AlbumItem albumItem = (AlbumItem) pendingItems.get(0);
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new RequestConnectionCheck(viewModel, albumItem, null), 3);
                }
                // postUpdateAlbums runs whether or not anything was selected.
                fragment.postUpdateAlbums();
            }
        }
    }

    /**
     * Passing null makes all three actions do nothing again.
     */
    public final void setMCallback(AlbumSelectionListener callback) {
        this.callback = callback;
    }

    /** The actions of the bar as the album fragment's own listener sees them. */
    public interface Callback {
        /**
         * Each method reports one bar action together with a boolean flag.
         */
        void onMarkTopViewClicked(boolean isMarkTop);

        void onRenameViewClicked(boolean isRename);

        void onDeleteViewClicked(boolean isDelete);
    }
}
