/*
 * Binds an album row for a picker. When an album has no cover, types 4 and 5 get a placeholder
 * from a theme attribute and a label, and other types get the drawable passed in. The top mark
 * shows when the album is checked. The callback's selection mode decides between the checkbox and
 * the next arrow, and only hidden albums stay selectable in that mode.
 */
package gallery.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.album.AlbumItem;

import app.album.MediaItem;

import app.album2.AlbumViewHolder;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import album.picker.AlbumItemListener;

import album.callback.AlbumCallback;

/**
 * 相册Item
 */
public final class AlbumSelectViewHolder extends AlbumViewHolder {
    /**
     * The checkbox only displays state. Binding makes it non-clickable, so taps reach the row
     * instead.
     */
    public final CheckBox checkBox;

    public final AppCompatImageView nextIcon;

    public final AppCompatImageView topMark;
    /**
     * The callback is kept to ask for selection mode and selection state. onBindExtra casts it to
     * AlbumItemListener, so any other AlbumCallback fails with a ClassCastException at bind time.
     */
    public final AlbumCallback callback;

    public AlbumSelectViewHolder(View itemView, AlbumCallback mCallback) {
        super(itemView, mCallback);
        m0_2.i(mCallback, "mCallback");
        this.callback = mCallback;
        // Views are looked up once per holder, so the inflated layout must contain all three ids.
        View findViewById = itemView.findViewById(R.id.album_next);
        m0_2.h(findViewById, "itemView.findViewById(R.id.album_next)");
        this.nextIcon = (AppCompatImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.album_checkbox);
        m0_2.h(findViewById2, "itemView.findViewById(R.id.album_checkbox)");
        this.checkBox = (CheckBox) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.cgallery_album_top_mark);
        m0_2.h(findViewById3, "itemView.findViewById(R.….cgallery_album_top_mark)");
        this.topMark = (AppCompatImageView) findViewById3;
    }

    @Override
    public final void onBindExtra(AlbumItem albumItem, int i, Drawable drawable) {
        MediaItem mediaItem = albumItem.cover;
        View itemView = this.itemView;
        Drawable obtainStyledAttributes;
        // Only albums without a cover get a placeholder. When a cover exists, this method leaves
        // thumbView and countView as they are.
        if (mediaItem == null) {
            ImageView thumbView = this.thumbView;
            TextView countView = this.countView;
            switch (albumItem.type) {
                // Type 4 labels itself with getTitle(context) and uses the albumRecycleBinDrawable
                // theme drawable, centered without scaling up.
                case 4:
                    thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Context context = countView.getContext();
                    m0_2.h(context, "mCount.context");
                    countView.setText(albumItem.getTitle(context));

                    Context context2 = itemView.getContext();
                    m0_2.h(context2, "itemView.context");
                    // The attribute is resolved against the current theme, and the TypedArray is
                    // recycled right after index 0 is read.
                    TypedArray obtainStyledAttributes2 = context2.obtainStyledAttributes(new int[]{gallery.photomanager.photogallery.hidepictures.R.attr.albumRecycleBinDrawable});
                    m0_2.h(obtainStyledAttributes2, "context.obtainStyledAttributes(intArrayOf(attrId))");
                    obtainStyledAttributes = obtainStyledAttributes2.getDrawable(0);
                    obtainStyledAttributes2.recycle();
                    break;
                case 5:
                    thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Type 5 shows its raw name instead of a context-built title.
                    countView.setText(albumItem.name);
                    Context context3 = itemView.getContext();
                    m0_2.h(context3, "itemView.context");
                    TypedArray obtainStyledAttributes3 = context3.obtainStyledAttributes(new int[]{gallery.photomanager.photogallery.hidepictures.R.attr.albumOtherSmallDrawable});
                    m0_2.h(obtainStyledAttributes3, "context.obtainStyledAttributes(intArrayOf(attrId))");
                    obtainStyledAttributes = obtainStyledAttributes3.getDrawable(0);
                    obtainStyledAttributes3.recycle();
                    break;

                default:
                    obtainStyledAttributes = null;
                    break;
            }
            // If the theme leaves the attribute undefined, or the type is neither 4 nor 5, the
            // drawable argument is used instead.
            if (obtainStyledAttributes != null) {
                thumbView.setImageDrawable(obtainStyledAttributes);
            } else {
                thumbView.setImageDrawable(drawable);
            }
        }
        this.topMark.setVisibility(albumItem.checked ? View.VISIBLE : View.GONE);
        boolean hidden = albumItem.hidden;
        this.checkBox.setClickable(false);
        // In selection mode a non-hidden album is disabled and dimmed to 0.4 alpha with the arrow
        // shown. A hidden one shows the checkbox ticked from isSelected.
        if (((AlbumItemListener) this.callback).isSelectionMode()) {
            if (hidden) {
                this.checkBox.setVisibility(View.VISIBLE);
                this.nextIcon.setVisibility(View.GONE);
                this.checkBox.setChecked(((AlbumItemListener) this.callback).isSelected(albumItem));
                this.itemView.setEnabled(true);
                this.itemView.setAlpha(1.0f);
                return;
            }
            this.checkBox.setVisibility(View.GONE);
            this.nextIcon.setVisibility(View.VISIBLE);
            this.itemView.setEnabled(false);
            this.itemView.setAlpha(0.4f);
            return;
        }
        // Outside selection mode the checkbox is unticked and enabled state and alpha are reset,
        // because a recycled holder may carry them over from an earlier selection-mode bind.
        this.checkBox.setVisibility(View.GONE);
        this.checkBox.setChecked(false);
        this.nextIcon.setVisibility(View.VISIBLE);

        this.itemView.setEnabled(true);
        this.itemView.setAlpha(1.0f);
    }

}
