/*
 * Acts only at the end of the detail screen's shared-element transition; start, pause, resume and
 * cancel are ignored. At the end, an image page schedules the kind 1 DetailRunnable after 500 ms
 * to swap in its zoomable view. When shouldAnimateEnter holds, the colour filters on the info
 * container and the overlay are cleared. DetailUiController.onMediaChanged does these same two
 * steps itself when it does not start an enter transition.
 */
package app.detail;

import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;

import app.album.ImageItem;

import com.google.android.gms.internal.play_billing.m0_2;

import views.ColorFilterUtils;

public final class DetailTransitionListener implements Transition.TransitionListener {
    public final BaseDetailFragment fragment;

    public DetailTransitionListener(BaseDetailFragment baseDetailFragment) {
        this.fragment = baseDetailFragment;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        BaseDetailFragment baseDetailFragment = this.fragment;
        DetailItemFragment currentFragment = baseDetailFragment.getCurrentFragment();
        // Video pages and an empty pager get no deferred step; only ImageItem pages need the zoom
        // view swap.
        if (currentFragment != null && (currentFragment.mediaItem instanceof ImageItem)) {
            View view = currentFragment.imageView;
            if (view == null) {
                m0_2.v("mImageView");
                throw null;
            }
            view.postDelayed(new DetailRunnable(currentFragment, 1), 500L);
        }
        if (baseDetailFragment.shouldAnimateEnter()) {
            ColorFilterUtils.clearFilter(baseDetailFragment.getInfoContainer());
            ViewGroup overlayView = baseDetailFragment.getOverlayView();
            // The overlay may be absent, so only a non-null one is cleared, while the info
            // container is cleared unconditionally.
            if (overlayView != null) {
                ColorFilterUtils.clearFilter(overlayView);
            }
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }
}
