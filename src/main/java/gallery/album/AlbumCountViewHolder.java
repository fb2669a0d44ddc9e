/*
 * Album grid cell that runs the base binding and then writes the album's total item count into the
 * count label.
 */
package gallery.album;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.album.AlbumItem;

import app.album2.AlbumViewHolder;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import album.callback.AlbumCallback;

/**
 * Shows the album's item count below the cover.
 */
public final class AlbumCountViewHolder extends AlbumViewHolder {
    public AlbumCountViewHolder(View view, AlbumCallback mCallback) {
        super(view, mCallback);
        m0_2.i(mCallback, "mCallback");
    }

    @Override
    public final void onBindExtra(AlbumItem albumItem, int i, Drawable drawable) {
        super.onBindExtra(albumItem, i, drawable);
        TextView textView = this.countView;
        // This overwrites the text the base onBindExtra left in countView. The count is the format
        // argument, so an album of 12 items shows the resource text filled with 12.
        textView.setText(textView.getContext().getString(R.string.cgallery_album_count_text_1, Integer.valueOf(albumItem.getTotalCount())));
    }
}
