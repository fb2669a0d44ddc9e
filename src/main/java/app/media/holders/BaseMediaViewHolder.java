/*
 * View holder whose constructor stores an optional DetailAdapter and sets an AlbumClickHandler,
 * built with 12 and this holder, as the item view's click listener.
 */
package app.media.holders;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;
import app.gallery.album.AlbumClickHandler;
import gallery.scroll.AdapterViewHolder;

public final class BaseMediaViewHolder extends AdapterViewHolder {
    public static final int NO_FLAGS = 0;
    /**
     * Stored without the check that mediaHoldListener gets in the constructor.
     */
    public final DetailAdapter mediaFilter;

    public BaseMediaViewHolder(View view, HolderListener mediaHoldListener, DetailAdapter mediaFilter) {
        super(view);
        m0_2.i(mediaHoldListener, "mediaHoldListener");
        this.mediaFilter = mediaFilter;
        ImageView sampleImage = view.findViewById(R.id.sample_img);
        view.setOnClickListener(new AlbumClickHandler(12, this));
    }
}
