/*
 * Performs one of two deferred steps on a BaseDetailFragment, chosen by mode. Mode 0 flushes
 * feature invalidations recorded as bits in invalidatedFeatures and clears invalidatePosted so a
 * later flush can be posted again. Any other mode shows the fragment's popup at the top of the
 * screen, cancels a running fade and then fades the popup content in or shows it at once.
 */
package app.shell;

import android.view.ViewGroup;

import java.util.WeakHashMap;

import app.view.LayoutChecks;
import app.view.ViewAnimator;
import app.view.ViewHelper;

public final class PopupShowRunnable implements Runnable {
    public final int mode;
    public final BaseDetailFragment host;

    public PopupShowRunnable(BaseDetailFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        BaseDetailFragment baseDetailFragment;
        switch (this.mode) {
            case 0:
                baseDetailFragment = this.host;
                // Bit 1 maps to feature 0 and bit 4096 to feature 108; for example 4097
                // invalidates both, while any other bit is dropped by the reset below.
                if ((baseDetailFragment.invalidatedFeatures & 1) != 0) {
                    baseDetailFragment.invalidateFeature(0);
                }
                if ((baseDetailFragment.invalidatedFeatures & 4096) != 0) {
                    baseDetailFragment.invalidateFeature(108);
                }
                baseDetailFragment.invalidatePosted = false;
                baseDetailFragment.invalidatedFeatures = 0;
                return;
            default:
                // 55: top, centered horizontally
                this.host.popupWindow.showAtLocation(this.host.popupContent, 55, 0, 0);
                // Stops an earlier fade so two animations do not drive the same alpha.
                ViewAnimator animator = this.host.fadeAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                baseDetailFragment = this.host;
                boolean fadeIn = false;
                // The fade is used only when the decor is installed and contentRoot is non-null
                // and laid out; otherwise the content appears at once.
                if (baseDetailFragment.decorInstalled) {
                    ViewGroup viewGroup = baseDetailFragment.contentRoot;
                    if (viewGroup != null) {
                        WeakHashMap weakHashMap = ViewHelper.VIEW_MAP;
                        fadeIn = LayoutChecks.isLaidOut(viewGroup);
                    }
                }
                if (fadeIn) {
                    // Starting from alpha 0 makes the animation run from 0 to 1; the animator is
                    // kept on the fragment so a later show can cancel it.
                    baseDetailFragment.popupContent.setAlpha(0.0f);
                    ViewAnimator fadeAnimator = ViewHelper.animate(baseDetailFragment.popupContent);
                    fadeAnimator.alpha(1.0f);
                    baseDetailFragment.fadeAnimator = fadeAnimator;
                    fadeAnimator.setListener(new FadeListener(0, this));
                } else {
                    baseDetailFragment.popupContent.setAlpha(1.0f);
                    // Visibility 0 is View.VISIBLE.
                    baseDetailFragment.popupContent.setVisibility(0);
                }
                return;
        }
    }
}
