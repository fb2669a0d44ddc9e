/*
 * Looks up the header row's count text and search button once, when the holder is created.
 * MediaListAdapter.onBindViewHolder then sets the text and the button's visibility from a
 * HeaderItem.
 */
package app.gallery.ui4;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

/**
 * Header row showing media and album counts. The search button goes through ClickDispatcher kind
 * 1, which calls headerClickListener.onAction.
 */
public final class HeaderViewHolder extends AdapterViewHolder {
    /**
     * Always 0.
     */
    public static final int INIT_MARKER;
    public final TextView countView;
    public final TextView searchButton;

    static {
        INIT_MARKER = 0;
    }

    public HeaderViewHolder(MediaListAdapter mediaListAdapter, View view) {
        super(view);
        View foundCountView = view.findViewById(R.id.tv_media_count);
        m0_2.h(foundCountView, "itemView.findViewById(R.id.tv_media_count)");
        this.countView = (TextView) foundCountView;
        // The search view is dereferenced at the end of this constructor, so the inflated layout
        // must contain btn_search.
        View foundSearchButton = view.findViewById(R.id.btn_search);
        m0_2.h(foundSearchButton, "itemView.findViewById(R.id.btn_search)");
        TextView textView = (TextView) foundSearchButton;
        this.searchButton = textView;
        textView.setOnClickListener(new ClickDispatcher(mediaListAdapter, 1));
    }
}
