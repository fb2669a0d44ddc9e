/*
 * Video tile holder that adds a duration label and has two setups, chosen by constructor and
 * recorded in mode. Mode 0 finds and fills a video icon; mode 1 keeps a DetailAdapter and swaps
 * the zoom icon image. bindMedia runs the base binding, which calls the mode-aware
 * updateSelection, and then writes the duration for VideoItem entries. extraData holds the icon in
 * mode 0 and the adapter in mode 1, so it may only be cast according to mode.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;
import app.album.MediaItem;
import app.album.VideoItem;
import app.ui.ItemSelectionAdapter;
import app.util.DurationFormatter;
import gallery.photomanager.photogallery.hidepictures.R;

public class VideoViewHolder extends MediaViewHolder {

    // 0 when built with the video icon, 1 when built with a detail adapter
    public final int mode;

    /**
     * The same object as holdListener, kept under a second name.
     */
    public final HolderListener listener;

    public final TextView durationView;

    // The video icon view in mode 0, the detail adapter in mode 1
    public final Object extraData;

    public VideoViewHolder(@NonNull View itemView, HolderListener mediaHoldListener) {
        super(itemView, mediaHoldListener);
        mode = 0;
        m0_2.i(mediaHoldListener, "mediaHoldListener");
        listener = mediaHoldListener;

        View findViewById = itemView.findViewById(R.id.cgallery_video_duration);
        m0_2.h(findViewById, "itemView.findViewById(R.\u2026.cgallery_video_duration)");
        this.durationView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.cgallery_video_icon);
        m0_2.h(findViewById2, "itemView.findViewById(R.id.cgallery_video_icon)");
        // The icon image is loaded once, here, through the adapter's request builder.
        this.extraData = (ImageView) findViewById2;
        ((ItemSelectionAdapter) mediaHoldListener).getRequestBuilder().load(R.drawable.gallery_ic_video_icon)
                .into((ImageView) extraData);
    }

    public VideoViewHolder(@NonNull View itemView, HolderListener mediaHoldListener, DetailAdapter baseMediaFragment) {
        super(itemView, mediaHoldListener);
        mode = 1;
        m0_2.i(mediaHoldListener, "mediaHoldListener");
        listener = mediaHoldListener;
        // updateSelection handles a null adapter here by hiding the selected overlay.
        extraData = baseMediaFragment;

        View findViewById = itemView.findViewById(R.id.cgallery_video_duration);
        m0_2.h(findViewById, "itemView.findViewById(R.\u2026.cgallery_video_duration)");
        this.durationView = (TextView) findViewById;
        // Uses a Glide request manager for the item view's context and loads ic_select_zoom into
        // zoomIcon, replacing the image the base constructor put there.
        RequestManager requestBuilder = com.bumptech.glide.Glide.with(itemView.getContext());
        m0_2.h(requestBuilder, "with(itemView.context)");
        requestBuilder.load(R.drawable.ic_select_zoom).into(zoomIcon);
    }

    @Override
    public void updateSelection(MediaItem item) {
        // Mode 0 keeps the base behavior unchanged.
        switch (mode) {
            case 1: {
                super.updateSelection(item);
                View box = checkBox;
                // After the base pass, mode 1 always hides the checkbox, so selection shows only
                // through the overlay.
                box.setVisibility(8);
                int position = getAdapterPosition();
                ItemSelectionAdapter adapter = (ItemSelectionAdapter) listener;
                boolean selectable = adapter.isSelectable(position);
                boolean selected = adapter.isItemSelected(getAdapterPosition());
                View overlay = selectOverlay;

                // An item that can't be selected and isn't already selected gets the overlay
                // shown.
                if (!selectable && !selected) {
                    if (box.getVisibility() == 0) {
                        box.setVisibility(8);
                    }
                    if (overlay.getVisibility() != 0) {
                        overlay.setVisibility(0);
                    }
                } else if (overlay instanceof TextView && selected) {
                    DetailAdapter detailAdapter = (DetailAdapter) extraData;
                    if (detailAdapter != null && !((ItemSelectionAdapter) detailAdapter).isActive()) {
                        int index = adapter.indexOfItem(item);
                        ((TextView) overlay).setText(index == -1 ? "" : String.valueOf(index + 1));
                        overlay.setVisibility(0);
                    } else {
                        overlay.setVisibility(8);
                    }
                }
                // Selectable items that are not selected, and selected items whose overlay is not
                // a TextView, keep what the base pass set.
                return;
            }
            default:
                super.updateSelection(item);
                return;
        }
    }

    /**
     * Binds a MediaItem to this ViewHolder and sets the duration text view.
     *
     * @param item The MediaItem to bind.
     */
    @Override
    public final void bindMedia(MediaItem item) {
        // Runs the base binding first, which also updates selection and zoom.
        super.bindMedia(item);

        // The duration is written only for VideoItem entries while the fragment's fast scroll is
        // off; otherwise the label keeps the text it already had.
        if (item instanceof VideoItem && !((ItemSelectionAdapter) this.holdListener).target.isFastScrollEnabled()) {
            durationView.setText(DurationFormatter.format(((VideoItem) item).duration));
        }
    }
}
