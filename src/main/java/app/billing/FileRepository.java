package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.album.MediaItem;
import app.result.ResultSink;
import jobs.ColorFilterUtils;

import java.util.List;

/**
 * The camera and cutout detail screens' view model: loadResult holds the opened item's position
 * among its album's media and those media (a kotlin.Pair), which LoadUriCoroutine fills.
 */
public class FileRepository extends AndroidViewModel {
    public final MutableLiveData<Object> loadResult = new MutableLiveData<>();

    public FileRepository(Application application) {
        super(application);
    }

    /** Renames the item; sink hears the renamed item. */
    public final void renameItem(MediaItem item, String newName, String newPath, ResultSink sink) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new RenameMediaCoroutine(this, item, newName, newPath, sink, null), 3);
    }

    /** Same as renameItem. */
    public final void rename(MediaItem item, String newName, String newPath, ResultSink sink) {
        renameItem(item, newName, newPath, sink);
    }

    /** Completes a rename once write access is granted: the item takes the new name and path. */
    public final void importMedia(MediaItem item, String newName, String newPath, ResultSink sink) {
        renameItem(item, newName, newPath, sink);
    }

    /** Deletes the items for good. */
    public final void removeItems(List<MediaItem> items) {
        ColorFilterUtils.launch(ViewModelKt.getViewModelScope(this), null, new SaveListCoroutine(this, items, null), 3);
    }
}
