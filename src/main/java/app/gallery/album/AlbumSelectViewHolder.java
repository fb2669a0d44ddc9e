/*
 * Extends the base album cell with a selection checkbox, a selected overlay, a video badge and a
 * top mark, all bound in onBindExtra, which overrides the base hook and receives the item, its
 * position and a fallback drawable. Binding sets the marks first, then picks a theme icon by album
 * type for albums with no cover, and last applies the selection state read from the callback. The
 * callback is cast to AlbumItemListener there, so it must be one. Each selection branch sets
 * checkbox and overlay visibility, enabled state and alpha on every bind.
 */
package app.gallery.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import album.picker.AlbumItemListener;
import app.album2.AlbumViewHolder;

import album.callback.AlbumCallback;

import gallery.photomanager.photogallery.hidepictures.R;

import app.album.AlbumItem;
import app.album.MediaItem;

public class AlbumSelectViewHolder extends AlbumViewHolder {

    public final AlbumCallback callback;
    public final AppCompatImageView checkBox;
    public final ImageView selectOverlay;
    public final AppCompatImageView videoIndicator;
    public final AppCompatImageView topMark;

    public AlbumSelectViewHolder(View view, AlbumCallback callback) {
        super(view, callback);
        this.callback = callback;
        View checkView = view.findViewById(R.id.cgallery_album_checkbox);
        AppCompatImageView imageView = (AppCompatImageView) checkView;
        this.checkBox = imageView;
        View overlayView = view.findViewById(R.id.select_overlay);
        ImageView overlay = (ImageView) overlayView;
        this.selectOverlay = overlay;
        View videoView = view.findViewById(R.id.cgallery_album_video_indicator);
        AppCompatImageView video = (AppCompatImageView) videoView;
        this.videoIndicator = video;
        View topView = view.findViewById(R.id.cgallery_album_top_mark);
        AppCompatImageView topImage = (AppCompatImageView) topView;
        this.topMark = topImage;
        // The checkbox image never changes; its checked look comes only from setSelected during
        // binding.
        this.checkBox.setImageResource(R.drawable.cgallery_album_check_btn);
    }

    @Override
    public void onBindExtra(AlbumItem item, int position, Drawable drawable) {
        // item.checked drives the top mark, and type 2 alone shows the video indicator.
        boolean isTop = item.checked;
        this.topMark.setVisibility(isTop ? View.VISIBLE : View.GONE);
        int type = item.type;

        this.videoIndicator.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        View itemView = this.itemView;

        MediaItem mediaItem = item.cover;
        // Albums with a cover keep the thumbnail and count text bound elsewhere. Only albums
        // without a cover get a theme icon here. A reused holder shows the count the cleaner hid.
        this.countView.setVisibility(View.VISIBLE);
        if (mediaItem == null) {
            TextView textView = this.countView;
            textView.setVisibility(View.VISIBLE);
            Drawable drawable2 = null;

            // Each theme case reads one drawable attribute from the current theme and recycles the
            // TypedArray right away. Type 5 also shows the album name in the count view, and type
            // 8 empties it. Any other type leaves the theme icon null, so the fallback drawable
            // passed in is shown; for type 3 the favorite icon wins over it.
            switch (type) {
                case 3: {
                    Context context = itemView.getContext();
                    TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.albumFavoriteDrawable});
                    drawable2 = typedArray.getDrawable(0);
                    typedArray.recycle();
                    break;
                }
                case 4: {
                    Context context = itemView.getContext();
                    TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.albumRecycleBinDrawable});
                    drawable2 = typedArray.getDrawable(0);
                    typedArray.recycle();
                    break;
                }
                case 5: {
                    textView.setText(item.name);
                    Context context = itemView.getContext();
                    TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.albumOtherDrawable});
                    drawable2 = typedArray.getDrawable(0);
                    typedArray.recycle();
                    break;
                }
                case 8: {
                    textView.setText("");
                    Context context = itemView.getContext();
                    TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.albumPrivateDrawable});
                    drawable2 = typedArray.getDrawable(0);
                    typedArray.recycle();
                    break;
                }
                case 18: {
                    Context context = itemView.getContext();
                    TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.albumCleanDrawable});
                    drawable2 = typedArray.getDrawable(0);
                    typedArray.recycle();
                    break;
                }
                default:
                    break;
            }
            ImageView imageViewInstance = this.thumbView;
            if (drawable2 != null) {
                imageViewInstance.setImageDrawable(drawable2);
            } else {
                imageViewInstance.setImageDrawable(drawable);
            }
            // For type 18 the count view shows the item's path string; only the literal text
            // "null" hides it, while a real null path fails that comparison and shows empty text.
            if (type == 18) {
                String path = item.path;
                if (TextUtils.equals(path, "null")) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(path);
                }
            }
        }
        // item.hidden decides whether the album can be picked in selection mode; albums without it
        // are dimmed to 0.4 and disabled.
        boolean isSelectable = item.hidden;
        // A non-clickable checkbox does not consume touches, so taps on it are handled by the row
        // beneath.
        this.checkBox.setClickable(false);
        AlbumItemListener callbacks = (AlbumItemListener) this.callback;
        if (callbacks.isSelectionMode()) {
            if (isSelectable) {
                this.checkBox.setVisibility(View.VISIBLE);
                // isSelected is asked on every bind, so the check and overlay follow the
                // callback's current selection.
                boolean selected = callbacks.isSelected(item);
                this.checkBox.setSelected(selected);
                this.selectOverlay.setVisibility(selected ? View.VISIBLE : View.GONE);
                itemView.setEnabled(true);
                itemView.setAlpha(1.0f);
            } else {
                this.checkBox.setVisibility(View.GONE);
                this.selectOverlay.setVisibility(View.GONE);
                itemView.setEnabled(false);
                itemView.setAlpha(0.4f);
            }
        } else {
            // Outside selection mode the checkbox is also set unselected, so a holder reused after
            // selection mode ends shows no leftover check.
            this.checkBox.setVisibility(View.GONE);
            this.checkBox.setSelected(false);
            itemView.setEnabled(true);
            itemView.setAlpha(1.0f);
            this.selectOverlay.setVisibility(View.GONE);
        }
    }
}
