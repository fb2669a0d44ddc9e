package album.picker;

import androidx.fragment.app.b0_2;

import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.MediaItem;

import app.billing.EventChannel;
import app.billing.FileRepository;
import app.billing.flows.ItemSaveJob;
import app.billing.flows.MediaViewModel;

import kotlin.collections.CollectionsKt;

import jobs.ColorFilterUtils;

import app.media.MediaType;

import app.media2.MediaHelper;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function2;

import com.google.android.gms.internal.play_billing.m0_2;

import detail.CameraDetailFragment;

import app.detail2.CutoutDetailFragment;

import gallery.photomanager.photogallery.hidepictures.R;

import lambdas.LambdaBase;

import kotlin.Unit;

import java.util.ArrayList;

/*
    Handles rename results (new name, new path) for the album and detail fragments;
    the variant selects the owning fragment.
*/
public final class AlbumRenameHandler extends LambdaBase implements Function2 {
    public final int variant;
    public final b0_2 owner;
    public final DisplayItem albumItem;

    /**
     * albumItem is cast by variant: AlbumItem for variant 0, MediaItem for the others. Any other
     * type throws ClassCastException.
     */
    public AlbumRenameHandler(b0_2 owner, DisplayItem albumItem, int variant) {
        super(2);
        this.variant = variant;
        this.owner = owner;
        this.albumItem = albumItem;
    }

    public final void renameAlbum(String s, String p) {
        switch (variant) {
            case 0: {
                BaseAlbumFragment fragment = (BaseAlbumFragment)owner;
                m0_2.i(s, "newName");
                // Variant 0 checks the path but never uses it.
                m0_2.i(p, "<anonymous parameter 1>");
                fragment.setMRenameAlbumName(s);
                // When direct writing is possible, variant 0 keeps the name in renameAlbumName and
                // reloads details of the selected albums with flag 1, instead of renaming the
                // given item now.
                if (MediaType.requiresMediaStoreRequest()) {
                    ArrayList albums = fragment.getPendingItems();
                    albums.clear();
                    albums.addAll(fragment.getSelectedAlbums());
                    fragment.getMediaViewModel().loadAlbumDetails(albums, fragment.lifecycleCallback, 1);
                } else {
                    // Otherwise the single item passed to the constructor is renamed through a
                    // view-model job.
                    fragment.getMProgressDialog().show(R.string.cgallery_album_renaming);
                    MediaViewModel viewModel = fragment.getMediaViewModel();
                    AlbumItem albumItem_ = (AlbumItem)albumItem;
                    EventChannel eventChannel = viewModel.eventChannel;
                    m0_2.i(albumItem_, "albumItem");
                    ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel),
                            null,
                            new ItemSaveJob(viewModel, albumItem_, s, eventChannel, null), 3);
                }
                return;
            }
            case 1: {
                m0_2.i(s, "newName");
                m0_2.i(p, "newPath");
                CameraDetailFragment fragment = (CameraDetailFragment)owner;
                MediaItem mediaItem = (MediaItem)albumItem;
                // A one-element list, because the write request takes a list.
                ArrayList mediaList = CollectionsKt.arrayListOf(new MediaItem[]{mediaItem});
                if (MediaType.requiresMediaStoreRequest()) {
                    // Name and path are kept on the fragment before the write request, so the
                    // rename can use them afterwards.
                    fragment.newItemName = s;
                    fragment.newItemPath = p;
                    MediaHelper.requestWriteMediaFiles(fragment, mediaList, 3);
                } else {
                    // Without direct writing, the repository renames at once and reports to the
                    // fragment's callback.
                    FileRepository fileRepository = (FileRepository)fragment.viewModel.getValue();
                    fileRepository.rename(mediaItem, s, p, fragment.itemCallback);
                }
                return;
            }
            case 2: {
                m0_2.i(s, "newName");
                m0_2.i(p, "newPath");
                app.gallery.detail.CameraDetailFragment fragment = (app.gallery.detail.CameraDetailFragment)owner;
                MediaItem mediaItem = (MediaItem)albumItem;
                ArrayList mediaList = CollectionsKt.arrayListOf(new MediaItem[]{mediaItem});
                if (MediaType.requiresMediaStoreRequest()) {
                    fragment.newItemName = s;
                    fragment.newItemPath = p;
                    MediaHelper.requestWriteMediaFiles(fragment, mediaList, 3);
                } else {
                    FileRepository fileRepository = (FileRepository)fragment.viewModel.getValue();
                    fileRepository.rename(mediaItem, s, p, fragment.itemWidthChangeListener);
                }
                return;
            }
            // Every variant above 2 is treated as a CutoutDetailFragment.
            default: {
                m0_2.i(s, "newName");
                m0_2.i(p, "newPath");
                CutoutDetailFragment fragment = (CutoutDetailFragment)owner;
                MediaItem mediaItem = (MediaItem)albumItem;
                ArrayList mediaList = CollectionsKt.arrayListOf(new MediaItem[]{mediaItem});
                if (MediaType.requiresMediaStoreRequest()) {
                    fragment.newItemName = s;
                    fragment.newItemPath = p;
                    MediaHelper.requestWriteMediaFiles(fragment, mediaList, 3);
                } else {
                    FileRepository fileRepository = fragment.getViewModel();
                    fileRepository.rename(mediaItem, s, p, fragment.importCallback);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // All variants go through renameAlbum: p1 is the new name and p2 the new path.
        switch (variant) {
            default:
                renameAlbum((String)p1, (String)p2);
                return Unit.INSTANCE;
        }
    }
}
