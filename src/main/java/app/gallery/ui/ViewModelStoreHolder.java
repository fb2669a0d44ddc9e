/*
 * A single static MutableLiveData, created without a value and shared by all code that references
 * it.
 */
package app.gallery.ui;

import androidx.lifecycle.MutableLiveData;
public abstract class ViewModelStoreHolder {
    public static final MutableLiveData sharedStore = new MutableLiveData();
}
