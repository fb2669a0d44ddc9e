package app.timeline;

import androidx.lifecycle.MutableLiveData;
/**
 * One MutableLiveData instance, created at class load and shared by all users.
 */
abstract public class StoreHolder {
	static public final MutableLiveData sharedStore = new MutableLiveData();
}
