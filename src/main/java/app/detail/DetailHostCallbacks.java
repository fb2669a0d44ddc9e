package app.detail;

import app.video.VideoCallback;

import gestures.GestureListener;
import gestures.ScaleListener;

/**
 * One object serves as video callback, scale listener and gesture listener for a single item
 * fragment.
 */
public final class DetailHostCallbacks implements VideoCallback, ScaleListener, GestureListener {
    public final DetailItemFragment host;

    public DetailHostCallbacks(DetailItemFragment detailItemFragment) {
        this.host = detailItemFragment;
    }
}
