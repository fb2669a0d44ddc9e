/*
 * Serves as a no-argument callback for SelectListFragment, with the mode fixed at construction.
 * invoke runs runAction and returns Unit for every mode. Mode 0 turns detail-only off on the
 * fragment's MediaRepository. Every other mode asks MediaHelper.captureImageToFile for a path and
 * uri and stores them on the fragment.
 */
package app.select;

import android.net.Uri;

import app.billing.MediaRepository;
import app.media2.MediaHelper;

public final class ViewModelInitLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final SelectListFragment fragment;

    public ViewModelInitLambda(SelectListFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void runAction() {
        int mode = this.mode;
        SelectListFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                MediaRepository vm = (MediaRepository) fragment.viewModel.getValue();
                vm.setDetailOnly(false);
                return;

            case 1: {
                kotlin.Pair pair = MediaHelper.captureImageToFile(fragment);
                // A null pair leaves the previous photoPath and photoUri in place; otherwise both
                // are replaced together.
                if (pair != null) {
                    fragment.photoPath = (String) pair.getFirst();
                    fragment.photoUri = (Uri) pair.getSecond();
                }
                return;
            }

            default: {
                kotlin.Pair pair = MediaHelper.captureImageToFile(fragment);
                if (pair != null) {
                    fragment.photoPath = (String) pair.getFirst();
                    fragment.photoUri = (Uri) pair.getSecond();
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                this.runAction();
                return unit;
            case 1:
                this.runAction();
                return unit;
            default:
                this.runAction();
                return unit;
        }
    }
}
