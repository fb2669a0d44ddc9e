package app.gallery.data;

import androidx.lifecycle.g0_2;

/**
 * These holders are static, so one set is shared by the whole process and created when the class
 * loads.
 */
public abstract class StateHolder {
    public static final g0_2 loadingState = new g0_2();
    public static final g0_2 errorState = new g0_2();
    public static final g0_2 selectionState = new g0_2();
    public static final g0_2 preloadState = new g0_2();
    public static final g0_2 refreshState = new g0_2();
}
