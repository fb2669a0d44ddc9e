/*
 * Gathers the media screen's observable state and starts background jobs on the view model's
 * coroutine scope. Twelve MutableLiveData fields and one EventChannel are created once per
 * instance and stay fixed because all of them are final. Each job receives this view model, and
 * the static launchers also pass its EventChannel, so every job can reach that shared state. Two
 * helpers tally a list into a counts object the caller owns: albums into MediaCounts, and display
 * items into MediaListChange.
 */
package app.billing.flows;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.album.AlbumItem;
import app.album.DisplayItem;
import app.album.ImageItem;
import app.album.VideoItem;
import app.billing.EventChannel;
import app.billing.MediaRepository;
import count.MediaCounts;
import jobs.ColorFilterUtils;
import album.picker.AlbumSelectionHolder;
import app.gallery.ui.ActionDispatcher;
import media.MediaListChange;

import java.util.ArrayList;
import java.util.List;

public class MediaViewModel extends MediaRepository {

    public final MutableLiveData uiState = new MutableLiveData();
    public final MutableLiveData changeResult;
    public final MutableLiveData resultState;
    /**
     * There is one channel per view model; each static launcher below reads it from the given
     * viewModel and passes it to its job, so jobs started for the same view model share it.
     */
    public final EventChannel eventChannel = new EventChannel();
    public final MutableLiveData albums;
    public final MutableLiveData selectedItems;
    public final MutableLiveData mediaItems;
    public final MutableLiveData albumDetails;
    public final MutableLiveData currentScreen;
    public final MutableLiveData loading;
    public final MutableLiveData errors;
    public final MutableLiveData renameResult;
    public final MutableLiveData deleteResult;

    public MediaViewModel(Application application) {
        super(application);
        changeResult = new MutableLiveData();
        resultState = new MutableLiveData();
        albums = new MutableLiveData();
        selectedItems = new MutableLiveData();
        mediaItems = new MutableLiveData();
        albumDetails = new MutableLiveData();
        currentScreen = new MutableLiveData();
        loading = new MutableLiveData();
        errors = new MutableLiveData();
        renameResult = new MutableLiveData();
        deleteResult = new MutableLiveData();
    }

    /**
     * Counts selected albums and remembers the last index whose type is 16 or 7.
     */
    public static void countAlbums(List list, MediaCounts counts) {
        // Adds to the counts already in the object instead of resetting them, so running twice
        // over the same list doubles selectedCount; every element must be an AlbumItem or the cast
        // throws ClassCastException.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AlbumItem item = (AlbumItem) list.get(i);
            if (item.checked) {
                counts.selectedCount++;
            }
            int type = item.type;
            // A later match overwrites an earlier one, and matchedIndex keeps its old value when
            // nothing matches: types [7, 3, 16] leave matchedIndex at 2.
            if (type == 16 || type == 7) {
                counts.matchedIndex = i;
            }
        }
    }

    /**
     * The static launchers take the view model as a parameter, read its eventChannel, and start
     * the job in that view model's viewModelScope.
     */
    public static void updateMediaItemsAsync(MediaViewModel viewModel, ArrayList list) {
        EventChannel eventChannel = viewModel.eventChannel;
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new UpdateMediaItems(viewModel, list, eventChannel, null), 3);
    }

    public static void changeItems(MediaViewModel viewModel, List list, ActionDispatcher callback) {
        EventChannel eventChannel = viewModel.eventChannel;
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new SyncMediaListItems(viewModel, list, eventChannel, callback, null), 3);
    }

    /** Moves the media into the vault; the callback then takes their media store rows out. */
    public static void encryptToPrivate(MediaViewModel viewModel, List list, ActionDispatcher callback) {
        EventChannel eventChannel = viewModel.eventChannel;
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new LoadAndNotifyDetails(viewModel, list, eventChannel, callback, null), 3);
    }

    public static void updateMediaItems(MediaViewModel viewModel, ArrayList list) {
        EventChannel eventChannel = viewModel.eventChannel;
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, new SyncMediaTask(viewModel, list, eventChannel, null), 3);
    }

    /**
     * Counts how many images and videos the list holds.
     */
    public final void countMediaTypes(List list, MediaListChange change) {
        int images = 0;
        int videos = 0;
        // Unchecked cast: an element that is not a DisplayItem throws ClassCastException, while
        // items that are neither ImageItem nor VideoItem are simply skipped.
        for (DisplayItem item : (List<DisplayItem>) list) {
            if (item instanceof ImageItem) {
                images++;
                continue;
            }
            if (item instanceof VideoItem) {
                videos++;
            }
        }
        // Unlike countAlbums, these fields are overwritten rather than added to: [image, video,
        // image] sets imageCount to 2 and videoCount to 1 whatever they held before.
        change.imageCount = images;
        change.videoCount = videos;
    }

    /**
     * The instance launchers pass this view model itself but no EventChannel, unlike the static
     * ones above.
     */
    public final void loadAlbumDetails(List albums, AlbumSelectionHolder albumDetailCallback, int i) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new AlbumDetailTask(this, albums, albumDetailCallback, i, null), 3);
    }

    public final void changeAlbumItems(AlbumItem album, ArrayList mediaItems, ActionDispatcher itemChangeListener) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new LoadAndStoreRecords(this, album, mediaItems, itemChangeListener, null), 3);
    }
}
