/*
 * Packages a deferred action as a Runnable made of a target, an integer kind and a payload, and
 * run() switches on kind to pick the action. Kinds 0 and 7 run a task queued by SerialExecutor and
 * call its scheduleNext in a finally block, so the next queued task starts even when this one
 * throws. Kind 13 shows the soft keyboard for a dialog's label input. Kinds 15 and 16 fill a
 * detail fragment's title and subtitle from a MediaItem, and kind 18 passes an activity to the ads
 * helper.
 */
package app.shell;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.album.DisplayItem;
import app.album.MediaItem;
import app.detail2.CutoutDetailFragment;
import app.detail3.AddLabelDialog;
import app.gallery.detail.CameraDetailFragment;
import app.util.DurationFormatter;

/**
 * Runs one of several small deferred actions, chosen by {@link #kind},
 * on the target and payload it was built with.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * What target and payload hold depends on kind; run casts both, so a pair that does not match
     * its kind fails with ClassCastException.
     */
    public final Object payload;
    public final Object target;
    public final int kind;

    /**
     * General constructor; any kind not handled in run makes run return without doing anything.
     */
    public DispatchRunnable(Object target, int opcode, Object payload) {
        this.kind = opcode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 7, pairing a queued task with the SerialExecutor that must be told when it
     * finishes.
     */
    public DispatchRunnable(SerialExecutor serialExecutor, Runnable runnable) {
        this.kind = 7;
        this.payload = runnable;
        this.target = serialExecutor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.payload;
                // getClass throws NullPointerException on a null target before the task runs, so
                // neither the task nor scheduleNext is reached.
                serialExecutor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // Runs whether the task returns or throws, keeping the queue moving; a thrown
                    // exception still propagates to whoever called run.
                    serialExecutor.scheduleNext();
                }
            // Same chaining as kind 0, used by wrappers built with the two-argument constructor.
            case 7:
                Runnable command = (Runnable) this.payload;
                SerialExecutor executor = (SerialExecutor) this.target;
                try {
                    command.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 13:
                InputMethodManager inputMethodManager = (InputMethodManager) this.target;
                AddLabelDialog dialog = (AddLabelDialog) this.payload;
                int dialogId = AddLabelDialog.DEFAULT_FLAGS;
                AppCompatEditText appCompatEditText = dialog.labelInput;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputMethodManager.showSoftInput(appCompatEditText, 1);
                return;
            case 15:
                CameraDetailFragment galleryDetailFragment = (CameraDetailFragment) this.target;
                MediaItem galleryItem = (MediaItem) this.payload;
                int galleryId = CameraDetailFragment.INITIAL_VALUE;
                TextView galleryTitleView = galleryDetailFragment.titleView;
                String galleryTitle = galleryItem.title;
                // Only a null title is replaced with dateTaken formatted as "yyyy-MM-dd"; an empty
                // title is shown as it is.
                if (galleryTitle == null) {
                    DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
                    galleryTitle = durationFormatter.format(galleryItem.dateTaken, "yyyy-MM-dd");
                }
                galleryTitleView.setText(galleryTitle);
                TextView gallerySubTitleView = galleryDetailFragment.subtitleView;
                long galleryTime = galleryItem.dateTaken;
                DurationFormatter galleryFormatter = DurationFormatter.INSTANCE;
                // The subtitle always comes from dateTaken in "HH:mm" form, whether or not the
                // title was replaced.
                String gallerySubTitle = DurationFormatter.format(galleryTime, "HH:mm");
                gallerySubTitleView.setText(gallerySubTitle);
                return;
            // Same steps as kind 15, but for the cutout fragment's mTitle and subtitleView.
            case 16:
                CutoutDetailFragment cutoutDetailFragment = (CutoutDetailFragment) this.target;
                MediaItem cutoutItem = (MediaItem) this.payload;
                int cutoutId = CutoutDetailFragment.DEFAULT_SOURCE_TYPE;
                TextView cutoutTitleView = cutoutDetailFragment.mTitle;
                String cutoutTitle = cutoutItem.title;
                if (cutoutTitle == null) {
                    DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
                    cutoutTitle = durationFormatter.format(cutoutItem.dateTaken, "yyyy-MM-dd");
                }
                cutoutTitleView.setText(cutoutTitle);
                TextView cutoutSubTitleView = cutoutDetailFragment.subtitleView;
                long cutoutTime = cutoutItem.dateTaken;
                DurationFormatter cutoutFormatter = DurationFormatter.INSTANCE;
                String cutoutSubTitle = DurationFormatter.format(cutoutTime, "HH:mm");
                cutoutSubTitleView.setText(cutoutSubTitle);
                return;
            case 18:
                AdsHelper adsHelper = (AdsHelper) this.target;
                Activity activity = (Activity) this.payload;
                // Hands both objects to AdsHelper.j and returns.
                AdsHelper.j(adsHelper, activity);
                return;
        }
    }
}
