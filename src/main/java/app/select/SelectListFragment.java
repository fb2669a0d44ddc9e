/*
 * Implements a media picker list. It loads album media through a MediaRepository view model and
 * shows it in a selectable list with three columns by default. It enforces a selection cap and a
 * 4K video rule, and it handles taking a photo with the camera. refreshData passes the current
 * album, media type, layout sizes and flags to the repository, and setupViews observes the
 * mediaItems stream that results. saveItemToStore and storeSelectedIndex publish the list and a
 * tapped index through StateHolder. Camera capture runs from the permission result for request 22
 * to onActivityResult for request 23, which scans the new photo or deletes the entry kept for it.
 */
package app.select;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.j1_2;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.IndexedBinding;
import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.billing.MediaRepository;
import app.gallery.CallbackProxy;
import android.os.Build;
import app.dialog.ControlDialog;
import app.gallery.data.StateHolder;
import app.gallery.fragment.BaseMediaFragment;
import app.gallery.fragment.ViewModelSupplier;
import app.media.adapter.MediaAdapter;
import app.picker.MediaSelectAdapter;
import app.media2.MediaHelper;
import app.ui.ItemSelectionAdapter;
import app.util.ActivityBase;
import album.picker.ExtrasProducer;
import gallery.dismiss.ScaleListener;
import gallery.photomanager.photogallery.hidepictures.R;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.play_billing.m0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SelectListFragment extends BaseMediaFragment {

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    /**
     * The selection cap; a value of 1 makes isSingleSelect true and is also required for
     * isSampleOnly.
     */
    public int maxSelectCount = 9;
    /**
     * When false, isItemSelectable refuses videos whose longer side is 3840 pixels or more.
     */
    public boolean containVideo4K = true;
    /**
     * Passed unchanged to loadItems; the value 2, together with containSample and a cap of 1,
     * turns on sample-only mode.
     */
    public int mediaType = 1;
    public boolean containCameraButton;
    public boolean containSample;
    public boolean filterOutGif;
    public int previousMediaType = 1;
    public AlbumItem previousAlbumItem;
    public AlbumItem albumItem;
    /**
     * Set together with photoPath from MediaHelper.captureImageToFile after the camera permission
     * result; request 23 is handled only when both are non-null.
     */
    public Uri photoUri;
    public String photoPath;
    public boolean showHint;
    /**
     * Starts empty, so before data arrives storeSelectedIndex falls back to 0.
     * Collections.binarySearch is only valid if this list is sorted by MediaItem.comparator.
     */
    public List mediaItems = Collections.emptyList();
    /**
     * Filled in R only in sample-only mode, and passed to loadItems on every refresh.
     */
    public final ArrayList sampleItems = new ArrayList();
    /**
     * The repository whose mediaItems setupViews observes and whose loadItems refreshData calls.
     */
    public final Lazy viewModel = com.bumptech.glide.d_2.o(this,
            Reflection.getOrCreateKotlinClass(MediaRepository.class),
            new ViewModelProvider(4, this),
            new ExtrasProducer(this, 16),
            new ViewModelProvider(5, this));

    public final ItemSelectionAdapter selectionListener = new ItemSelectionAdapter(this, 1);

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_select_list;
    }

    @Override
    public final int getLayoutMode() {
        return -1;
    }

    @Override
    public final int getDefaultColumnCount() {
        return 3;
    }

    @Override
    public final boolean supportsBackPress() {
        return false;
    }

    @Override
    public final boolean isItemSelectable(MediaItem mediaItem) {
        m0_2.i(mediaItem, "mediaItem");
        // 4K videos are rejected unless they are allowed
        if (containVideo4K || !(mediaItem instanceof VideoItem)
                || Math.max(mediaItem.width, mediaItem.height) < 3840) {
            return true;
        }
        // A refusal shows a short toast before returning false.
        Toast.makeText(j0(), R.string.video_editor_import_video_failed_content,
                Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public final boolean isSelectionFragment() {
        return true;
    }

    @Override
    public final boolean isSelectionAllowed() {
        return true;
    }

    @Override
    public final boolean isAutoSelectAll() {
        return true;
    }

    @Override
    public final int getMaxSelectCount() {
        return maxSelectCount;
    }

    @Override
    public final ScaleListener createScaleListener() {
        return null;
    }

    @Override
    public MediaAdapter createAdapter() {
        LayoutInflater inflater = z();
        m0_2.h(inflater, "layoutInflater");
        // itemSelectionAdapter comes from the base class and selectionListener from this class.
        return new MediaSelectAdapter(inflater, scrollListener, itemSelectionAdapter, selectionListener,
                new ViewModelInitLambda(this, 0));
    }

    @Override
    public final void removeObservers() {
    }

    @Override
    public void setupViews() {
        // Subclasses call this through super and add their own observers afterwards.
        androidx.lifecycle.LiveData mediaItemsData = ((MediaRepository) viewModel.getValue()).mediaItems;
        j1_2 owner = G();
        androidx.fragment.app.j_2 observer = new androidx.fragment.app.j_2(15, this);
        mediaItemsData.observe(owner, observer::invoke);
    }

    @Override
    public final void restoreSavedState(Bundle savedInstanceState) {
        m0_2.i(savedInstanceState, "savedInstanceState");

        String className = getClass().getSimpleName();

        // Keys are prefixed with the runtime class name, for example
        // DetailSelectFragmentkey-max-select-count, so a subclass and the parent keep separate
        // entries. A missing key yields the Bundle default of 0, false or null.
        maxSelectCount = savedInstanceState.getInt(className + "key-max-select-count");
        containVideo4K = savedInstanceState.getBoolean(className + "key-contain-video-4K");
        albumItem = (AlbumItem) savedInstanceState.getParcelable(className + "key-album-item");
        mediaType = savedInstanceState.getInt(className + "key-media-type");
        containCameraButton = savedInstanceState.getBoolean(className + "key-contain-camera-btn");
        containSample = savedInstanceState.getBoolean(className + "key-contain-sample");
    }

    @Override
    public final void b0(Bundle outState) {
        // Must write exactly the keys that restoreSavedState reads, with the same class-name
        // prefix.
        super.b0(outState);
        String className = getClass().getSimpleName();
        outState.putInt(className + "key-max-select-count", maxSelectCount);
        outState.putBoolean(className + "key-contain-video-4K", containVideo4K);
        outState.putParcelable(className + "key-album-item", albumItem);
        outState.putInt(className + "key-media-type", mediaType);
        outState.putBoolean(className + "key-contain-camera-btn", containCameraButton);
        outState.putBoolean(className + "key-contain-sample", containSample);
    }

    @Override
    public final void refreshData() {
        // On API 34 and later, a false result from the check marks access as limited; on older
        // releases limitedAccess is always false.
        boolean limitedAccess = Build.VERSION.SDK_INT >= 34
                && !com.bumptech.glide.f_2.a(j0(), false);
        ((MediaRepository) viewModel.getValue()).filterOutGif = filterOutGif;
        ((MediaRepository) viewModel.getValue()).loadItems(
                albumItem,
                mediaType,
                itemSpacing,
                columnCount,
                containCameraButton,
                sampleItems,
                showHint,
                limitedAccess
        );
    }

    @Override
    public final void saveItemToStore(MediaItem m) {
        // The argument is ignored; the whole current list is published, so a receiver gets every
        // item and not just the tapped one.
        StateHolder.refreshState.setValue(mediaItems);
    }

    @Override
    public final void storeSelectedIndex(int index) {
        // Adapter positions need not equal indices in mediaItems, so a media row is looked up by
        // binary search. For example, position 5 holding the item at list index 3 stores 3. A
        // non-media row at position 5 keeps 5, which becomes 0 when the list has 4 items.
        DisplayItem item = getAdapter().getItem(index);
        if (item instanceof MediaItem) {
            index = Collections.binarySearch(mediaItems, (MediaItem) item, MediaItem.comparator());
        }
        // A failed search gives a negative insertion point, which is reset to 0 here just like an
        // index past the end.
        if (index < 0 || index >= mediaItems.size()) {
            index = 0;
        }
        StateHolder.preloadState.setValue(index);
    }

    @Override
    public final void c0() {
        Q = true;
        com.bumptech.glide.d_2.C(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int code = 0;
        // Request 24 rechecks the camera permission on return and runs callback code 2 only if it
        // is now granted; request 23 carries the camera result.
        if (requestCode != 23) {
            if (requestCode == 24) {
                Context context = x();
                if (context != null) {
                    ViewModelInitLambda callback = new ViewModelInitLambda(this, 2);
                    List missing = new ArrayList<>();
                    String permission = Manifest.permission.CAMERA;
                    // Any result other than 0, which is PERMISSION_GRANTED, means the permission
                    // is still missing.
                    if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                        missing.add(permission);
                    }
                    if (missing.size() == 0) {
                        callback.invoke();
                    }
                }
            }
        } else if (this.photoPath != null && this.photoUri != null) {
            File file = new File(photoPath);
            Context context = x();
            if (context != null) {
                // Success needs RESULT_OK and a file that actually exists; the scan then registers
                // the JPEG with the media store, and MediaScanListener code 0 receives its
                // completion.
                if (resultCode == Activity.RESULT_OK && file.exists()) {
                    String string = "image/jpeg";
                    MediaScannerConnection.scanFile(context, new String[]{photoPath},
                            new String[]{string}, new MediaScanListener(0, this));
                } else {
                    code = 1;
                }
                // A nonzero code means the capture was not kept.
                if (code != 0) {
                    // The capture was cancelled or failed, so the reserved entry is removed
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri uri = this.photoUri;
                        m0_2.f(uri);
                        contentResolver.delete(uri, null, null);
                    } catch (SecurityException exception) {
                        m0_2.i("SecurityException " + exception.getMessage(), "msg");
                    }
                }
            }
        }
    }

    @Override
    public final void notifySelectionUpdate() {
        super.notifySelectionUpdate();
        LinearLayoutManager manager = layoutManager;
        int first = 0;
        if (manager != null) first = manager.findFirstVisibleItemPosition();

        LinearLayoutManager linearLayoutManager = layoutManager;
        int last = linearLayoutManager != null ? linearLayoutManager.findLastVisibleItemPosition() : 0;

        getAdapter().notifyItemRangeChanged(first, linearLayoutManager != null ? last - first + 1 : 0);
    }

    public boolean isSingleSelect() {
        return maxSelectCount == 1;
    }

    public boolean isSampleOnly() {
        return containSample && mediaType == 2 && maxSelectCount == 1;
    }

    @Override
    public final void R(Bundle bundle) {
        super.R(bundle);
        // Sample items are collected only in sample-only mode, while a context is available and a
        // gallery callback proxy exists.
        if (isSampleOnly() && x() != null) {
            CallbackProxy proxy = ActivityBase.newGalleryCallback();
            if (proxy != null) {
                m0_2.h(proxy.cGalleryCallback, "generatedCGalleryCallbackProxy.cGalleryCallback");
                List sampleList = Collections.emptyList();
                m0_2.h(sampleList, "callback.getSampleItems(it)");
                ArrayList mapped = new ArrayList<>();
                Iterator iterator = ((Iterable) sampleList).iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    throw null;
                }
                sampleItems.addAll(mapped);
            }
        }
        // The current media type and album are recorded last, after any sample setup.
        previousMediaType = mediaType;
        previousAlbumItem = albumItem;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        m0_2.i(permissions, "permissions");
        // Request 22 is handled here; each permission that was not granted is sorted by whether a
        // rationale may still be shown.
        if (requestCode == 22) {
            e0_2 activity = r();
            if (activity != null) {
                ArrayList rationalePermissions = new ArrayList();
                ArrayList deniedPermissions = new ArrayList();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != 0) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            rationalePermissions.add(permissions[i]);
                        } else {
                            deniedPermissions.add(permissions[i]);
                        }
                    }
                }
                // Any denial without a rationale leads to a non-cancelable dialog about the camera
                // permission, and its callback runs ViewModelSupplier code 2.
                if (deniedPermissions.size() > 0) {
                    ViewModelSupplier settingsAction = new ViewModelSupplier(this, 2, activity);
                    ControlDialog dialog = new ControlDialog(activity, 0);
                    dialog.setContent(R.string.permission_need_camera);
                    dialog.setCancelable(false);
                    dialog.callback = new IndexedBinding(settingsAction, 3);
                    dialog.show();
                } else if (rationalePermissions.size() <= 0) {
                    Pair capturePair = MediaHelper.captureImageToFile(this);
                    // The returned path and Uri are kept for the request 23 handling in
                    // onActivityResult; a null pair leaves the earlier values in place.
                    if (capturePair != null) {
                        photoPath = (String) capturePair.getFirst();
                        photoUri = (Uri) capturePair.getSecond();
                    }
                }
            }
        }
    }
}
