/*
 * Handles clicks on the camera detail screen, with the action fixed by the mode given at
 * construction: mode 0 leaves the screen through the owner's Activity, and any other mode plays or
 * pauses the owner's current page. Playback state lives in two places that this class keeps in
 * step: the clicked view's selected flag and the owner's isPaused field.
 */
package app.gallery.detail;

import android.app.Activity;
import android.view.View;

import androidx.activity.n_2;

import com.google.android.gms.internal.play_billing.m0_2;

import app.detail.DetailItemFragment;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final CameraDetailFragment owner;

    public PlayerClickListener(CameraDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        boolean isPaused;
        // mode 0 closes the screen, any other mode toggles video playback
        switch (mode) {
            case 0:
                int i = CameraDetailFragment.INITIAL_VALUE;
                m0_2.i(owner, "this$0");
                Activity activity = owner.r();
                if (activity != null) {
                    // Passing 0 for both animations suppresses the transition, so the back
                    // navigation below closes without animating.
                    activity.overridePendingTransition(0, 0);
                }
                n_2 host = owner.r();
                if (host != null) {
                    host.onBackPressed();
                }
                return;
            default:
                int j = CameraDetailFragment.INITIAL_VALUE;
                m0_2.i(owner, "this$0");
                DetailItemFragment currentFragment = owner.getCurrentFragment();
                // With no current page there is nothing to play, so the click leaves both the view
                // and isPaused untouched.
                if (currentFragment == null) {
                    return;
                }
                boolean isSelected = v.isSelected();
                // Selected means playing. A selected button pauses, sets isPaused true and becomes
                // unselected; an unselected one starts playback, sets isPaused false and becomes
                // selected.
                if (isSelected) {
                    currentFragment.pauseVideoIfPlaying();
                    isPaused = true;
                } else {
                    currentFragment.playVideo();
                    isPaused = false;
                }
                owner.isPaused = isPaused;
                v.setSelected(!isSelected);
                return;
        }
    }
}
