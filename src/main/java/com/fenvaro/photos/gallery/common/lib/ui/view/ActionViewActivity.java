/*
 * Detail screen opened for an incoming Uri and MIME type. onCreate reads both from the intent,
 * loadMedia passes them to a LiveDataViewModel through UriLoadTask, and the view model's liveData
 * is observed for the results. A MemoryUpdateEvent reloads from the detail fragment's current
 * item. onDestroy resets the liveData and the shared StateHolder.loadingState.
 */
package com.fenvaro.photos.gallery.common.lib.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.j_2;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import app.detail.BaseDetailActivity;
import app.detail.BaseDetailFragment;
import kotlin.collections.CollectionsKt;
import com.bumptech.glide.d_2;
import androidx.lifecycle.ViewModelKt;
import jobs.ColorFilterUtils;
import app.detail3.SavedStateProvider;
import app.detail3.ViewModelStoreProvider;
import editor.EditorLauncher;
import org.greenrobot.eventbus.Subscribe;
import app.event.MemoryUpdateEvent;
import app.album.MediaItem;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.jvm.JvmClassMappingKt;
import app.gallery.data.StateHolder;
import kotlin.base.Pair2;
import util.AppUtils;
import app.gallery.detail.CameraDetailFragment;
import app.billing.flows.LiveDataViewModel;
import app.billing.flows.UriLoadTask;

public final class ActionViewActivity extends BaseDetailActivity {
    /**
     * dataUri and mimeType hold the media to load. onCreate fills them from the intent and
     * onMemoryUpdated replaces them.
     */
    public Uri dataUri;
    public String mimeType;
    public boolean pendingFlag;
    public final ViewModelLazy viewModel5;

    public ActionViewActivity() {
        ViewModelStoreProvider factory1 = new ViewModelStoreProvider(this, 2);
        this.viewModel5 = new ViewModelLazy(
                JvmClassMappingKt.getKotlinClass(LiveDataViewModel.class),
                new ViewModelStoreProvider(this, 3),
                factory1,
                new SavedStateProvider(this, 1));
    }

    @Override
    public final BaseDetailFragment createDetailFragment(Bundle bundle) {
        // The bundle is ignored, so the fragment gets no arguments.
        return new CameraDetailFragment();
    }

    @Override
    public final boolean isAdEnabled() {
        int mode = EditorLauncher.mode;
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

    public final void loadMedia() {
        Uri uri = this.dataUri;
        // With no Uri nothing is loaded. mimeType may be null and is passed on unchanged.
        if (uri != null) {
            LiveDataViewModel viewModel = (LiveDataViewModel) this.viewModel5.getValue();
            String mime = this.mimeType;
            ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new UriLoadTask(viewModel, uri, mime, null), 3);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed on to the detail fragment.
        getDetailFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // As the other detail screens: the fragment is attached on first creation only.
        if (bundle == null) attachDetailFragment();
        requestMediaPermissions();
        d_2.C(this);

        // Intent data and type are read on every create, including recreation, so the media is
        // loaded again each time.
        this.dataUri = getIntent().getData();
        this.mimeType = getIntent().getType();
        this.loadMedia();

        LiveDataViewModel viewModel = (LiveDataViewModel) viewModel5.getValue();
        // Observing with this activity as the lifecycle owner ends the observation when the
        // activity is destroyed.
        viewModel.liveData.observe(this, new e1_2(new j_2(8, this), 9));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        d_2.H(this);
        // After this screen closes, liveData holds 0 with an empty list and
        // StateHolder.loadingState holds -1.
        MutableLiveData liveDataField = ((LiveDataViewModel) viewModel5.getValue()).liveData;
        java.util.List emptyList = CollectionsKt.emptyList();
        liveDataField.setValue(new Pair2(0, emptyList));
        StateHolder.loadingState.setValue(-1);
    }

    /**
     * EventBus delivers this on the main thread, so the fragment and view-model calls here run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdated(MemoryUpdateEvent event) {
        MediaItem mediaItem = this.getDetailFragment().getCurrentItem();
        // If the fragment has no current item, the previous dataUri and mimeType are loaded again
        // unchanged.
        if (mediaItem != null) {
            dataUri = mediaItem.getUri();
            mimeType = mediaItem.mimeType;
        }
        loadMedia();
    }
}
