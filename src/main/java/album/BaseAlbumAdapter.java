/*
 * Keeps the album list behind a recycler adapter subclass, reports its size as the item count, and
 * replaces the whole list in setAlbums before requesting a full redraw.
 */
package album;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.scroll.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.album.AlbumItem;

public abstract class BaseAlbumAdapter extends RecyclerAdapter {

    public final ArrayList albums = new ArrayList();

    @Override
    public final int getItemCount() {
        return albums.size();
    }

    /**
     * Returns null instead of throwing for an empty list or out-of-range position, so position 3
     * with three albums gives null.
     */
    public final AlbumItem getAlbum(int position) {
        AlbumItem albumItem = null;
        if (!this.albums.isEmpty() && position >= 0 && position < this.albums.size()) {
            albumItem = (AlbumItem) this.albums.get(position);
        }
        return albumItem;
    }

    public final void setAlbums(List albumList) {
        m0_2.i(albumList, "albumList");
        this.albums.clear();
        this.albums.addAll((Collection) albumList);
        notifyDataSetChanged();
    }

}
