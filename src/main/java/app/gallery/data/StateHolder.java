package app.gallery.data;

import androidx.lifecycle.MutableLiveData;

/**
 * These holders are static, so one set is shared by the whole process and created when the class
 * loads.
 */
public abstract class StateHolder {
    public static final MutableLiveData loadingState = new MutableLiveData();
    public static final MutableLiveData errorState = new MutableLiveData();
    public static final MutableLiveData selectionState = new MutableLiveData();
    public static final MutableLiveData preloadState = new MutableLiveData();
    public static final MutableLiveData refreshState = new MutableLiveData();
}
