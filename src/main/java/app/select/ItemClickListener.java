/*
 * Handles item clicks for SelectFragment through ViewSink.attachView, with the mode fixed at
 * construction. Mode 0 treats position as an index in the album list: choosing an album makes it
 * current, refreshes the list fragment, closes the album card and shows the album title. Any other
 * mode treats position as an index in selectedItems and removes that item from the selection. That
 * removal keeps the list fragment, the selected-strip adapter and the multi-select UI in step.
 */
package app.select;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.callbacks.ViewSink;
import app.album.AlbumItem;
import app.album.MediaItem;
import app.gallery.fragment.BaseMediaFragment;

import album.BaseAlbumAdapter;

import com.google.android.gms.internal.play_billing.m0_2;

import app.gallery.ui.SearchResultAdapter;

import java.util.ArrayList;

public final class ItemClickListener implements ViewSink {
    public final int mode;
    public final SelectFragment fragment;

    public ItemClickListener(SelectFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void attachView(View view, int position) {
        int mode = this.mode;
        SelectFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                m0_2.i(view, "view");
                BaseAlbumAdapter albumAdapter = fragment.albumAdapter;
                if (albumAdapter == null) {
                    m0_2.v("mAlbumAdapter");
                }
                // A null album for the position leaves every field and view unchanged.
                AlbumItem albumItem = albumAdapter.getAlbum(position);
                if (albumItem != null) {
                    fragment.albumItem = albumItem;
                    fragment.updateSelectListFragment();
                    ImageView upDownImage = fragment.upDownImage;
                    if (upDownImage == null) {
                        m0_2.v("mUpDownImg");
                    }
                    upDownImage.setSelected(false);
                    fragment.toggleAlbumCard(false);
                    // Without a context the title is not updated, but the album is still applied.
                    Context ctx = fragment.getContext();

                    if (ctx != null) {
                        TextView popupText = fragment.popupText;
                        if (popupText == null) {
                            m0_2.v("mPopupText");
                        }
                        popupText.setText(albumItem.getTitle(ctx));
                    }
                }
                return;

            default:
                m0_2.i(view, "view");
                // Positions outside 0..size-1, such as -1 for a row that is no longer bound, are
                // ignored.
                if (position > -1 && position < fragment.selectedItems.size()) {
                    ArrayList list = fragment.selectedItems;
                    MediaItem mediaItem = (MediaItem) list.get(position);
                    BaseMediaFragment selectList = fragment.selectListFragment;
                    if (selectList == null) {
                        m0_2.v("mSelectListFragment");
                    }
                    // The item is read by position and deselected in the list fragment before
                    // removal, since after list.remove the same position holds the next item.
                    selectList.deselectItem(mediaItem);
                    list.remove(position);
                    SearchResultAdapter selectedAdapter = fragment.selectedAdapter;
                    if (selectedAdapter == null) {
                        m0_2.v("mSelectedAdapter");
                    }
                    // Must follow the removal, so the adapter sees one row gone at the same index
                    // as the list.
                    selectedAdapter.notifyItemRangeRemoved(position, 1);
                    fragment.updateMultiSelectUi();
                }
        }
    }

    @Override
    public final void onStatus(int status) {
    }
}
