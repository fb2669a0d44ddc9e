package app.album2;

import android.view.View;

import app.ads.callbacks.ViewSink;

import com.google.android.gms.internal.play_billing.m0_2;

/**
 * Passes a long click on an album item to the {@link ViewSink}, together with the holder's position.
 */
public final class AlbumLongClickListener implements View.OnLongClickListener {
    /**
     * The same listener gets both clicks and long clicks; this class forwards only the long click.
     */
    public final ViewSink listener;
    public final AlbumViewHolder holder;

    public AlbumLongClickListener(ViewSink listener, AlbumViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        m0_2.i(listener, "$listener");
        m0_2.i(holder, "this$0");
        listener.onStatus(holder.getBindingAdapterPosition());
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
