/*
 * Handles clicks on HomeFragment controls, with the action chosen by kind. Kind 0 shows a
 * SearchFragment inside child_fragment_container, but only when the host activity is a
 * PermissionActivity2. Every other kind asks the fragment's view model to request more
 * permissions, passing true.
 */
package app.menu;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.e0_2;

import com.google.android.gms.internal.play_billing.m0_2;

import app.shell.PurchaseHost;

import gallery.photomanager.photogallery.hidepictures.R;

import kotlin.jvm.internal.Reflection;

import app.util.ActivityBase;

import app.gallery.ui.SearchFragment;

import app.billing.MediaRepository;

import activities.PermissionActivity2;

public final class FragmentActionListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public FragmentActionListener(HomeFragment menuFragment, int kind) {
        this.kind = kind;
        this.fragment = menuFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        HomeFragment menuFragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    int state = HomeFragment.DEFAULT_SELECT_STATE;
                    m0_2.i(menuFragment, "this$0");
                    FragmentActivity activity = menuFragment.getActivity();
                    // getActivity is null when the fragment is detached, and in that case, or when
                    // the host is another activity type, the click does nothing.
                    if (activity != null && (activity instanceof PermissionActivity2)) {
                        // This cast throws ClassCastException unless the PermissionActivity2
                        // instance is also a PurchaseHost.
                        PurchaseHost purchaseHost = (PurchaseHost) activity;
                        b0_2 searchFragment = new SearchFragment();
                        searchFragment.n0(null);
                        // The tag is the simple class name, "SearchFragment".
                        ActivityBase.showDialogFragmentWithDefaults(purchaseHost, searchFragment, R.id.child_fragment_container, Reflection.getOrCreateKotlinClass(SearchFragment.class).getSimpleName(), 24);
                    }
                    return;
                }
            default:
                {
                    int state = HomeFragment.DEFAULT_SELECT_STATE;
                    m0_2.i(menuFragment, "this$0");
                    menuFragment.getViewModel3().requestMorePermission(true);
                    return;
                }
        }
    }
}
