/*
 * Posted work for the camera detail screen, with the branch fixed by the mode passed to the
 * constructor. Every branch reads or writes fields of the owning fragment, so the result depends
 * on the owner's flags when the task runs rather than when it was posted.
 */
package app.gallery.detail;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

import app.detail.DetailItemFragment;

public final class PlayerDelayedAction implements Runnable {
    public final int mode;
    public final CameraDetailFragment owner;

    public PlayerDelayedAction(CameraDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // mode 0 auto-hides the controls, mode 1 hides the time layout, any other mode resumes playback
        switch (mode) {
            case 0:
                int i = CameraDetailFragment.INITIAL_VALUE;
                m0_2.i(owner, "this$0");
                // Fullscreen is toggled only when all four owner flags are false. If the
                // transition ended, the user paused, video thumbs are shown or the owner is marked
                // visible to the user, the task does nothing.
                if (!owner.transitionEnded && !owner.isPaused && !owner.hasVideoThumbs && !owner.isVisibleToUser) {
                    owner.getSystemUiController().toggleFullscreen();
                    return;
                }
                return;
            case 1:
                int j = CameraDetailFragment.INITIAL_VALUE;
                m0_2.i(owner, "this$0");
                View view = owner.timeLayout;
                if (view == null) {
                    m0_2.v("mVideoTimeLayout");
                    throw null;
                }
                // 8 is View.GONE, so the layout also stops taking space.
                view.setVisibility(8);
                return;
            default:
                m0_2.i(owner, "this$0");
                DetailItemFragment currentFragment = owner.getCurrentFragment();
                // Playback resumes before the play button is checked, so it starts even when
                // playButton is null and the method then ends in the throw below.
                if (currentFragment != null) {
                    currentFragment.playVideo();
                }
                View view2 = owner.playButton;
                if (view2 != null) {
                    view2.setSelected(true);
                    // The flags are written after the button is marked selected, which keeps
                    // isPaused in line with the selected-means-playing rule that
                    // PlayerClickListener uses.
                    owner.isPaused = false;
                    owner.isSeekingThumbs = true;
                    return;
                }
                m0_2.v("mPlayBtn");
                throw null;
        }
    }
}
