package app.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import gallery.scroll.AdapterViewHolder;

/**
 * Holder for a native ad row. Lookups are not checked, so a layout missing one of these ids leaves
 * that field null rather than failing here.
 */
public final class AdViewHolder extends AdapterViewHolder {

    public final ViewGroup nativeView;

    public final ConstraintLayout nativeContainer;

    public final TextView headlineView;

    public final TextView bodyView;

    public final TextView callToActionView;
    /**
     * Constructor for AdViewHolder.
     *
     * @param itemView The view associated with this ViewHolder's item.
     */
    public AdViewHolder(@NonNull View itemView) {
        super(itemView);

        // Find and assign references to the views within the item view based on their IDs.

        View findViewById = itemView.findViewById(R.id.native_view);

        // Set the reference to the native ad view.
        this.nativeView = (ViewGroup) findViewById;

        // Find the native container view within the item view and set the reference
        View findViewById2 = itemView.findViewById(R.id.native_container);

        // Throws ClassCastException if native_container is not a ConstraintLayout.
        this.nativeContainer = (ConstraintLayout) findViewById2;

        // Find the headline text view within the item view and set the reference
        View findViewById3 = itemView.findViewById(R.id.ads_headline_text_view);

        this.headlineView = (TextView) findViewById3;

        // Find the body text view within the item view and set the reference
        View findViewById4 = itemView.findViewById(R.id.ads_body_text_view);

        this.bodyView = (TextView) findViewById4;

        // Find the call-to-action text view within the item view and set the reference
        View findViewById5 = itemView.findViewById(R.id.ads_call_to_action_button);

        // Read as a TextView, so a Button, which extends TextView, also fits.
        this.callToActionView = (TextView) findViewById5;
    }
}
