package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.album.MediaItem;

import java.util.List;

/**
 * The folder screen's view model (CutoutChildrenFragment): mediaData holds the media of the
 * folder, which LoadPageCoroutine fills.
 */
public class AppRepository extends AndroidViewModel {
    public final MutableLiveData<List<MediaItem>> mediaData = new MutableLiveData<>();

    public AppRepository(Application application) {
        super(application);
    }
}
