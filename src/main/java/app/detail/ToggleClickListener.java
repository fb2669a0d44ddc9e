package app.detail;

import android.media.AudioManager;
import android.view.View;

import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.google.android.gms.internal.play_billing.m0_2;

/**
 * Serves two buttons chosen by mode. Mode 0 toggles play/pause on the current page, and any other
 * value toggles muted and audio focus.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;

    public final SelectDetailFragment owner;

    public ToggleClickListener(SelectDetailFragment owner,int mode){
        this.mode=mode;
        this.owner=owner;

    }
    @Override
    public final void onClick(View view) {
        int i=this.mode;
        SelectDetailFragment selectDetailFragment=owner;
        switch (i){
            case 0:
                int i2 = SelectDetailFragment.DEFAULT_INDEX;
                m0_2.i(selectDetailFragment, "this$0");
                DetailItemFragment currentFragment = selectDetailFragment.getCurrentFragment();
                if (currentFragment != null) {
                    // Selected means the video is playing. A selected click pauses, an unselected
                    // click plays, and the state then flips. With no current page nothing changes.
                    boolean isSelected = view.isSelected();
                    if (isSelected) {
                        currentFragment.pauseVideoIfPlaying();
                    } else {
                        currentFragment.playVideo();
                    }
                    view.setSelected(!isSelected);
                    return;
                }
                return;
            default:
                int i3 = SelectDetailFragment.DEFAULT_INDEX;
                m0_2.i(selectDetailFragment, "this$0");
                selectDetailFragment.muted = !selectDetailFragment.muted;
                // The button is selected when muted is false, and muted is
                // passed to setMuted unchanged.
                view.setSelected(!selectDetailFragment.muted);
                PlayerController playerController = selectDetailFragment.playerController;
                if (playerController != null) {
                    playerController.setMuted(selectDetailFragment.muted);
                }
                // Focus is requested (STREAM_MUSIC, AUDIOFOCUS_GAIN) only when muted has
                // just become false while the player is playing. Every other case abandons focus.
                if (!selectDetailFragment.muted) {
                    PlayerController playerController2 = selectDetailFragment.playerController;
                    if (playerController2 != null && playerController2.isPlaying()) {
                        AudioManager audioManager = selectDetailFragment.audioManager;
                        if (audioManager != null) {
                            audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) null, 3, 1);
                        }
                        return;
                    }
                }
                AudioManager audioManager2 = selectDetailFragment.audioManager;
                if (audioManager2 != null) {
                    audioManager2.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) null);
                }
                return;
        }
    }
}
