/*
 * Forwards a long press to the holder's adapter, passing the view and the holder's current adapter
 * position; the holder's listener must be an ItemSelectionAdapter for the cast to succeed.
 */
package app.viewholder;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import app.ui.ItemSelectionAdapter;

/**
 * Forwards long clicks on a media tile to the holder's adapter.
 */
public final class MediaLongClickListener implements View.OnLongClickListener {
    public final MediaViewHolder holder;

    public MediaLongClickListener(MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaViewHolder owner = holder;
        m0_2.i(owner, "this$0");
        if (view != null) {
            // Read at click time, so the position follows the holder after it is rebound.
            int position = owner.getAdapterPosition();
            ((ItemSelectionAdapter) owner.holdListener).onItemLongClick(view, position);
        }

        // False reports the long press as not consumed.
        return false;
    }
}
