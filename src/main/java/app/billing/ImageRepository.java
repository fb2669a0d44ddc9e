package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.album.MediaItem;

import java.util.List;

/**
 * The pickers' shared view model (scoped to the picker activity): the album list of the album
 * drop-down, and the current selection that the picker screens hand to each other.
 */
public class ImageRepository extends AndroidViewModel {
    /** The albums for the drop-down; FetchRefreshCoroutine fills it with the grouped albums. */
    public final MutableLiveData<Object> resultSet = new MutableLiveData<>();
    /** The last media change found by the filters. */
    public final MutableLiveData<Object> mediaState = new MutableLiveData<>();
    /** The picked media items, in pick order (a copy; the screens keep their own lists). */
    public final MutableLiveData<List<MediaItem>> selectedMedia = new MutableLiveData<>();
    /** The selection of a media list fragment. */
    public final MutableLiveData<List<MediaItem>> selectedItemsData = new MutableLiveData<>();
    /** The duration slots of the timed picker (TimeItems, filled or not). */
    public final MutableLiveData<Object> selectedItems = new MutableLiveData<>();
    /** The progress of the batch jobs (copy, move) this model starts. */
    public final EventChannel store = new EventChannel();

    public ImageRepository(Application application) {
        super(application);
    }
}
