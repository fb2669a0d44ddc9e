package app.timeline;

import androidx.lifecycle.g0_2;

/**
 * One g0_2 instance, created at class load and shared by all users.
 */
abstract public class StoreHolder {
	static public final g0_2 sharedStore = new g0_2();
}
