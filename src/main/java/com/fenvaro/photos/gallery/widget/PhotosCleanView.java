/*
 * Shows one clean category as a card, made of a header image and title from XML attributes, a size
 * label, a tip line with the item count in bold, and a list of thumbnails. The constructor
 * inflates the layout once and keeps references to the parts that change. bindCleanItem then fills
 * those parts from a CleanItem. It can be called again for a new item, since it clears the old
 * thumbnails before adding new ones. A CleanItem whose total size is zero switches the card to its
 * not-found state.
 */
package com.fenvaro.photos.gallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.album.CleanItem;
import app.album.MediaItem;
import app.album.VideoItem;


import callbacks.CleanListener;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import app.gallery.album.AlbumClickHandler;

import java.util.ArrayList;
import java.util.Iterator;


public final class PhotosCleanView extends FrameLayout {
    public static final int ZERO = 0;
    /**
     * Holds the item last passed to bindCleanItem, and stays null until the first bind.
     */
    public CleanItem cleanItem;
    public CleanListener mListener;
    public final LinearLayout mediaListLayout;
    public final TextView subtitleView;
    public final TextView sizeView;
    public final View notFoundView;
    /**
     * Kept from the constructor so that bindCleanItem can inflate one child layout per media item.
     */
    public final LayoutInflater inflater;

    public PhotosCleanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        m0_2.i(context, "context");
        inflater = LayoutInflater.from(context);
        // Inflated with no parent and then attached with addView, so the layout's root sits as the
        // single child of this FrameLayout.
        View rootView = inflater.inflate(R.layout.photos_clean_view, null);
        final View imageResult = rootView.findViewById(R.id.clean_image);
        m0_2.h(imageResult, "rootView.findViewById(R.id.clean_image)");
        ImageView cleanImage = (ImageView) imageResult;
        View found = rootView.findViewById(R.id.clean_title);

        m0_2.h(found, "rootView.findViewById(R.id.clean_title)");
        TextView cleanTitle = (TextView) found;
        found = rootView.findViewById(R.id.clean_subtitle);
        m0_2.h(found, "rootView.findViewById(R.id.clean_subtitle)");
        subtitleView = (TextView) found;
        found = rootView.findViewById(R.id.clean_size);
        m0_2.h(found, "rootView.findViewById(R.id.clean_size)");
        sizeView = (TextView) found;
        found = rootView.findViewById(R.id.clean_media_list);
        m0_2.h(found, "rootView.findViewById(R.id.clean_media_list)");
        mediaListLayout = (LinearLayout) found;
        found = rootView.findViewById(R.id.clean_not_found);
        m0_2.h(found, "rootView.findViewById(R.id.clean_not_found)");
        notFoundView = found;
        addView(rootView);
        // Attributes are read after the views exist so the drawable and title can be applied at
        // once, and recycle must come after the last read.
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.PhotosCleanView, 0, 0);
        m0_2.h(typedArray, "context.obtainStyledAttr\u2026CleanView, 0, 0\n        )");
        // Index 0 is the drawable and index 1 is the title, in the order of
        // R.styleable.PhotosCleanView. With no drawable, the layout's image is kept.
        Drawable drawable = typedArray.getDrawable(0);
        if (drawable != null) {
            cleanImage.setImageDrawable(drawable);
        }

        cleanTitle.setText(typedArray.getString(1));
        typedArray.recycle();
        this.setOnClickListener(new AlbumClickHandler(24, this));
    }

    public final void bindCleanItem(CleanItem item) {
        this.cleanItem = item;
        // A total of zero means nothing to clean: the not-found view shows and both the size and
        // the tip are hidden. Any other value, negative included, takes the found branch.
        long fileSize = item.totalFileSize;
        TextView subtitle = subtitleView;
        View notFound = notFoundView;
        TextView size = sizeView;
        if (fileSize != ZERO) {
            // The size text is the preformatted number followed directly by its unit, so "12.5"
            // and "MB" give "12.5MB".
            size.setText(cleanItem.fileSizeStr + cleanItem.unit);
            size.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the not-found view's space in the layout while it
            // is hidden.
            notFound.setVisibility(View.INVISIBLE);
            int start;
            String value;
            // The count shown is imageSize plus videoSize, for example 7 + 3 = 10.
            int cleanCount = cleanItem.imageSize + cleanItem.videoSize;
            // Only 2, 3 and 5 have their own tip; any other mId uses the download tip.
            switch (cleanItem.mId) {

                default:
                    value = getContext().getString(R.string.clean_download_tips, cleanCount);
                    break;
                case 2:
                    value = getContext().getString(R.string.clean_screen_tips, cleanCount);
                    break;
                case 3:
                    value = getContext().getString(R.string.clean_over_sized_tips, cleanCount);
                    break;
                case 5:
                    value = getContext().getString(R.string.clean_recycler_tips, cleanCount);
            }

            m0_2.h(value, "when (cleanItem.mId) {\n \u2026)\n            }\n        }");
            String countText = String.valueOf(cleanCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            // The span covers the first place where the count's digits appear in the tip. For a
            // tip "Found 10 files" and a count of 10, index is 6 and end is 8. Style 1 is
            // Typeface.BOLD and flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            int index = value.indexOf(countText);
            int end = countText.length() + index;
            if (index < 0) {
                start = 0;
            } else {
                start = index;
            }

            // Bold the count inside the tip text
            builder.setSpan(
                    new StyleSpan(1),
                    start,
                    end,
                    18
            );
            subtitle.setText((CharSequence) builder);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            // With nothing found, only the not-found view is visible; the thumbnail list below is
            // still rebuilt from mediaList.
            notFound.setVisibility(View.VISIBLE);
            size.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
        }

        LinearLayout listLayout = mediaListLayout;
        // Cleared on each bind so that repeated calls replace the thumbnails instead of appending
        // to them.
        listLayout.removeAllViews();
        // mediaList must be an ArrayList, or this cast throws ClassCastException.
        ArrayList mediaItems = (ArrayList) cleanItem.mediaList;
        final Iterator iterator = mediaItems.iterator();

        while (iterator.hasNext()) {
            MediaItem it = (MediaItem) iterator.next();
            // Inflated without a parent so that the LinearLayout.LayoutParams set below are the
            // ones used when the child is added.
            View host = this.inflater.inflate(R.layout.holder_clean_children, (ViewGroup) null, false);
            ImageView mediaView = (ImageView) host.findViewById(R.id.clean_children_image);

            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(18);
            layoutParams.bottomMargin = 44;
            host.setLayoutParams(layoutParams);
            View videoIcon = host.findViewById(R.id.cgallery_video_icon);
            listLayout.addView(host);
            m0_2.h(videoIcon, "videoIcon");
            // The video badge shows only for VideoItem entries and stays hidden for other media
            // items.
            int visibility = it instanceof VideoItem ? View.VISIBLE : View.GONE;
            videoIcon.setVisibility(visibility);
            // Glide loads each path asynchronously and center-crops it into that child's image
            // view.
            Glide.with(this.getContext())
                    .load(it.getPath())
                    .centerCrop()
                    .into(mediaView);
        }

        invalidate();
    }

    public final CleanListener getMListener() {
        return this.mListener;
    }

    public final void setMListener(CleanListener listener) {
        this.mListener = listener;
    }

}
