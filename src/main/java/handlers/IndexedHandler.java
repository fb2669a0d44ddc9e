package handlers;

import android.view.View;

import common.MediaListViewModel;

import settings.SettingsFragment;

/**
 * The coins dialog's listener for a screen (kind 9: the settings screen, target its
 * SettingsFragment): once the ads are removed the screen's remove-ads row goes away.
 */
public final class IndexedHandler implements MediaListViewModel {
    public final int kind;
    public final Object target;

    public IndexedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRewardedAdClosed() {
    }

    @Override
    public void onRewarded() {
    }

    @Override
    public void onAdsRemoved() {
        if (kind == 9) {
            SettingsFragment fragment = (SettingsFragment) target;
            if (fragment.removeAdLayout != null) {
                fragment.removeAdLayout.setVisibility(View.GONE);
            }
        }
    }
}
