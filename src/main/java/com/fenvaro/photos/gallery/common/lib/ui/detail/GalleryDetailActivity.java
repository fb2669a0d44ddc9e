/*
 * Detail screen that shows a PrivateDetailFragment and keeps a MediaItemViewModel for resolving
 * Uris returned by other activities. On a fresh start, onCreate applies the stored screen-flip
 * orientation and attaches the fragment. onActivityResult passes a returned Uri to the view model.
 * The Labelled methods read and write the password stored in SecurePrefs.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import app.detail.BaseDetailActivity;
import app.detail.BaseDetailFragment;
import ui.contract.Labelled;
import androidx.lifecycle.ViewModelKt;
import jobs.ColorFilterUtils;
import app.detail3.PrivateDetailFragment;
import app.detail3.SavedStateProvider;
import app.detail3.ViewModelStoreProvider;
import editor.EditorLauncher;
import kotlin.jvm.JvmClassMappingKt;
import app.security.SecurePrefs;
import util.AppUtils;
import app.billing.flows.MediaItemViewModel;
import app.billing.flows.ResolveUriCoroutine;

public final class GalleryDetailActivity extends BaseDetailActivity implements Labelled {
    public final ViewModelLazy viewModel4;

    public GalleryDetailActivity() {
        ViewModelStoreProvider factory1 = new ViewModelStoreProvider(this, 0);
        // ViewModelLazy builds the view model on its first getValue() and reuses it after that.
        // The store comes from provider 1, the factory from provider 0 and the extras from
        // SavedStateProvider.
        this.viewModel4 = new ViewModelLazy(
                JvmClassMappingKt.getKotlinClass(MediaItemViewModel.class),
                new ViewModelStoreProvider(this, 1),
                factory1,
                new SavedStateProvider(this, 0));
    }

    @Override
    public final BaseDetailFragment createDetailFragment(Bundle bundle) {
        PrivateDetailFragment fragment = new PrivateDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final boolean isAdEnabled() {
        int mode = EditorLauncher.mode;
        // Modes 2, 4 and 5 force true. For example, mode 4 returns true without asking super,
        // while mode 1 falls through to super.isAdEnabled().
        return mode != 2 && mode != 4 && mode != 5 ? super.isAdEnabled() : true;
    }

    @Override
    public final void applyTheme(boolean darkTheme) {
        if (darkTheme) {
            this.setTheme(gallery.photomanager.photogallery.hidepictures.R.style.CGallery_Detail_Dark);
        } else {
            this.setTheme(gallery.photomanager.photogallery.hidepictures.R.style.CGallery_Detail_Light);
        }
    }

    @Override
    public final String getLabel() {
        // The label is the SecurePrefs password, the same value that setTitle below writes.
        return SecurePrefs.Companion.getInstance(this).getPassword();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setTitle(String title) {
        // A null title is ignored and leaves the stored password unchanged.
        if (title != null) SecurePrefs.Companion.getInstance(this).setPassword(title);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries a data Uri starts any work. Cancelled results, or
        // results without data, go only to super.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                MediaItemViewModel viewModel = (MediaItemViewModel) this.viewModel4.getValue();
                ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new ResolveUriCoroutine(viewModel, uri, null), 3);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this early return skips both applyOrientation and attachDetailFragment, so
        // they run only on a fresh start.
        if (savedInstanceState != null) return;
        applyOrientation(SecurePrefs.Companion.getInstance(this).getScreenFlip());
        attachDetailFragment();
    }
}
