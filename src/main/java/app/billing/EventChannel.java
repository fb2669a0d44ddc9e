package app.billing;

import androidx.lifecycle.MutableLiveData;

import app.geocode.ListStore;

/**
 * The view model's progress channel for its batch operations on media (delete, trash, move,
 * favourite): the batch size, each item done and the end are posted to progress, from whatever
 * thread the batch runs on.
 */
public final class EventChannel implements ListStore {
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public volatile int total;

    @Override
    public void onStart(int count) {
        total = count;
        progress.postValue(0);
    }

    @Override
    public void onItemProcessed(int index) {
        progress.postValue(index);
    }

    @Override
    public void onFinish() {
        progress.postValue(total);
    }
}
