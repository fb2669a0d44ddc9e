package app.ads.callbacks;

import android.view.View;

/**
 * Listener that media list holders get from their adapter: a click on a holder's item is handed to
 * onItemClick. For anything else holders cast it to the implementation (ItemSelectionAdapter) they
 * need.
 */
public interface HolderListener {
    void onItemClick(View view, int position);
}
