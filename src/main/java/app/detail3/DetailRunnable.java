/*
 * Deferred tasks for the gallery detail fragment, with one class covering four behaviours picked
 * by mode. Mode 0 toggles fullscreen system UI only when the screen is idle, and mode 1 slides the
 * bottom drag panel off screen. Modes 2 and up resume video that a seek-bar touch paused and hide
 * the video time overlay. These tasks read and write flags shared with DetailTouchListener and
 * DetailClickListener, and DetailTouchListener posts the mode 2 instance 400 ms after the thumb is
 * released.
 */
package app.detail3;

import android.view.View;

import app.detail.DetailItemFragment;

import com.google.android.gms.internal.play_billing.m0_2;

public final class DetailRunnable implements Runnable {
    public final int mode;
    public final BaseGalleryDetailFragment fragment;

    public DetailRunnable(BaseGalleryDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        switch (i) {
            case 0:
                int idleState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                // Fullscreen is toggled only when all six flags are false. A pending or ended
                // transition, user-paused playback, a stopped fragment, a finger on the seek thumb
                // or an active drag each suppress it.
                if (baseGalleryDetailFragment.transitionPending
                        || baseGalleryDetailFragment.isPlaybackPaused
                        || baseGalleryDetailFragment.isStopped
                        || baseGalleryDetailFragment.transitionEnded
                        || baseGalleryDetailFragment.isThumbTouching
                        || baseGalleryDetailFragment.isDragging) {
                    return;
                } else {
                    baseGalleryDetailFragment.getSystemUiController().toggleFullscreen();
                    return;
                }
            case 1:
                int dragState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                View dragBottomLayout = baseGalleryDetailFragment.dragBottomLayout;
                if (dragBottomLayout != null) {
                    // 0 is View.VISIBLE; onTransitionStart runs only when the panel was showing
                    // before it is moved away.
                    boolean visible = dragBottomLayout.getVisibility() == 0;
                    if (visible) {
                        baseGalleryDetailFragment.onTransitionStart();
                    }
                    View bottomLayout = baseGalleryDetailFragment.dragBottomLayout;
                    if (bottomLayout != null) {
                        // Translating by the panel's own height puts it just below its resting
                        // position; for example, a 200 px tall panel ends 200 px lower.
                        bottomLayout.setTranslationY(bottomLayout.getHeight());
                        return;
                    }
                    m0_2.v("mDragBottomLayout");
                    throw null;
                }
                // A null panel reference ends the run with a thrown exception instead of a silent
                // skip.
                m0_2.v("mDragBottomLayout");
                throw null;
            case 2:
                int seekState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                // In mode 2 the whole step, including hiding the time overlay, is skipped while
                // isVideoPaused is set.
                if (!baseGalleryDetailFragment.isVideoPaused) {
                    // Playback resumes only if it is paused and isVideoSeeking is false. On touch
                    // down, DetailTouchListener copies the earlier paused state into
                    // isVideoSeeking. So a video that was playing before the seek resumes, while
                    // one the user had already paused stays paused.
                    if (baseGalleryDetailFragment.isPlaybackPaused
                            && !baseGalleryDetailFragment.isVideoSeeking) {
                        DetailItemFragment detailItemFragment =
                                baseGalleryDetailFragment.getCurrentFragment();
                        if (detailItemFragment != null) {
                            detailItemFragment.playVideo();
                        }
                        View playBtn = baseGalleryDetailFragment.playBtn;
                        if (playBtn != null) {
                            // A selected play button means "playing", the same convention
                            // DetailClickListener uses. Clearing isPlaybackPaused means a repeated
                            // run finds nothing left to resume.
                            playBtn.setSelected(true);
                            baseGalleryDetailFragment.isPlaybackPaused = false;
                            baseGalleryDetailFragment.isVideoSeeking = true;
                        } else {
                            m0_2.v("mPlayBtn");
                            throw null;
                        }
                    }
                    View timeLayout = baseGalleryDetailFragment.videoTimeLayout;
                    if (timeLayout != null) {
                        // 4 is View.INVISIBLE, which hides the time overlay but keeps its space in
                        // the layout.
                        timeLayout.setVisibility(4);
                        return;
                    } else {
                        m0_2.v("mVideoTimeLayout");
                        throw null;
                    }
                }
                return;
            default:
                m0_2.i(baseGalleryDetailFragment, "this$0");
                // Same steps as mode 2 but without the isVideoPaused guard, so the overlay is
                // always hidden here.
                if (baseGalleryDetailFragment.isPlaybackPaused
                        && !baseGalleryDetailFragment.isVideoSeeking) {
                    DetailItemFragment currentFragment =
                            baseGalleryDetailFragment.getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.playVideo();
                    }
                    View playButton = baseGalleryDetailFragment.playBtn;
                    if (playButton == null) {
                        m0_2.v("mPlayBtn");
                        throw null;
                    }
                    playButton.setSelected(true);
                    baseGalleryDetailFragment.isPlaybackPaused = false;
                    baseGalleryDetailFragment.isVideoSeeking = true;
                }
                View videoTimeLayout = baseGalleryDetailFragment.videoTimeLayout;
                if (videoTimeLayout != null) {
                    videoTimeLayout.setVisibility(4);
                    return;
                } else {
                    m0_2.v("mVideoTimeLayout");
                    throw null;
                }
        }
    }
}
