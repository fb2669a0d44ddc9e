/*
 * Gives detail pages a handle to their BaseDetailFragment for three actions: toggling fullscreen,
 * reacting when a page's media has loaded or failed, and starting playback. The fullscreen state
 * lives in the fragment's transitionPending field, which is flipped and then mirrored in the
 * window's system UI flags and in applyFullscreen. For the item the screen opened on,
 * onMediaChanged either starts the postponed enter transition or does directly what
 * DetailTransitionListener would do at its end.
 */
package app.detail;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.album.ImageItem;
import app.album.MediaItem;

import com.google.android.gms.internal.play_billing.m0_2;

import views.ColorFilterUtils;

public final class DetailUiController {
    public final BaseDetailFragment fragment;

    public DetailUiController(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void toggleFullscreen() {
        BaseDetailFragment baseDetailFragment = this.fragment;
        // Video-only screens do not toggle fullscreen; they reset the detail view through
        // onDetailReset instead.
        if (baseDetailFragment.isVideoOnly()) {
            baseDetailFragment.onDetailReset();
        } else {
            boolean z = !baseDetailFragment.transitionPending;
            baseDetailFragment.transitionPending = z;
            m0_2.i(baseDetailFragment, "<this>");
            Activity activity = baseDetailFragment.getActivity();
            Window window = activity != null ? activity.getWindow() : null;
            // Without an activity or window, only the flag and applyFullscreen change.
            if (window != null) {
                View decorView = window.getDecorView();
                m0_2.h(decorView, "window.decorView");
                // Entering sets bits 4, 2 and 2048 and leaving clears exactly those, with other
                // bits untouched: a visibility of 0 becomes 2054 and then goes back to 0.
                decorView.setSystemUiVisibility(
                        z
                                ? decorView.getSystemUiVisibility() | 4 | 2 | 2048
                                : decorView.getSystemUiVisibility() & (-5) & (-3) & (-2049));
            }
            // applyFullscreen receives the already flipped flag, so it sees the new state.
            baseDetailFragment.applyFullscreen(baseDetailFragment.transitionPending);
        }
    }

    public final void onMediaChanged(MediaItem mediaItem) {
        m0_2.i(mediaItem, "mediaItem");
        BaseDetailFragment baseDetailFragment = this.fragment;
        MediaItem mediaItem2 = baseDetailFragment.initialItem;
        // Only the item the screen opened on is handled; pages for other items return at once,
        // which is why ImageLoadListener schedules their zoom swap itself.
        if (mediaItem2 == null || mediaItem2.id != mediaItem.id) {
            return;
        }
        // With an animated entry that is not restored state, the postponed enter transition is
        // released, and DetailTransitionListener does the rest when it ends.
        if (baseDetailFragment.shouldAnimateEnter() && !baseDetailFragment.isRestoredState) {
            FragmentActivity activity = baseDetailFragment.getActivity();
            if (activity != null) {
                ActivityCompat.startPostponedEnterTransition(activity);
                return;
            }
            return;
        }
        // Otherwise no enter transition will end, so the filter clearing and the delayed kind 1
        // swap run here.
        if (baseDetailFragment.shouldAnimateEnter()) {
            ColorFilterUtils.clearFilter(baseDetailFragment.getInfoContainer());
            ViewGroup overlayView = baseDetailFragment.getOverlayView();
            if (overlayView != null) {
                ColorFilterUtils.clearFilter(overlayView);
            }
        }
        DetailItemFragment currentFragment = baseDetailFragment.getCurrentFragment();
        if (currentFragment != null && (currentFragment.mediaItem instanceof ImageItem)) {
            View view = currentFragment.imageView;
            if (view == null) {
                m0_2.v("mImageView");
                throw null;
            }
            DetailRunnable detailRunnable = new DetailRunnable(currentFragment, 1);
            view.postDelayed(detailRunnable, 500L);
        }
    }

    public final void startPlayback() {
        BaseDetailFragment baseDetailFragment = this.fragment;
        // onDetailHidden runs first in every case; audio focus is requested only when the fragment
        // holds an audio manager.
        baseDetailFragment.onDetailHidden();
        AudioManager audioManager = baseDetailFragment.audioManager;
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, 3, 1);
        }
    }
}
