/*
 * Adapter for the media grid of the select-with-time screen. It adds the same camera tile (code 9)
 * and add-more tile (code 19) on top of the base media adapter. Videos use the with-time layout
 * and images the standard select-item layout, each inside a select-overlay holder. Code 10 has no
 * branch here, so it falls through to the base class along with every other code.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.y0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;

import app.ui.ItemSelectionAdapter;

import app.album.AddMoreItem;
import app.album.CameraItem;
import app.album.DisplayItem;

import app.media.adapter.MediaAdapter;

import app.gallery.fragment.DiffListener;

import app.gallery.ui4.AddMoreViewHolder;

import app.media.holders.SelectOverlayViewHolder;
import app.media.holders.SelectOverlayViewHolderAlt;

import kotlin.jvm.functions.Function0;

public final class MediaSelectTimeAdapter extends MediaAdapter {

    public final HolderListener mediaListener;
    public final DetailAdapter itemListener;
    public final Function0 hostCallback;
    public final LayoutInflater inflater4;

    /**
     * One ItemSelectionAdapter type fills both listener roles, so it must be both a HolderListener
     * and a DetailAdapter. The base class receives the media listener as well.
     */
    public MediaSelectTimeAdapter(LayoutInflater layoutInflater, DiffListener differListener, ItemSelectionAdapter mediaHolderListener, ItemSelectionAdapter itemSelectionAdapter, y0_2 initializer) {
        super(layoutInflater, differListener, mediaHolderListener);

        m0_2.i(differListener, "differListener");
        m0_2.i(mediaHolderListener, "mediaHolderListener");
        this.inflater4 = layoutInflater;
        this.mediaListener = mediaHolderListener;
        this.itemListener = itemSelectionAdapter;
        this.hostCallback = initializer;
    }

    @Override
    public int getItemViewType(int i) {
        // The codes returned here must match the branches in onCreateViewHolder; all other items
        // keep the code the base class gives them.
        DisplayItem item = getItem(i);
        if (item instanceof CameraItem) {
            return 9;
        }
        if (item instanceof AddMoreItem) {
            return 19;
        }
        return super.getItemViewType(i);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView viewGroup, int viewType) {
        m0_2.i(viewGroup, "parent");
        HolderListener mediaHolderListener = this.mediaListener;
        DetailAdapter detailAdapter = this.itemListener;
        LayoutInflater inflater = this.inflater4;
        // Views are inflated with attach set to false because RecyclerView attaches each returned
        // holder view itself.
        if (viewType == 5) {
            View viewInflate = inflater.inflate(R.layout.holder_select_with_time_video, viewGroup, false);
            m0_2.h(viewInflate, "layoutInflater.inflate(\n…lse\n                    )");
            return new SelectOverlayViewHolderAlt(viewInflate, mediaHolderListener, detailAdapter);
        }
        if (viewType == 6) {
            View viewInflate2 = inflater.inflate(R.layout.holder_select_item_image, viewGroup, false);
            m0_2.h(viewInflate2, "layoutInflater.inflate(\n…lse\n                    )");
            return new SelectOverlayViewHolder(viewInflate2, mediaHolderListener, detailAdapter);
        }
        // The camera tile reuses AddMoreViewHolder with only the detail listener.
        if (viewType == 9) {
            View viewInflate3 = inflater.inflate(R.layout.holder_select_camera, viewGroup, false);
            m0_2.h(viewInflate3, "layoutInflater.inflate(\n…lse\n                    )");
            return new AddMoreViewHolder(viewInflate3, detailAdapter);
        }
        // Any code the branches above do not handle, apart from 19, is built by the base adapter.
        if (viewType != 19) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        return new AddMoreViewHolder(this, inflater.inflate(R.layout.holder_add_more_item, viewGroup, false));
    }
}
