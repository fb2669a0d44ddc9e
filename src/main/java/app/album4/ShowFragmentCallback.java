package app.album4;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b0_2;

import activities.PermissionActivity2;
import app.gallery.ui.SearchFragment;
import app.shell.PurchaseHost;
import app.ui.callback.FragmentCallback;
import app.util.ActivityBase;
import gallery.photomanager.photogallery.hidepictures.R;
import kotlin.jvm.internal.Reflection;

/**
 * The search button of the photos list's header: it opens the search screen, as the home
 * toolbar's search button does. Nothing opens while the fragment is not attached to a
 * PermissionActivity2.
 */
public final class ShowFragmentCallback implements FragmentCallback {
    public final PhotosFragment fragment;

    public ShowFragmentCallback(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof PermissionActivity2) {
            b0_2 searchFragment = new SearchFragment();
            searchFragment.n0(null);
            ActivityBase.showDialogFragmentWithDefaults((PurchaseHost) activity, searchFragment, R.id.child_fragment_container,
                    Reflection.getOrCreateKotlinClass(SearchFragment.class).getSimpleName(), 24);
        }
    }
}
