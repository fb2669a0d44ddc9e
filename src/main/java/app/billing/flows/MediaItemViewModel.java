package app.billing.flows;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.album.AlbumItem;
import app.album.MediaItem;
import app.result.ResultSink;
import jobs.ColorFilterUtils;
import app.gallery.ui.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches updates and renames of media items.
 */
public final class MediaItemViewModel extends AndroidViewModel {
    public final MutableLiveData liveData = new MutableLiveData();

    public MediaItemViewModel(Application application) {
        super(application);
    }

    /**
     * Hands the album, items and dispatcher to a RefreshPurchasesAndUpdate task launched in this
     * view model's scope. Nothing is returned, so the outcome reaches callers through the task.
     */
    public final void updateAlbumItems(AlbumItem albumInfo,
                                ArrayList itemsToUpdate,
                                ActionDispatcher dispatcher) {
        ColorFilterUtils.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                new RefreshPurchasesAndUpdate(this, albumInfo, itemsToUpdate, dispatcher, null),
                3
        );
    }

    /**
     * Passes the new name and path unchanged to a FetchSingleProduct task, which also receives
     * endpoint for the result.
     */
    public final void renameItem(
                                MediaItem itemLight,
                                String newName,
                                String newPath,
                                ResultSink endpoint) {
        ColorFilterUtils.launch(
                ViewModelKt.getViewModelScope(this),
                null,
                new FetchSingleProduct(this, itemLight, newName, newPath, endpoint, null),
                3
        );
    }

    /** Deletes the items for good. */
    public final void deleteItems(List<MediaItem> items) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new SubmitMediaJob(this, items, null), 3);
    }

    /** Moves the items to the recycle bin: flagged recycled and taken off the lists. */
    public final void recycleItems(List<MediaItem> items) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new RecycleMediaJob(this, items, null), 3);
    }

    /** Takes the items out of the recycle bin once the media store has restored them. */
    public final void restoreItems(List<MediaItem> items) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new RestoreItemsJob(this, items, null), 3);
    }

    /** Puts the items, as they are now, in place of their old entries in the lists. */
    public final void refreshItems(List<MediaItem> items) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new ApplyMediaListJob(this, items, null), 3);
    }

    /** Moves the items into the album; sink (an ActionDispatcher) hears the items before and after. */
    public final void moveItems(AlbumItem album, List<MediaItem> items, ResultSink sink) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new RefreshPurchasesAndUpdate(this, album, items, sink, null), 3);
    }

    /** Copies the items into the album. */
    public final void copyItems(AlbumItem album, List<MediaItem> items) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new CopyItemsJob(this, album, items, null), 3);
    }
}
