/*
 * Video counterpart of SelectOverlayViewHolder, with the same logic on a VideoViewHolder base. An
 * item that is selectable or already selected gets the normal selection display. Any other item
 * gets the extra overlay instead of the checkbox and numbered overlay. selectOverlay3 is looked up
 * by the id select_overlay2, the same id the photo holder uses.
 */
package app.media.holders;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;
import app.album.MediaItem;
import app.ui.ItemSelectionAdapter;
import app.viewholder.VideoViewHolder;

import gallery.photomanager.photogallery.hidepictures.R;

public final class SelectOverlayViewHolderAlt extends VideoViewHolder {
    public final View selectOverlay3;
    public final HolderListener mediaListener;

    public SelectOverlayViewHolderAlt(View view, HolderListener mediaHoldListener, DetailAdapter optionalHoldListener) {
        super(view, mediaHoldListener, optionalHoldListener);
        m0_2.i(mediaHoldListener, "mediaHoldListener");
        this.mediaListener = mediaHoldListener;
        this.selectOverlay3 = view.findViewById(R.id.select_overlay2);
    }

    @Override
    public final void updateSelection(MediaItem item) {
        int position = getPosition();
        boolean isSelectable = ((ItemSelectionAdapter) mediaListener).isSelectable(position);
        // Being already selected keeps the normal path even after the item stops being selectable,
        // so an existing selection is still drawn.
        if (isSelectable || ((ItemSelectionAdapter) mediaListener).isItemSelected(getPosition())) {
            boolean isVisible = selectOverlay3.getVisibility() == 0;
            if (isVisible) {
                selectOverlay3.setVisibility(View.GONE);
            }
            super.updateSelection(item);
            return;
        }
        // Unavailable item: the inherited checkbox and overlay are hidden and selectOverlay3 is
        // shown. The visibility checks compare against 0 (VISIBLE), so only changed states are
        // written.
        boolean isVisible2 = checkBox.getVisibility() == 0;
        if (isVisible2) {
            checkBox.setVisibility(View.GONE);
        }
        boolean isVisible3 = selectOverlay.getVisibility() == 0;
        if (isVisible3) {
            selectOverlay.setVisibility(View.GONE);
        }
        boolean isSelectOverlay1Gone = selectOverlay3.getVisibility() != 0;
        if (isSelectOverlay1Gone) {
            selectOverlay3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void updateZoomVisibility() {
        super.updateZoomVisibility();

        boolean z;
        int position = getPosition();
        // Applied after the superclass update, so the zoom icon ends up enabled only for
        // selectable or selected items.
        if (((ItemSelectionAdapter) mediaListener).isSelectable(position) || ((ItemSelectionAdapter) mediaListener).isItemSelected(getPosition())) {
            z = true;
        } else {
            z = false;
        }

        zoomIcon.setEnabled(z);
    }
}
