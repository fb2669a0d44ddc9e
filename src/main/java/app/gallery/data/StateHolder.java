package app.gallery.data;

import androidx.lifecycle.MutableLiveData;

/**
 * These holders are static, so one set is shared by the whole process and created when the class
 * loads.
 */
public abstract class StateHolder {
    public static final MutableLiveData loadingState = new MutableLiveData();
    /** The list the detail screen pages through (its index is loadingState). */
    public static final MutableLiveData loadingItems = new MutableLiveData();
    /** The same holder as loadingItems, under the name some list screens write it by. */
    public static final MutableLiveData errorState = loadingItems;
    public static final MutableLiveData selectionState = new MutableLiveData();
    /** The same holder as selectionState: the picked items the select detail screen counts. */
    public static final MutableLiveData selectedItemsState = selectionState;
    public static final MutableLiveData preloadState = new MutableLiveData();
    public static final MutableLiveData refreshState = new MutableLiveData();
}
