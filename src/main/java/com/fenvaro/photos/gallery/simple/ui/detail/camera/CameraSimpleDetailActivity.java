/*
 * Detail screen for media from a camera intent. On creation it takes the media uri from the intent
 * data and the album path from the extras, and it starts LoadUriCoroutine in the FileRepository
 * view model's scope. It also observes the view model's loadResult. A MemoryUpdateEvent, handled
 * on the main thread, switches to the current item's uri and runs the save again.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.j_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.e1_2;

import app.gallery.detail.CameraDetailFragment;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.play_billing.m0_2;

import androidx.lifecycle.ViewModelKt;

import app.detail.BaseDetailActivity;
import app.detail.BaseDetailFragment;

import app.event.MemoryUpdateEvent;

import gallery.photomanager.photogallery.hidepictures.R;

import app.album.MediaItem;

import org.greenrobot.eventbus.ThreadMode;

import app.detail3.SavedStateProvider;
import app.detail3.ViewModelStoreProvider;

import kotlin.jvm.JvmClassMappingKt;

import org.greenrobot.eventbus.Subscribe;

import app.billing.FileRepository;
import app.billing.LoadUriCoroutine;

public final class CameraSimpleDetailActivity extends BaseDetailActivity {
    public boolean isSaved;
    public Uri mediaUri;
    public String albumPath;
    /**
     * Resolved on first getValue, which happens from onCreate onward.
     */
    public final ViewModelLazy viewModel6;

    public CameraSimpleDetailActivity() {
        ViewModelStoreProvider factoryProducer = new ViewModelStoreProvider(this, 6);
        this.viewModel6 = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(FileRepository.class),
                new ViewModelStoreProvider(this, 7), factoryProducer, new SavedStateProvider(this, 3));
    }

    @Override
    public final BaseDetailFragment createDetailFragment(Bundle intent) {
        return new CameraDetailFragment();
    }

    @Override
    public final void applyTheme(boolean night) {
        setTheme(night ? R.style.CGallery_Camera_Simple_Detail_Dark
                : R.style.CGallery_Camera_Simple_Detail_Light);
    }

    public final void saveCameraMedia() {
        // Nothing happens without a uri; albumPath may be null.
        if (mediaUri != null) {
            FileRepository viewModel = (FileRepository) viewModel6.getValue();
            // loads the uri in the view model's coroutine scope
            k3.h_2.l(ViewModelKt.getViewModelScope(viewModel), null,
                    new LoadUriCoroutine(viewModel, mediaUri, albumPath, null), 3);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the detail fragment as well.
        getDetailFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As the other detail screens: the fragment is attached on first creation only.
        if (savedInstanceState == null) attachDetailFragment();
        d_2.C(this);
        // May be null, in which case saveCameraMedia does nothing.
        mediaUri = getIntent().getData();
        Bundle extras = getIntent().getExtras();
        // The first save runs only when the intent has extras, even though the uri comes from the
        // intent data.
        if (extras != null) {
            albumPath = extras.getString("key-album-path");
            saveCameraMedia();
        }
        ((FileRepository) viewModel6.getValue()).loadResult.observe(this, new e1_2(new j_2(11, this), 10));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        d_2.H(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMemoryUpdated(MemoryUpdateEvent event) {
        m0_2.i(event, "event");
        MediaItem currentItem = getDetailFragment().getCurrentItem();
        // With no current item, the previous uri is kept and saved again.
        if (currentItem != null) {
            mediaUri = currentItem.getUri();
        }
        saveCameraMedia();
    }
}
