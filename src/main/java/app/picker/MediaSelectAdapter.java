/*
 * Extends the media grid adapter for the multi-pick screen with two extra tiles, a camera tile and
 * an "add more" tile, and picks selection-style layouts for video, image and sample rows.
 * getItemViewType tags camera items with 9 and add-more items with 19 and leaves every other item
 * to the base class. onCreateViewHolder then switches on that code, so the two methods must agree
 * on each number. The inflater and listeners given to the constructor are kept so that the holders
 * built here can be wired to them.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;

import app.album.AddMoreItem;
import app.album.CameraItem;
import app.album.DisplayItem;

import app.media.adapter.MediaAdapter;

import app.gallery.fragment.DiffListener;

import app.gallery.ui4.AddMoreViewHolder;

import app.media.holders.BaseMediaViewHolder;
import app.media.holders.NumberedMediaViewHolder;

import app.viewholder.VideoViewHolder;

import kotlin.jvm.functions.Function0;

public final class MediaSelectAdapter extends MediaAdapter {
    public final HolderListener mediaListener;
    public final Function0 hostCallback;
    public final DetailAdapter itemListener;
    public final LayoutInflater inflater3;

    /**
     * The base class receives the same inflater and media listener; they are also kept here
     * because onCreateViewHolder builds its own holders with them.
     */
    public MediaSelectAdapter(LayoutInflater layoutInflater, DiffListener differListener, HolderListener mediaHolderListener, DetailAdapter detailAdapter, Function0 initializer) {
        super(layoutInflater, differListener, mediaHolderListener);

        m0_2.i(differListener, "differListener");
        m0_2.i(mediaHolderListener, "mediaHolderListener");
        this.inflater3 = layoutInflater;
        this.mediaListener = mediaHolderListener;
        this.itemListener = detailAdapter;
        this.hostCallback = initializer;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither camera nor add-more tiles keep the base class's code, which
        // onCreateViewHolder routes below.
        DisplayItem item = getItem(position);
        if (item instanceof CameraItem) {
            return 9;
        }
        if (item instanceof AddMoreItem) {
            return 19;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        getItem(position);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(RecyclerView viewGroup, int viewType) {
        m0_2.i(viewGroup, "parent");
        HolderListener mediaHolderListener = this.mediaListener;
        DetailAdapter detailAdapter = this.itemListener;
        LayoutInflater inflater = this.inflater3;
        // Every inflate passes false for attach because RecyclerView adds the returned holder's
        // view itself; attaching it here as well would add the view to the parent twice.
        if (viewType == 5) {
            View viewInflate = inflater.inflate(R.layout.holder_select_item_video, viewGroup, false);
            m0_2.h(viewInflate, "layoutInflater.inflate(\n…lse\n                    )");
            return new VideoViewHolder(viewInflate, mediaHolderListener, detailAdapter);
        }
        if (viewType == 6) {
            View viewInflate2 = inflater.inflate(R.layout.holder_select_item_image, viewGroup, false);
            m0_2.h(viewInflate2, "layoutInflater.inflate(\n…lse\n                    )");
            return new NumberedMediaViewHolder(viewInflate2, mediaHolderListener, detailAdapter);
        }
        // The camera tile reuses AddMoreViewHolder, wired only to the detail listener.
        if (viewType == 9) {
            View viewInflate3 = inflater.inflate(R.layout.holder_select_camera, viewGroup, false);
            m0_2.h(viewInflate3, "layoutInflater.inflate(\n…lse\n                    )");
            return new AddMoreViewHolder(viewInflate3, detailAdapter);
        }
        // Any code other than 10 becomes the add-more tile when it is 19; otherwise it goes to the
        // base adapter, so the base class still builds the holders for its own codes.
        if (viewType != 10) {
            return viewType != 19 ? super.onCreateViewHolder(viewGroup, viewType) : new AddMoreViewHolder(this, inflater.inflate(R.layout.holder_add_more_item, viewGroup, false));
        }
        // Code 10 gets a plain base media holder on the sample layout.
        View viewInflate4 = inflater.inflate(R.layout.holder_select_sample, viewGroup, false);
        m0_2.h(viewInflate4, "layoutInflater.inflate(\n…lse\n                    )");
        return new BaseMediaViewHolder(viewInflate4, mediaHolderListener, detailAdapter);
    }
}
