package timeline;

import androidx.lifecycle.MutableLiveData;

/**
 * The photos list's timeline grouping (0 year, 1 month, 2 day) as a live value: the photos list
 * publishes its setting here and regroups whenever a new value arrives.
 */
public final class TimelineTypeStore {
    public static final MutableLiveData<Integer> type = new MutableLiveData<>();

    private TimelineTypeStore() {
    }
}
