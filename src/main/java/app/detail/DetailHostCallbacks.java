package app.detail;

import app.video.VideoProgressListener;

import gestures.GestureListener;
import gestures.ScaleListener;

/**
 * One object serves as video callback, scale listener and gesture listener for a single item
 * fragment.
 */
public final class DetailHostCallbacks implements VideoProgressListener, ScaleListener, GestureListener {
    public final DetailItemFragment host;

    public DetailHostCallbacks(DetailItemFragment detailItemFragment) {
        this.host = detailItemFragment;
    }

    /** Playback progress goes to the detail screen, which moves its time read-out and strip. */
    @Override
    public final void onProgress(long position, long duration) {
        DetailUiController controller = this.host.pagerCallback;
        if (controller != null) {
            controller.fragment.onTransitionProgress(position, duration);
        }
    }
}
