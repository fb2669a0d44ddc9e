/*
 * Click listener shared by six unrelated screens, casting owner and payload according to mode.
 * Modes 0 and 3 toggle video mute on the gallery and camera detail screens, save the choice and
 * adjust audio focus. Mode 1 records that the privacy tips were acknowledged and cancels that
 * dialog, and mode 2 forwards the clicked view and holder position to a ViewSink. Mode 4 asks for
 * confirmation before cleaning the selected media, and mode 5 loads a URL in the privacy
 * activity's web view. A mode outside 0 to 5 does nothing, and owner or payload types that do not
 * match the mode fail with a ClassCastException.
 */
package app.detail3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.s_2;

import adsconfig.AdsConfig;
import app.ads.callbacks.ViewSink;
import app.album2.AlbumViewHolder;
import app.callback.MultiCallback;
import app.clean.CleanMediaFragment;
import app.clean.CleanMediaUpdater;
import common.PrefsUtils;
import app.gallery.detail.CameraDetailFragment;
import app.media.MediaManager;
import app.privacy.UninstallTipsDialog;
import app.security.SecurePrefs;
import app.util.AppUtils;
import promotion.exitdialog.PromoConfig;
import settings.SettingsFragment;
import util.AppHelper;

import com.fenvaro.photos.gallery.simple.widget.video.PlayerController;
import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.internal.play_billing.m0_2;

import gallery.photomanager.photogallery.hidepictures.R;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Mode 0 BaseGalleryDetailFragment, 1 Context, 2 ViewSink, 3 CameraDetailFragment, 4
     * CleanMediaFragment, 5 PrivacyActivity.
     */
    public final Object owner;
    /**
     * Mode 0 and 3 PlayerController, 1 UninstallTipsDialog, 2 AlbumViewHolder, 4 the root View, 5
     * the URL String.
     */
    public final Object payload;

    public MultiClickListener(Object owner, int mode, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (i) {
            case 0:
                BaseGalleryDetailFragment fragment = (BaseGalleryDetailFragment) owner;
                PlayerController playerController = (PlayerController) payload;
                int fragmentState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(fragment, "this$0");
                m0_2.i(playerController, "$playerController");
                // Mute is flipped first, and the mute button is then selected when sound is on, so
                // a selected button means unmuted.
                boolean muted = !fragment.videoMuted;
                fragment.videoMuted = muted;
                View muteBtn = fragment.muteBtn;
                if (muteBtn != null) {
                    muteBtn.setSelected(!muted);
                    SecurePrefs securePrefs = fragment.sharePreferenceManager;
                    if (securePrefs != null) {
                        boolean mutedNow = fragment.videoMuted;
                        SharedPreferences.Editor edit =
                                securePrefs.defaultPrefs.edit();
                        // The choice is stored under key-video-play-mute in the default
                        // preferences, and apply writes it in the background. Mode 3 uses the same
                        // key, so both screens share one mute setting.
                        edit.putBoolean("key-video-play-mute", mutedNow);
                        edit.apply();
                        playerController.setMuted(fragment.videoMuted);
                        // Audio focus is requested (3 is STREAM_MUSIC, 1 is AUDIOFOCUS_GAIN) only
                        // when unmuting while isPaused() returns true; muting, or unmuting while
                        // isPaused() is false, abandons it. With no AudioManager, nothing is done
                        // either way.
                        if (fragment.videoMuted || !playerController.isPaused()) {
                            AudioManager audioManager = fragment.audioManager;
                            if (audioManager != null) {
                                audioManager.abandonAudioFocus(null);
                                return;
                            }
                            return;
                        }
                        AudioManager focusManager = fragment.audioManager;
                        if (focusManager != null) {
                            focusManager.requestAudioFocus(null, 3, 1);
                            return;
                        }
                        return;
                    }
                    m0_2.v("mSharePreferenceManager");
                    throw null;
                }
                m0_2.v("mMuteBtn");
                throw null;
            case 1:
                Context context = (Context) owner;
                UninstallTipsDialog tipsDialog = (UninstallTipsDialog) payload;
                int tipsFlags = UninstallTipsDialog.$stable;
                m0_2.i(context, "$context");
                m0_2.i(tipsDialog, "this$0");
                SharedPreferences.Editor tipsEditor =
                        SecurePrefs.getInstance(context).defaultPrefs.edit();
                // key_privacy_tips is set to true before the dialog is cancelled.
                tipsEditor.putBoolean("key_privacy_tips", true);
                tipsEditor.apply();
                tipsDialog.cancel();
                return;
            case 2:
                ViewSink listener = (ViewSink) owner;
                AlbumViewHolder holder = (AlbumViewHolder) payload;
                int holderState = AlbumViewHolder.viewType;
                m0_2.i(listener, "$listener");
                m0_2.i(holder, "this$0");
                m0_2.h(view, "it");
                // The holder's position is read at click time and passed with the clicked view.
                listener.attachView(view, holder.getPosition());
                return;
            case 3:
                CameraDetailFragment cameraFragment = (CameraDetailFragment) owner;
                PlayerController cameraPlayer = (PlayerController) payload;
                int cameraState = CameraDetailFragment.INITIAL_VALUE;
                m0_2.i(cameraFragment, "this$0");
                m0_2.i(cameraPlayer, "$playerController");
                // XOR with true negates the flag; the rest mirrors mode 0 with the camera
                // fragment's fields.
                boolean cameraMuted = cameraFragment.isMuted ^ true;
                cameraFragment.isMuted = cameraMuted;
                View cameraMuteBtn = cameraFragment.muteButton;
                if (cameraMuteBtn != null) {
                    cameraMuteBtn.setSelected(!cameraMuted);
                    SecurePrefs preferences = cameraFragment.preferences;
                    if (preferences != null) {
                        boolean mutedNow = cameraFragment.isMuted;
                        SharedPreferences.Editor edit =
                                preferences.defaultPrefs.edit();
                        edit.putBoolean("key-video-play-mute", mutedNow);
                        edit.apply();
                        cameraPlayer.setMuted(cameraFragment.isMuted);
                        if (cameraFragment.isMuted || !cameraPlayer.isPaused()) {
                            AudioManager audioManager = cameraFragment.audioManager;
                            if (audioManager != null) {
                                audioManager.abandonAudioFocus(null);
                                return;
                            }
                            return;
                        }
                        AudioManager focusManager = cameraFragment.audioManager;
                        if (focusManager != null) {
                            focusManager.requestAudioFocus(null, 3, 1);
                            return;
                        }
                        return;
                    }
                    m0_2.v("mSharePreferenceManager");
                    throw null;
                }
                m0_2.v("mMuteBtn");
                throw null;
            case 4:
                CleanMediaFragment cleanFragment = (CleanMediaFragment) owner;
                View rootView = (View) payload;
                int cleanState = CleanMediaFragment.DEFAULT_TYPE;
                m0_2.i(cleanFragment, "this$0");
                m0_2.i(rootView, "$view");
                // The confirmation dialog appears only with at least one selected item, so with an
                // empty selection the click does nothing. CleanMediaUpdater with flag 2 is handed
                // to it as the callback.
                if (cleanFragment.selectedItems.size() > 0) {
                    Context rootContext = rootView.getContext();
                    m0_2.h(rootContext, "view.context");
                    AppUtils.showConfirmDialog(
                            rootContext,
                            false,
                            new CleanMediaUpdater(cleanFragment, 2));
                    return;
                }
                return;
            case 5:
                PrivacyActivity activity = (PrivacyActivity) owner;
                // The URL comes from the payload given at construction, so each listener instance
                // always loads the same page.
                String url = (String) payload;
                // Loading the page also shows the web view and hides the retry layout (0 is
                // VISIBLE, 8 is GONE).
                activity.webView.loadUrl(url);
                activity.webView.setVisibility(0);
                activity.retryLayout.setVisibility(8);
                return;
        }
    }
}
