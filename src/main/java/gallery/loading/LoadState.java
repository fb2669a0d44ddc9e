/*
 * Shared ad-loading state: the counters, the loading and loaded flags, the collected ads and the
 * LiveData that publishes them, plus a static instance and a companion lock.
 */
package gallery.loading;

import androidx.lifecycle.MutableLiveData;
import adlisteners.AdListenerBase;

import loadstate.LoadStateCompanion;

import java.util.ArrayList;

public final class LoadState {
    public static LoadState instance;
    public int successCount;
    public int errorCount;
    public boolean loading;
    public boolean loaded;
    public final ArrayList<AdListenerBase> items = new ArrayList<>();
    public final MutableLiveData liveData = new MutableLiveData();

    public static final LoadStateCompanion lock = new LoadStateCompanion();

}
