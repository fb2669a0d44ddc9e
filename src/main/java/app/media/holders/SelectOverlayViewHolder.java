/*
 * Numbered media holder that adds a second overlay, select_overlay2, for items that cannot be
 * chosen. updateSelection and updateZoomVisibility share one test on mediaListener cast to
 * ItemSelectionAdapter. The item at this position counts as available when it is selectable or
 * already selected.
 */
package app.media.holders;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.DetailAdapter;
import app.ads.callbacks.HolderListener;
import app.album.MediaItem;
import app.ui.ItemSelectionAdapter;

import gallery.photomanager.photogallery.hidepictures.R;

public final class SelectOverlayViewHolder extends NumberedMediaViewHolder {
    /**
     * Visible only for unavailable items; it is hidden before the numbered-overlay logic runs for
     * available ones.
     */
    public final View selectOverlay2;
    public final HolderListener mediaListener;

    public SelectOverlayViewHolder(View view, HolderListener mediaHoldListener, DetailAdapter optionalHoldListener) {
        super(view, mediaHoldListener, optionalHoldListener);
        m0_2.i(mediaHoldListener, "mediaHoldListener");
        this.mediaListener = mediaHoldListener;
        this.selectOverlay2 = view.findViewById(R.id.select_overlay2);
    }

    @Override
    public final void updateSelection(MediaItem item) {
        int position = getPosition();
        boolean isSelectable = ((ItemSelectionAdapter) mediaListener).isSelectable(position);
        // A selected item stays on the normal path even when isSelectable returns false. For
        // example, with isSelectable false and isItemSelected true, overlay2 is hidden and super
        // runs.
        if (isSelectable || ((ItemSelectionAdapter) mediaListener).isItemSelected(getPosition())) {
            boolean isVisible = selectOverlay2.getVisibility() == 0;
            if (isVisible) {
                selectOverlay2.setVisibility(View.GONE);
            }
            super.updateSelection(item);
            return;
        }
        // Unavailable item: the checkbox and numbered overlay are hidden and select_overlay2 is
        // shown. Each setVisibility is guarded by a check of the current value (0 is VISIBLE), so
        // a repeated bind writes only when the state changes.
        boolean isVisible2 = checkBox.getVisibility() == 0;
        if (isVisible2) {
            checkBox.setVisibility(View.GONE);
        }
        boolean isVisible3 = selectOverlay.getVisibility() == 0;
        if (isVisible3) {
            selectOverlay.setVisibility(View.GONE);
        }
        boolean isSelectOverlayGone = selectOverlay2.getVisibility() != 0;
        if (isSelectOverlayGone) {
            selectOverlay2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void updateZoomVisibility() {
        super.updateZoomVisibility();

        boolean z;
        int position = getPosition();
        // Runs after super, so this enabled value is the one zoomIcon keeps; the icon is enabled
        // exactly when the item is available.
        if (((ItemSelectionAdapter) mediaListener).isSelectable(position) || ((ItemSelectionAdapter) mediaListener).isItemSelected(getPosition())) {
            z = true;
        } else {
            z = false;
        }

        zoomIcon.setEnabled(z);
    }
}
