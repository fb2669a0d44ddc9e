package app.listeners;

import android.view.View;

import app.ads.callbacks.SelectCallback;

/**
 * The actions of the selection bottom bar (SelectBottomControlBar) for a media list: more
 * (a popup anchored at the view), favourite, share, delete, recover, decrypt, and the unused open
 * and close.
 */
public interface ActionListener extends SelectCallback {
    /** "More": opens the move/copy/private popup anchored at the view. */
    void onClick(View view);

    /** Favourite: marks (true) or unmarks (false) the selected items. */
    void onToggle(boolean enabled);

    /** Share the selected items. */
    void onExport();

    /** Delete the selected items (after confirmation). */
    void onPrepare();

    void onClose();

    /** Recover the selected items from the recycle bin. */
    void onRetry();

    void onOpen();

    /** Move the selected items out of the private album. */
    void onAction();
}
