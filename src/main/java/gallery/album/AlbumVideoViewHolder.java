/*
 * Binds a video or media album card. It reshapes the card from its path and the screen
 * orientation, shows the item count, and shows the video indicator for type 2. It gives a
 * cover-less type 3 album a theme placeholder. In selection mode every card is disabled and
 * dimmed.
 */
package gallery.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.album.AlbumItem;

import app.album.MediaItem;

import app.album2.AlbumViewHolder;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.MediaType;

import album.picker.AlbumItemListener;

import album.callback.AlbumCallback;

/**
 * 视频相册
 */
public final class AlbumVideoViewHolder extends AlbumViewHolder {
    public final CardView cardView;
    public final AlbumCallback callback;

    /**
     * This indicator is visible only for albums of type 2.
     */
    public final AppCompatImageView videoIndicator;

    public AlbumVideoViewHolder(View itemView, AlbumCallback mCallback) {
        super(itemView, mCallback);
        m0_2.i(mCallback, "mCallback");
        callback = mCallback;

        View findViewById = itemView.findViewById(R.id.album_item_card);
        m0_2.h(findViewById, "itemView.findViewById(R.id.album_item_card)");
        this.cardView = (CardView) findViewById;

        View findViewById2 = itemView.findViewById(R.id.cgallery_album_video_indicator);
        m0_2.h(findViewById2, "itemView.findViewById(R.…ry_album_video_indicator)");
        this.videoIndicator = (AppCompatImageView) findViewById2;
    }

    @Override
    public final void onBindExtra(AlbumItem albumItem, int i, Drawable drawable) {
        ViewGroup.LayoutParams layoutParams = this.cardView.getLayoutParams();
        ImageView imageView = this.thumbView;
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE.
        int orientation = imageView.getContext().getResources().getConfiguration().orientation;
        // The ratio is changed only when the card sits in a ConstraintLayout. The "w," prefix
        // derives width from height at width:height 1:1.5, so a 300px-high card becomes 200px
        // wide, while 1:1 keeps it square.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            // Video albums get a taller card, except in landscape
            if (m0_2.c(albumItem.path, MediaType.cameraDir) && orientation != 2) {
                ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "w,1:1.5";
            } else {
                ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "w,1:1";
            }
        }
        TextView textView = this.countView;
        textView.setText(textView.getContext().getString(R.string.cgallery_album_count_text_1, Integer.valueOf(albumItem.getTotalCount())));
        // Type 2 shows the indicator, and every other type hides it, so a reused holder never
        // keeps a stale one.
        this.videoIndicator.setVisibility(albumItem.type == 2 ? View.VISIBLE : View.GONE);
        MediaItem mediaItem = albumItem.cover;
        View itemView = this.itemView;
        Drawable obtainStyledAttributes;
        // Only a cover-less type 3 album gets the albumFavoriteSmallDrawable placeholder. Other
        // cover-less albums keep whatever thumbnail is already set.
        if (mediaItem == null && albumItem.type == 3) {
            Context context = itemView.getContext();
            m0_2.h(context, "itemView.context");
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(new int[]{gallery.photomanager.photogallery.hidepictures.R.attr.albumFavoriteSmallDrawable});
            m0_2.h(obtainStyledAttributes2, "context.obtainStyledAttributes(intArrayOf(attrId))");
            obtainStyledAttributes = obtainStyledAttributes2.getDrawable(0);
            obtainStyledAttributes2.recycle();
            if (obtainStyledAttributes != null) {
                imageView.setImageDrawable(obtainStyledAttributes);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
        // Selection mode disables and dims every card to 0.4 alpha, whatever its type.
        if (((AlbumItemListener) this.callback).isSelectionMode()) {
            itemView.setEnabled(false);
            itemView.setAlpha(0.4f);
            return;
        }
        itemView.setEnabled(true);
        itemView.setAlpha(1.0f);
    }
}
