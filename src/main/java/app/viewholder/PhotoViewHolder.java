/*
 * Photo tile holder that uses the base MediaViewHolder behavior as it is.
 */
package app.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.m0_2;

import app.ads.callbacks.HolderListener;

public final class PhotoViewHolder extends MediaViewHolder {

    public PhotoViewHolder(@NonNull View itemView, HolderListener mediaHoldListener) {
        super(itemView, mediaHoldListener);
        m0_2.i(mediaHoldListener, "mediaHoldListener");
    }
}
