package app.detail;

import app.video.VideoProgressListener;

/**
 * The video progress callback of a single item fragment.
 */
public final class DetailHostCallbacks implements VideoProgressListener {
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
