/*
 * Shows the private vault as an album screen. It reuses AlbumChildFragment's view binding and data
 * flow, but with its own layout, a fixed title, a private select bar and its own select callback.
 * refreshData loads private media instead of an album, and onListUpdated shows the privacy hint
 * only when the list has items. When requirePin is set, a PIN screen is laid over the content in a
 * child container.
 */
package app.gallery.album2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import jobs.ColorFilterUtils;
import gallery.actions.ActionCallbacks;
import app.gallery.ui.ActionDispatcher;
import app.media.MediaType;
import app.privacy.UninstallTipsDialog;
import gallery.photomanager.photogallery.hidepictures.R;
import app.security.SecurePrefs;
import androidx.lifecycle.ViewModelKt;
import viewmodel.LoadPrivateMediaCoroutine;
import app.billing.flows.MediaViewModel;

import com.google.android.gms.internal.play_billing.m0_2;

import pin.PinFragment;
import ui.contract.Configurable;
import verify.PrivateVerifyFragment;

import java.util.List;

public class PrivateAlbumFragment extends AlbumChildFragment {
    public AppCompatTextView privacyHint;
    /** Set by the album screen that opens the vault: the PIN is asked before the content shows. */
    public boolean requirePin;
    /** Told once the PIN is verified or set. */
    public Configurable mediaListener;

    public static final int DEFAULT_MODE;
    public final ActionDispatcher privateSelectCallback = new ActionDispatcher(1, this);
    public final ActionCallbacks privateListener = new ActionCallbacks(this, 1);

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_private;
    }

    @Override
    public final void onViewReady(View view) {
        m0_2.i(view, "view");
        super.onViewReady(view);
        getTitleView().setText(R.string.cloud_share_private);
        View findViewById = view.findViewById(R.id.cgallery_privacy_hint);
        m0_2.h(findViewById, "view.findViewById(R.id.cgallery_privacy_hint)");
        this.privacyHint = (AppCompatTextView) findViewById;
        getSelectBottomControlBar().setPrivate(true);
        // The container check stops a second gate from being stacked when the child fragment
        // manager already holds one, for example after the view is recreated.
        if (requirePin && getChildFragmentManager().findFragmentById(R.id.private_verify_container) == null) {
            showPinGate();
        }
    }

    /**
     * Covers the vault with the PIN check, or with the set-PIN screen while no PIN is stored.
     */
    public final void showPinGate() {
        androidx.fragment.app.Fragment gate;
        // No stored PIN means the set-PIN screen is shown; both screens report to mediaListener.
        if (PrivateVerifyFragment.storedPin(requireActivity()) == null) {
            PinFragment pinFragment = new PinFragment();
            pinFragment.listener = mediaListener;
            gate = pinFragment;
        } else {
            PrivateVerifyFragment verifyFragment = new PrivateVerifyFragment();
            verifyFragment.listener = mediaListener;
            gate = verifyFragment;
        }
        // commitAllowingStateLoss lets the add go through even after state is saved, but the add
        // can then be missing when that state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.private_verify_container, gate).commitAllowingStateLoss();
    }

    @Override
    public final void a0() {
        super.a0();
        Context ctx = x();
        if (ctx != null && MediaType.isEnabled()
                && !SecurePrefs.getInstance(ctx).defaultPrefs.getBoolean("key_privacy_tips", false)) {
            new UninstallTipsDialog(ctx).show();
        }
    }

    @Override
    public final void refreshData() {
        MediaViewModel vm = this.getMediaViewModel();
        int size = this.itemSpacing;
        int cols = this.columnCount;
        vm.getClass();
        LoadPrivateMediaCoroutine coroutine = new LoadPrivateMediaCoroutine(vm, 1, false, size, cols, null);
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(vm), null, coroutine, 3);
    }

    @Override
    public final ActionCallbacks getSelectCallback() {
        return privateListener;
    }

    @Override
    public final void onListUpdated(List list) {
        m0_2.i(list, "list");
        super.onListUpdated(list);
        if (MediaType.isEnabled() && !list.isEmpty()) {
            View view = this.privacyHint;
            if (view != null) {
                view.setVisibility(0);
                return;
            } else {
                m0_2.v("mPrivacyHint");
                throw null;
            }
        }
        View view2 = this.privacyHint;
        if (view2 != null) {
            view2.setVisibility(8);
        } else {
            m0_2.v("mPrivacyHint");
            throw null;
        }
    }
}
