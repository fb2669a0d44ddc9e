/*
 * Routes clicks from the gallery detail screen's controls to one of four actions on a shared
 * BaseGalleryDetailFragment, chosen by the integer mode fixed at construction. Mode 0 triggers
 * back navigation on the hosting activity, and mode 1 toggles video playback on the current page.
 * Mode 2 opens the media detail dialog, and any other value shows the detail info panel for the
 * current item. Every branch reads the fragment's current page or item at click time and returns
 * without doing anything when there is none.
 */
package app.detail3;

import android.view.View;

import app.album.MediaItem;
import app.detail.DetailItemFragment;
import app.dialog.MediaDetailDialog;

import com.google.android.gms.internal.play_billing.m0_2;

import util.MediaDetailHelper;

public final class DetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 have their own actions, and every other value
     * falls through to the detail-info branch.
     */
    public final int mode;
    public final BaseGalleryDetailFragment fragment;

    public DetailClickListener(BaseGalleryDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        BaseGalleryDetailFragment baseGalleryDetailFragment = this.fragment;
        switch (i) {
            case 0:
                int backState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                // The activity is null while the fragment is detached, so a click arriving then is
                // ignored instead of navigating.
                androidx.activity.n_2 activity = baseGalleryDetailFragment.r();
                if (activity == null) {
                    return;
                }
                activity.onBackPressed();
                return;
            case 1:
                int playState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                DetailItemFragment detailItemFragment =
                        baseGalleryDetailFragment.getCurrentFragment();
                if (detailItemFragment == null) {
                    return;
                }
                // The play button's selected state means "playing": a selected button pauses and
                // an unselected one plays. isPlaybackPaused then records the new paused state, and
                // the selection flips so the button matches. Example: on a playing video the first
                // click pauses it and deselects the button, and a second click plays it and
                // selects it again.
                boolean isSelected = view.isSelected();
                if (isSelected) {
                    detailItemFragment.pauseVideoIfPlaying();
                } else {
                    detailItemFragment.playVideo();
                }
                baseGalleryDetailFragment.isPlaybackPaused = isSelected;
                view.setSelected(!isSelected);
                return;
            case 2:
                int infoState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                MediaItem currentItem = baseGalleryDetailFragment.getCurrentItem();
                if (currentItem == null) {
                    return;
                }
                int defaultFlags = MediaDetailDialog.STABILITY;
                // The dialog is attached to the fragment's child fragment manager and tagged with
                // the dialog class's simple name, so it lives and is restored with this fragment.
                MediaDetailHelper.newDialog(currentItem)
                        .show(
                                baseGalleryDetailFragment.getChildFragmentManager(),
                                MediaDetailDialog.class.getSimpleName());
                return;
            default:
                int labelState = BaseGalleryDetailFragment.DEFAULT_STATE2;
                m0_2.i(baseGalleryDetailFragment, "this$0");
                MediaItem labelItem = baseGalleryDetailFragment.getCurrentItem();
                if (labelItem == null) {
                    return;
                }
                // Only this branch runs for any mode value other than 0, 1 and 2, so it also
                // catches mode values that no caller meant for it.
                baseGalleryDetailFragment.showDetailInfo(labelItem);
                return;
        }
    }
}
