package androidx.fragment.app;

import androidx.activity.n_2;

/**
 * The app's base fragment host activity: b0_2.r() hands out the host as an e0_2, so every activity
 * that shows b0_2 fragments extends this class.
 */
public class e0_2 extends n_2 {
    /** The fragment manager of this activity. */
    public final FragmentManager F() {
        return getSupportFragmentManager();
    }
}
