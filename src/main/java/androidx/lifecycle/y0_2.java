package androidx.lifecycle;

import app.album4.PhotosFragment;
import app.billing.MediaRepository;
import app.billing.flows.DeselectAllTask;
import app.billing.flows.MediaViewModel;
import app.billing.flows.ReplaceMediaList;
import app.gallery.album2.RecycleBinFragment;
import app.gallery.ui.ActionDispatcher;
import jobs.ColorFilterUtils;
import app.select.DetailSelectFragment;
import androidx.lifecycle.ViewModelKt;

import gallery.actions.BaseControlMediaFragment;
import gallery.actions.OwnerCallback;
import app.pin.SetPinCoroutine;
import app.security.SecurePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The fragments' no-argument actions; kind picks the action and the target type.
 * 3: moves the selection of a media fragment into the private album.
 * 4: moves the private album's selection back out of the vault; the album reloads after.
 * 5: restores the recycle bin's selection where there is no system restore request.
 * 6, 9: asks again for access to more photos and videos (the "add more" row).
 */
public final class y0_2 implements Function0 {
    public final int kind;
    public final Object target;

    public y0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 3: {
                BaseControlMediaFragment fragment = (BaseControlMediaFragment) target;
                if (SecurePrefs.getInstance(fragment.requireContext()).getPassword() == null) {
                    // The first move asks for a PIN; once it is set, the PIN screen's listener
                    // (operationListener) encrypts the selection.
                    fragment.showSetPinFragment = true;
                    new OwnerCallback(fragment, 1).invoke(SetPinCoroutine.launchSetPin(fragment.requireActivity().getSupportFragmentManager(), () -> Unit.INSTANCE));
                } else {
                    // The same step the selection bar's private action runs: encrypt the selection.
                    new ActionDispatcher(1, fragment).refresh();
                }
                break;
            }
            case 4: {
                app.gallery.album2.PrivateAlbumFragment fragment = (app.gallery.album2.PrivateAlbumFragment) target;
                MediaViewModel.changeItems(fragment.getMediaViewModel(), new java.util.ArrayList(fragment.selectedItems), fragment.privateSelectCallback);
                break;
            }
            case 5: {
                RecycleBinFragment fragment = (RecycleBinFragment) target;
                fragment.selectedItems3.clear();
                fragment.selectedItems3.addAll(fragment.selectedItems);
                // The jobs a granted system restore request (code 7) runs.
                MediaViewModel viewModel = fragment.getMediaViewModel();
                ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new DeselectAllTask(viewModel, fragment.selectedItems3, null), 3);
                ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new ReplaceMediaList(viewModel, fragment.selectedItems3, null), 3);
                fragment.scheduleScrollAdjust();
                break;
            }
            case 6:
                ((MediaRepository) ((PhotosFragment) target).viewModel.getValue()).requestMorePermission(true);
                break;
            case 9:
                ((MediaRepository) ((DetailSelectFragment) target).detailViewModel.getValue()).requestMorePermission(true);
                break;
            default:
                throw new UnsupportedOperationException("y0_2 kind " + kind + " has no known action");
        }
        return Unit.INSTANCE;
    }
}
