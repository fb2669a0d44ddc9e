package app.gallery.ui;

import androidx.lifecycle.g0_2;

public abstract class ViewModelStoreHolder {
    /**
     * One store per process, created when the class loads; the final field is never replaced.
     */
    public static final g0_2 sharedStore = new g0_2();
}
