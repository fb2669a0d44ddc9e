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
}
