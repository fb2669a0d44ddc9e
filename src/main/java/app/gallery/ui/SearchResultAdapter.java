/*
 * Backs four kinds of RecyclerView list from one class; viewType, fixed at construction, sets the
 * mode for the whole adapter. Mode 0 shows FolderItem search results in AlbumViewHolder rows,
 * modes 1 and 2 show GalleryItem albums in PhotoViewHolder and PhotoHolder rows, and any other
 * value shows MediaItem thumbnails in ImageSelectHolder cells. onCreateViewHolder inflates the
 * mode's layout and builds its holder, and onBindViewHolder casts the item at the position to the
 * mode's type and fills that holder. The items list is kept by reference, so the caller's list is
 * the data source, and changes to it need the usual adapter notifications.
 */
package app.gallery.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.callbacks.ViewSink;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.play_billing.m0_2;

import editor.EditorLauncher;
import app.util.DurationFormatter;
import gallery.photomanager.photogallery.hidepictures.R;
import app.album.FolderItem;
import app.album.GalleryItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.picker.ImageSelectHolder;
import gallery.scroll.AdapterViewHolder;
import gallery.scroll.RecyclerAdapter;
import kotlin.text.StringsKt;
import gallery.fragment.PhotoHolder;
import gallery.fragment.PhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends RecyclerAdapter {
    /**
     * Also fixes the class every element of items must have; an element of another class makes the
     * cast in onBindViewHolder throw ClassCastException.
     */
    public final int viewType;
    public final LayoutInflater inflater;
    public final List<Object> items;
    /**
     * Shared with the holders; AlbumViewHolder calls attachView on it with the clicked view and
     * that row's position.
     */
    public final ViewSink onItemClickListener;

    public SearchResultAdapter(int i4, LayoutInflater layoutInflater, ViewSink viewSink, ArrayList<Object> arrayList) {
        this.viewType = i4;
        // Every branch stores the same three references and differs only in the names passed to
        // m0_2.i for the list and the listener. Modes 1 and 2 share one pair of names, mode 3 uses
        // another, and 0 and values above 3 use the first.
        if (i4 != 1) {
            if (i4 != 2) {
                if (i4 != 3) {
                    m0_2.i(arrayList, "searchResult");
                    m0_2.i(viewSink, "onItemClickListener");
                    this.inflater = layoutInflater;
                    this.items = arrayList;
                    this.onItemClickListener = viewSink;
                    return;
                }
                m0_2.i(arrayList, "selectedList");
                m0_2.i(viewSink, "listener");
                this.inflater = layoutInflater;
                this.items = arrayList;
                this.onItemClickListener = viewSink;
                return;
            }
            m0_2.i(arrayList, "items");
            m0_2.i(viewSink, "onItemClickListener");
            this.inflater = layoutInflater;
            this.items = arrayList;
            this.onItemClickListener = viewSink;
            return;
        }
        m0_2.i(arrayList, "items");
        m0_2.i(viewSink, "onItemClickListener");
        this.inflater = layoutInflater;
        this.items = arrayList;
        this.onItemClickListener = viewSink;
    }

    @Override
    public final int getItemCount() {
        // Every mode returns the size of the same list, so an empty list shows no rows in any
        // mode.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i4) {
        switch (this.viewType) {
            case 0:
                // Mode 0: the icon follows FolderItem.type (0 date, 1 location, 2 text, anything
                // else the date icon again), and the title highlights the search keyword.
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) adapterViewHolder;
                Object obj = this.items.get(i4);
                m0_2.i(obj, "searchResult");
                ImageView iconView = albumViewHolder.iconView;
                int i5 = ((FolderItem) obj).type;
                if (i5 == 0) {
                    iconView.setImageResource(R.drawable.search_ic_date);
                } else if (i5 == 1) {
                    iconView.setImageResource(R.drawable.search_ic_location);
                } else if (i5 != 2) {
                    iconView.setImageResource(R.drawable.search_ic_date);
                } else {
                    iconView.setImageResource(R.drawable.search_ic_text);
                }
                Context context = albumViewHolder.itemView.getContext();
                int color = ContextCompat.getColor(context, R.color.app_theme_color);
                String title = ((FolderItem) obj).title;
                SpannableString spannableString = null;
                if (title != null) {
                    String keyword = ((FolderItem) obj).keyword;
                    // Highlighting needs a non-empty keyword that occurs in the title, ignoring
                    // case. Otherwise the plain title is set, and a null title sets null text.
                    if (!TextUtils.isEmpty(keyword) && StringsKt.contains(title, keyword, true)) {
                        spannableString = new SpannableString(title);
                        // Only the first case-insensitive match is coloured. For the title "Paris
                        // Trip" and the keyword "trip", indexOf gives 6 and the span covers 6 to
                        // 10. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        spannableString.setSpan(new ForegroundColorSpan(color), StringsKt.indexOf(title, keyword, 0, true), StringsKt.indexOf(title, keyword, 0, true) + keyword.length(), 33);
                    }
                }
                albumViewHolder.titleView.setText(spannableString != null ? spannableString : title);
                albumViewHolder.countView.setText(String.valueOf(((FolderItem) obj).count));
                return;
            case 1:
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) adapterViewHolder;
                Object obj2 = this.items.get(i4);
                m0_2.i(obj2, "item");
                GalleryItem galleryItem = (GalleryItem) obj2;
                // A cover is requested only when the count is nonzero; a null cover item passes a
                // null model to Glide.
                if (galleryItem.count != 0) {
                    RequestManager g = com.bumptech.glide.Glide.with(photoViewHolder.itemView);
                    MediaItem mediaItem = galleryItem.cover;
                    g.load(mediaItem != null ? mediaItem.getUri() : null).centerCrop().into(photoViewHolder.cover);
                }
                photoViewHolder.titleView.setText(galleryItem.name);
                int i7 = galleryItem.count;
                int displayMode = EditorLauncher.mode;
                // When EditorLauncher.mode is 4 or 5, the count is formatted into
                // cgallery_album_count_text_1; in any other mode the bare number is shown, so 7
                // becomes "7".
                if (displayMode == 4 || displayMode == 5) {
                    photoViewHolder.subtitleView.setText(photoViewHolder.subtitleView.getContext().getString(R.string.cgallery_album_count_text_1, new Object[]{Integer.valueOf(i7)}));
                    return;
                } else {
                    photoViewHolder.subtitleView.setText(String.valueOf(i7));
                    return;
                }
            case 2:
                // Mode 2 repeats mode 1 step for step and differs only in the holder class.
                PhotoHolder photoHolder = (PhotoHolder) adapterViewHolder;
                Object obj3 = this.items.get(i4);
                m0_2.i(obj3, "item");
                GalleryItem galleryItem2 = (GalleryItem) obj3;
                if (galleryItem2.count != 0) {
                    RequestManager g2 = com.bumptech.glide.Glide.with(photoHolder.itemView);
                    MediaItem mediaItem2 = galleryItem2.cover;
                    g2.load(mediaItem2 != null ? mediaItem2.getUri() : null).centerCrop().into(photoHolder.cover);
                }
                photoHolder.titleView.setText(galleryItem2.name);
                int i8 = galleryItem2.count;
                int displayMode2 = EditorLauncher.mode;
                if (displayMode2 == 4 || displayMode2 == 5) {
                    photoHolder.subtitleView.setText(photoHolder.subtitleView.getContext().getString(R.string.cgallery_album_count_text_1, new Object[]{Integer.valueOf(i8)}));
                    return;
                } else {
                    photoHolder.subtitleView.setText(String.valueOf(i8));
                    return;
                }
            default:
                ImageSelectHolder imageSelectHolder = (ImageSelectHolder) adapterViewHolder;
                // The tag holds the position from this bind, so it reflects the item's place at
                // bind time, not after later shifts without a rebind.
                imageSelectHolder.itemView.setTag(Integer.valueOf(i4));
                Object obj4 = this.items.get(i4);
                m0_2.i(obj4, "mediaItem");
                MediaItem mediaItem3 = (MediaItem) obj4;
                imageSelectHolder.itemView.setOnClickListener(imageSelectHolder);
                // Videos show the duration label (visibility 0 is VISIBLE), formatted from
                // VideoItem.duration, and load their thumbnail without Glide's animation. Other
                // items hide the label (8 is GONE), so a recycled cell that last showed a video
                // loses it.
                if (mediaItem3 instanceof VideoItem) {
                    imageSelectHolder.duration.setVisibility(0);
                    DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
                    imageSelectHolder.duration.setText(DurationFormatter.format(((VideoItem) mediaItem3).duration));
                    com.bumptech.glide.Glide.with(imageSelectHolder.thumb).load(mediaItem3.getUri()).dontAnimate().into(imageSelectHolder.thumb);
                    return;
                }
                imageSelectHolder.duration.setVisibility(8);
                com.bumptech.glide.Glide.with(imageSelectHolder.thumb).load(mediaItem3.getUri()).into(imageSelectHolder.thumb);
                return;
        }
    }

    @Override
    public final AdapterViewHolder onCreateViewHolder(RecyclerView recyclerView, int i4) {
        // The view-type argument i4 is ignored and the adapter's own mode picks the layout, so
        // every row of one adapter uses the same layout and holder class.
        int i5 = this.viewType;
        LayoutInflater layoutInflater = this.inflater;
        switch (i5) {
            case 0:
                m0_2.i(recyclerView, "parent");
                View inflate = layoutInflater.inflate(R.layout.cgallery_item_search_result, recyclerView, false);
                m0_2.h(inflate, "itemView");
                // The holder receives this adapter, which AlbumViewHolder uses to reach
                // onItemClickListener.
                return new AlbumViewHolder(this, inflate);
            case 1:
                m0_2.i(recyclerView, "parent");
                View inflate2 = layoutInflater.inflate(R.layout.cgallery_item_search_time, recyclerView, false);
                m0_2.h(inflate2, "itemView");
                return new PhotoViewHolder(this, inflate2);
            case 2:
                m0_2.i(recyclerView, "parent");
                View inflate3 = layoutInflater.inflate(R.layout.cgallery_item_time_more, recyclerView, false);
                m0_2.h(inflate3, "itemView");
                return new PhotoHolder(this, inflate3);
            default:
                m0_2.i(recyclerView, "parent");
                View inflate4 = layoutInflater.inflate(R.layout.cgallery_selected_item, recyclerView, false);
                m0_2.h(inflate4, "layoutInflater.inflate(R\u2026cted_item, parent, false)");
                return new ImageSelectHolder(this, inflate4);
        }
    }
}
