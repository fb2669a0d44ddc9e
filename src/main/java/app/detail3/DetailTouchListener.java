/*
 * Serves four unrelated touch targets with one listener class, choosing the behaviour by mode and
 * casting the target to the type that mode expects. Modes 0 and 1 handle the video seek bar on the
 * gallery and camera detail screens. There, touch down pauses the video and shows the time
 * overlay, and release posts a delayed task that may resume playback. Mode 2 drives the editor's
 * compare button, showing the original image while it is pressed, and the default mode feeds up
 * events to a TapDetector. Mode and target type must match, or the cast throws a
 * ClassCastException.
 */
package app.detail3;

import android.view.MotionEvent;
import android.view.View;

import app.detail.DetailItemFragment;
import app.gallery.detail.CameraDetailFragment;
import app.gallery.detail.PlayerDelayedAction;
import com.fenvaro.simpleeditor.SimpleEditorActivity;
import com.google.android.gms.internal.play_billing.m0_2;
import gesture.TapDetector;
import ui.editor.SimpleEditorLayer;

public final class DetailTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * Expected type per mode: 0 BaseGalleryDetailFragment, 1 CameraDetailFragment, 2
     * SimpleEditorActivity, and anything else TapDetector.
     */
    public final Object target;

    public DetailTouchListener(int i, Object target) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0:
                BaseGalleryDetailFragment fragment = (BaseGalleryDetailFragment) target;
                int fragmentState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(fragment, "this$0");
                int actionMasked = motionEvent.getActionMasked();
                // The action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP, 3
                // is ACTION_CANCEL and 4 is ACTION_OUTSIDE.
                if (actionMasked == 0) {
                    // Saves whether playback was already paused before this touch. DetailRunnable
                    // reads it on release to decide whether to resume.
                    fragment.isVideoSeeking = fragment.isPlaybackPaused;
                    View timeLayout = fragment.videoTimeLayout;
                    if (timeLayout != null) {
                        timeLayout.setVisibility(0);
                        DetailItemFragment detailItemFragment =
                                fragment.getCurrentFragment();
                        if (detailItemFragment != null) {
                            detailItemFragment.pauseVideoIfPlaying();
                        }
                        View playBtn = fragment.playBtn;
                        if (playBtn != null) {
                            playBtn.setSelected(false);
                            // isThumbTouching stays true until release and blocks DetailRunnable's
                            // fullscreen toggle while the finger is down.
                            fragment.isThumbTouching = true;
                            fragment.isPlaybackPaused = true;
                        } else {
                            m0_2.v("mPlayBtn");
                            throw null;
                        }
                    } else {
                        m0_2.v("mVideoTimeLayout");
                        throw null;
                    }
                } else if (actionMasked == 1 || actionMasked == 3 || actionMasked == 4) {
                    // Up, cancel and outside events all end the touch, so an interrupted gesture
                    // still clears the flag and schedules the resume check.
                    fragment.isThumbTouching = false;
                    View delayedLayout = fragment.videoTimeLayout;
                    if (delayedLayout != null) {
                        // The resume check runs 400 ms later on the time layout's handler, through
                        // the mode 2 DetailRunnable.
                        delayedLayout.postDelayed(new DetailRunnable(fragment, 2), 400L);
                    } else {
                        m0_2.v("mVideoTimeLayout");
                        throw null;
                    }
                }
                // Returning false leaves the event to the view's own handling, so the seek bar
                // still tracks the finger.
                return false;
            case 1:
                CameraDetailFragment cameraFragment = (CameraDetailFragment) target;
                int cameraState = CameraDetailFragment.INITIAL_VALUE;
                m0_2.i(cameraFragment, "this$0");
                int cameraAction = motionEvent.getActionMasked();
                if (cameraAction == 0) {
                    // Same pattern as mode 0 with the camera fragment's fields. hasVideoThumbs is
                    // set here on down and is not cleared on release.
                    cameraFragment.isSeekingThumbs = cameraFragment.isPaused;
                    View timeLayout = cameraFragment.timeLayout;
                    if (timeLayout != null) {
                        timeLayout.setVisibility(0);
                        DetailItemFragment detailItemFragment =
                                cameraFragment.getCurrentFragment();
                        if (detailItemFragment != null) {
                            detailItemFragment.pauseVideoIfPlaying();
                        }
                        View playButton = cameraFragment.playButton;
                        if (playButton != null) {
                            playButton.setSelected(false);
                            cameraFragment.hasVideoThumbs = true;
                            cameraFragment.isPaused = true;
                        } else {
                            m0_2.v("mPlayBtn");
                            throw null;
                        }
                    } else {
                        m0_2.v("mVideoTimeLayout");
                        throw null;
                    }
                } else if (cameraAction == 1) {
                    View delayedLayout = cameraFragment.timeLayout;
                    if (delayedLayout != null) {
                        delayedLayout.postDelayed(new PlayerDelayedAction(cameraFragment, 1), 1000L);
                    } else {
                        m0_2.v("mVideoTimeLayout");
                        throw null;
                    }
                }
                return false;
            case 2:
                SimpleEditorActivity simpleEditorActivity = (SimpleEditorActivity) target;
                int editorState = SimpleEditorActivity.INITIAL_VALUE;
                simpleEditorActivity.getClass();
                int editorAction = motionEvent.getActionMasked();
                // Pressing deselects the compare button and shows the original, and release
                // reselects it and returns to the edited view. Down checks editBitmap while up
                // checks sourceBitmap before redrawing, and a missing bitmap or layer leaves the
                // view unchanged.
                if (editorAction == 0) {
                    simpleEditorActivity.compareButton.setSelected(false);
                    SimpleEditorLayer editorLayer = simpleEditorActivity.imageEditor;
                    if (editorLayer != null) {
                        if (editorLayer.editBitmap != null) {
                            editorLayer.showOriginal = true;
                            editorLayer.invalidateView();
                        }
                    }
                } else if (editorAction == 1) {
                    simpleEditorActivity.compareButton.setSelected(true);
                    SimpleEditorLayer editorLayer = simpleEditorActivity.imageEditor;
                    if (editorLayer != null) {
                        if (editorLayer.sourceBitmap != null) {
                            editorLayer.showOriginal = false;
                            editorLayer.invalidateView();
                        }
                    }
                }
                // Returning true consumes the gesture so that its later events, including the up,
                // keep arriving here.
                return true;
            default:
                TapDetector tapDetector = (TapDetector) target;
                tapDetector.getClass();
                if (motionEvent.getAction() == 1) {
                    // Elapsed time since the previous up, in ms. A gap over 300 ms, or a negative
                    // gap from a clock change, clears armed before onTap runs. Example: ups at
                    // 1000 ms and 1200 ms give a gap of 200, so armed is still true from the first
                    // tap when onTap runs for the second.
                    long elapsed =
                            System.currentTimeMillis() - tapDetector.lastTapTime;
                    if (elapsed < 0 || elapsed > 300) {
                        tapDetector.armed = false;
                    }
                    tapDetector.onTap();
                    // armed and the timestamp are set after onTap, so they describe this tap when
                    // the next one is measured.
                    tapDetector.armed = true;
                    tapDetector.lastTapTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
