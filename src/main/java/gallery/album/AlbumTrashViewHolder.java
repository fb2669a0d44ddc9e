/*
 * Binds a trash-area album row. Type 18 shows its path as the label, and any other type shows the
 * item count. Types 4 and 18 use theme-attribute icons, and other types fall back to the drawable
 * passed in. In selection mode every row is disabled and dimmed.
 */
package gallery.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.album.AlbumItem;

import app.album2.AlbumViewHolder;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import album.picker.AlbumItemListener;

import album.callback.AlbumCallback;

/**
 * 回收站Item
 */
public final class AlbumTrashViewHolder extends AlbumViewHolder {
    /**
     * The callback is kept to check selection mode and is cast to AlbumItemListener on each bind.
     */
    public final AlbumCallback callback;

    public AlbumTrashViewHolder(View itemView, AlbumCallback mCallback) {
        super(itemView, mCallback);
        m0_2.i(mCallback, "mCallback");
        callback = mCallback;
    }

    @Override
    public final void onBindExtra(AlbumItem albumItem, int i, Drawable drawable) {
        Drawable obtainStyledAttributes;
        TextView textView = this.countView;
        // For type 18 the label shows the path string. The literal text "null" hides the label,
        // and any other value shows it verbatim.
        if (albumItem.type == 18) {
            String str = albumItem.path;
            if (TextUtils.equals(str, "null")) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(str);
            }
        } else {
            // The label is made visible again here because a reused holder may have been hidden by
            // an earlier type 18 bind.
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getContext().getString(R.string.cgallery_album_count_text_1, Integer.valueOf(albumItem.getTotalCount())));
        }
        View itemView = this.itemView;
        int i2 = albumItem.type;
        // Type 4 reads albumRecycleBinDrawable and type 18 reads albumCleanDrawable. Each
        // TypedArray is recycled after index 0 is read.
        switch (i2) {
            case 4:
                Context context = itemView.getContext();
                m0_2.h(context, "itemView.context");
                TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(new int[]{gallery.photomanager.photogallery.hidepictures.R.attr.albumRecycleBinDrawable});
                m0_2.h(obtainStyledAttributes2, "context.obtainStyledAttributes(intArrayOf(attrId))");
                obtainStyledAttributes = obtainStyledAttributes2.getDrawable(0);
                obtainStyledAttributes2.recycle();
                break;
            case 18:
                Context context2 = itemView.getContext();
                m0_2.h(context2, "itemView.context");
                TypedArray obtainStyledAttributes3 = context2.obtainStyledAttributes(new int[]{gallery.photomanager.photogallery.hidepictures.R.attr.albumCleanDrawable});
                m0_2.h(obtainStyledAttributes3, "context.obtainStyledAttributes(intArrayOf(attrId))");
                obtainStyledAttributes = obtainStyledAttributes3.getDrawable(0);
                obtainStyledAttributes3.recycle();
                break;

            default:
                obtainStyledAttributes = null;
                break;
        }
        ImageView imageView = this.thumbView;
        // A missing theme drawable, or any type other than 4 or 18, leaves the drawable argument
        // on the thumbnail.
        if (obtainStyledAttributes != null) {
            imageView.setImageDrawable(obtainStyledAttributes);
        } else {
            imageView.setImageDrawable(drawable);
        }
        // Rows here cannot be selected in selection mode. They are disabled at 0.4 alpha, and
        // outside it they are restored to enabled and full opacity.
        if (((AlbumItemListener) this.callback).isSelectionMode()) {
            itemView.setEnabled(false);
            itemView.setAlpha(0.4f);
            return;
        }
        itemView.setEnabled(true);
        itemView.setAlpha(1.0f);
    }
}
