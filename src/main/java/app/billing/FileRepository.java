package app.billing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The camera and cutout detail screens' view model: loadResult holds the opened item's position
 * among its album's media and those media (a kotlin.Pair), which LoadUriCoroutine fills.
 */
public class FileRepository extends AndroidViewModel {
    public final MutableLiveData<Object> loadResult = new MutableLiveData<>();

    public FileRepository(Application application) {
        super(application);
    }
}
