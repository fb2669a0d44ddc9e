/*
 * Media view holder that shows a selected item's 1-based position in the selection as text in its
 * overlay, in place of a checkbox. At update time it casts both the hold listener and the optional
 * detail adapter to ItemSelectionAdapter. It loads the zoom icon with Glide once, at construction.
 */
package app.media.holders;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;
import app.album.MediaItem;
import app.ui.ItemSelectionAdapter;
import app.viewholder.MediaViewHolder;

import gallery.photomanager.photogallery.hidepictures.R;

public class NumberedMediaViewHolder extends MediaViewHolder {
    /**
     * May be null; updateSelection then treats the holder as not in normal mode and hides the
     * overlay of a selected item.
     */
    public final DetailAdapter optionalHoldListener;
    public final HolderListener holdListener3;

    public NumberedMediaViewHolder(View view, HolderListener mediaHoldListener, DetailAdapter optionalHoldListener) {
        super(view, mediaHoldListener);
        m0_2.i(mediaHoldListener, "mediaHoldListener");
        this.holdListener3 = mediaHoldListener;
        this.optionalHoldListener = optionalHoldListener;

        RequestManager requestManager = Glide.with(view.getContext());
        m0_2.h(requestManager, "with(itemView.context)");
        requestManager.load(R.drawable.ic_select_zoom).into(zoomIcon);
    }

    @Override
    public void updateSelection(MediaItem item) {
        super.updateSelection(item);
        checkBox.setVisibility(View.GONE);

        // Only a TextView overlay gets a number. For other overlay types, and for unselected
        // items, the overlay stays as the superclass left it, while the checkbox is always hidden.
        if (selectOverlay instanceof TextView) {
            int position = getPosition();
            boolean isSelected = ((ItemSelectionAdapter) holdListener3).isItemSelected(position);
            if (isSelected) {
                // If optionalHoldListener is null or active, the overlay is hidden. Otherwise the
                // text is indexOfItem + 1: index 0 shows "1", and -1 (item not found) shows an
                // empty string.
                boolean isNormalMode = optionalHoldListener != null && !((ItemSelectionAdapter) optionalHoldListener).isActive();
                if (isNormalMode) {
                    int num = ((ItemSelectionAdapter) holdListener3).indexOfItem(item);
                    ((TextView) selectOverlay).setText(num == -1 ? "" : String.valueOf(num + 1));
                } else {
                    selectOverlay.setVisibility(View.GONE);
                }
            }
        }
    }
}
