/*
 * AndroidViewModel that holds one untyped MutableLiveData, created empty with the view model and
 * never replaced because the field is final.
 */
package app.billing.flows;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LiveDataViewModel extends AndroidViewModel {
    public final MutableLiveData liveData;

    public LiveDataViewModel(Application application) {
        super(application);
        this.liveData = new MutableLiveData();
    }
}
