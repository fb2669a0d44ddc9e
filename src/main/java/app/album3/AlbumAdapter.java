/*
 * Feeds album rows into a RecyclerView in one of two modes, fixed by which constructor ran. In
 * mode 0, getItemViewType maps each album's type to a view type, onCreateViewHolder turns that
 * view type into one of four holders, and onBindViewHolder picks its binding by holder class. In
 * list mode every row uses one layout and one holder. Albums come from getAlbum(position), and the
 * listener goes to every holder that takes one.
 */
package app.album3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import album.BaseAlbumAdapter;
import album.picker.AlbumItemListener;

import app.ads.callbacks.ViewSink;

import app.album.AlbumItem;
import model.AlbumSummary;

import app.album2.AlbumViewHolder;

import editor.EditorLauncher;

import app.gallery.album.AlbumItemViewHolder;
import app.gallery.album.AlbumSelectViewHolder;
import app.gallery.album.CreateAlbumViewHolder;
import app.gallery.album.EmptyAlbumViewHolder;

import album.callback.AlbumCallback;

import gallery.scroll.AdapterViewHolder;

public class AlbumAdapter extends BaseAlbumAdapter {
    public final LayoutInflater inflater;
    /**
     * Holds the constructor's argument; kind records which of the two types it is, and the casts
     * below rely on that pairing.
     */
    public final Object listener;
    /**
     * 0 for the AlbumItemListener constructor and 1 for the ViewSink one; all three overrides
     * switch on it and treat any value other than 0 as list mode.
     */
    public final int kind;

    public AlbumAdapter(LayoutInflater inflater, AlbumItemListener listener) {
        this.kind = 0;
        m0_2.i(listener, "mCallback");
        this.inflater = inflater;
        this.listener = listener;
    }

    public AlbumAdapter(LayoutInflater inflater, ViewSink listener) {
        this.kind = 1;
        m0_2.i(listener, "onItemClickListener");
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        AdapterViewHolder holder;
        View view;
        switch (this.kind) {
            case 0:
                AlbumCallback callback;
                m0_2.i(parent, "parent");
                // View types come from getItemViewType: 1 for a create-album row, 2 for a
                // selectable album and 10 for the other album layout.
                switch(viewType) {
                    case 1:
                        view = this.inflater.inflate(R.layout.holder_create_album, parent, false);
                        m0_2.h(view, "view");
                        // The listener is cast to AlbumCallback, so in this mode the constructor's
                        // argument must also be an AlbumCallback or holder creation fails with a
                        // ClassCastException.
                        callback = (AlbumCallback)this.listener;
                        holder = new CreateAlbumViewHolder(view, callback);
                        break;
                    case 2:
                        view = this.inflater.inflate(R.layout.holder_album_item, parent, false);
                        m0_2.h(view, "view");
                        callback = (AlbumCallback)this.listener;
                        holder = new AlbumSelectViewHolder(view, callback);
                        break;
                    case 10:
                        view = this.inflater.inflate(R.layout.holder_album_other, parent, false);
                        m0_2.h(view, "view");
                        callback = (AlbumCallback)this.listener;
                        holder = new AlbumItemViewHolder(view, callback);
                        break;
                    // Covers view type 0, which getItemViewType returns when no album exists at
                    // the position, so such rows get the empty layout.
                    default:
                        view = this.inflater.inflate(R.layout.holder_album_empty, parent, false);
                        m0_2.h(view, "view");
                        holder = new EmptyAlbumViewHolder(view, 0);
                        break;
                }

                return holder;
            default:
                m0_2.i(parent, "parent");
                view = this.inflater.inflate(R.layout.holder_base_album_list, parent, false);
                m0_2.h(view, "view");
                holder = new AlbumViewHolder(view, (ViewSink) this.listener);
                break;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(AdapterViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                // Binding is chosen by holder class, not view type, so an empty holder matches no
                // branch and is left unbound.
                if (holder instanceof AlbumSelectViewHolder) {
                    AlbumItem item = this.getAlbum(position);
                    if (item != null) {
                        ((AlbumSelectViewHolder)holder).bind(item, position);
                    }
                } else if (holder instanceof CreateAlbumViewHolder) {
                    CreateAlbumViewHolder createHolder = (CreateAlbumViewHolder)holder;
                    View view = createHolder.createView;
                    view.setOnClickListener(createHolder.clickHandler);
                    // The enabled state is read from the listener on each bind, so rebinding the
                    // row picks up a change in isCreateDisabled.
                    view.setEnabled(!((AlbumItemListener)createHolder.callback).isCreateDisabled());
                } else if (holder instanceof AlbumItemViewHolder) {
                    AlbumItem item = this.getAlbum(position);
                    // Only AlbumSummary albums are bound into this holder; any other album at this
                    // position is not bound.
                    if (item != null && item instanceof AlbumSummary) {
                        ((AlbumItemViewHolder) holder).bind((AlbumSummary) item);
                    }
                }
                break;
            default:
                if (holder instanceof AlbumViewHolder) {
                    AlbumItem item = this.getAlbum(position);
                    if (item != null) {
                        ((AlbumViewHolder)holder).bind(item, position);
                    }
                }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Stays 0 in list mode and for a missing album; list mode ignores the view type when it
        // creates holders.
        int type = 0;
        switch (this.kind) {
            case 0:
                AlbumItem item = this.getAlbum(position);
                if (item != null) {
                    switch (item.type) {
                        case 5:
                            // Example: an album of type 5 while EditorLauncher.mode is 3 gives 10,
                            // so it is inflated from holder_album_other and bound only if it is an
                            // AlbumSummary; with mode 2 it becomes a selectable row.
                            type = EditorLauncher.mode == 2 ? 2 : 10;
                            break;
                        case 7:
                            type = 1;
                            break;
                        default:
                            type = 2;
                    }
                }
        }
        return type;
    }
}
