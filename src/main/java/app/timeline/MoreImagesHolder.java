/*
 * View holder for the "more" row of the timeline, which shows a count of the entry's media and up
 * to three thumbnails loaded with Glide. The constructor finds the subtitle and the three image
 * views and sends clicks on the whole row to an AlbumClickHandler built with the adapter; bind
 * fills these views from a TimeValue.
 */
package app.timeline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.album.MediaItem;
import app.album.TimeValue;
import app.gallery.album.AlbumClickHandler;

import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Iterator;

public final class MoreImagesHolder extends TimeViewHolder {
	public static final int defaultSpan;
	public final TextView subTitleText;
	public final ImageView image1;
	public final ImageView image2;
	public final ImageView image3;

	static {
		defaultSpan = 0;
	}

	public MoreImagesHolder(TimeAdapter adapter, View view) {
		super(view);
        View subTitleView = view.findViewById(R.id.tv_sub_title);
        m0_2.h(subTitleView, "itemView.findViewById(R.id.tv_sub_title)");
		this.subTitleText = (TextView) subTitleView;
		View image1View = view.findViewById(R.id.time_more_image1);
		m0_2.h(image1View, "itemView.findViewById(R.id.time_more_image1)");
		this.image1 = (ImageView) image1View;
		View image2View = view.findViewById(R.id.time_more_image2);
        m0_2.h(image2View, "itemView.findViewById(R.id.time_more_image2)");
		this.image2 = (ImageView) image2View;
		View image3View = view.findViewById(R.id.time_more_image3);
        m0_2.h(image3View, "itemView.findViewById(R.id.time_more_image3)");
		this.image3 = (ImageView) image3View;
		// The whole row is the click target, not the single images, and the handler receives the
		// adapter rather than this holder.
		view.setOnClickListener(new AlbumClickHandler(20, adapter));
	}

	@Override
	public final void bind(TimeValue item) {
        m0_2.i(item, "item");
		TextView view = this.subTitleText;
		Context context = view.getContext();
        Integer integer = item.items.size();
        Object[] args = {integer};
		// The count is items.size(), so an entry with 7 media shows the more_story_count string
		// formatted with 7.
		view.setText(context.getString(R.string.more_story_count, args));
		// One center-cropped drawable request builder is reused for every thumbnail load below.
		RequestBuilder builder = com.bumptech.glide.Glide.with(this.itemView.getContext()).asDrawable().centerCrop();
        m0_2.h(builder, "with(itemView.context).asDrawable().centerCrop()");
		final RequestBuilder loadThumb = (RequestBuilder) builder;
		int index = 0;
		// at most three thumbnails are shown
		Iterator iterator = item.items.iterator();
		// Thumbnails fill in reverse order: the first media goes to image3, the second to image2
		// and the third to image1, and reaching a fourth returns from bind. With fewer than three
		// items, the image views left over are not touched here.
		while (iterator.hasNext()) {
			int next = index + 1;
			MediaItem media = (MediaItem) iterator.next();
			if (index != 0) {
				if (index != 1) {
					if (index != 2) {
						return;
					}
					loadThumb.load(media.getPath()).into(this.image1);
				} else {
					loadThumb.load(media.getPath()).into(this.image2);
				}
			} else {
				loadThumb.load(media.getPath()).into(this.image3);
			}
			index = next;
		}
	}
}
