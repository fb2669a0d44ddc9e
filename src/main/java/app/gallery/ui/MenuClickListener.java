/*
 * A click listener whose action code, fixed at construction, picks which of five classes' static
 * int it reads. Codes 0, 1, 2 and 3 map to SearchFragment, SearchResultFragment,
 * TimeLocationFragment and TimeLocationMoreFragment, and any other value maps to
 * CleanMediaFragment.
 */
package app.gallery.ui;

import android.view.View;

import app.clean.CleanMediaFragment;
import gallery.fragment.TimeLocationFragment;
import gallery.fragment.TimeLocationMoreFragment;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;

    public MenuClickListener(int i4) {
        this.action = i4;
    }

    // Each branch only touches its owner class; the click itself is swallowed.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int count = SearchFragment.ZERO_CODE;
                return;
            }
            case 1: {
                // defaultCount is assigned in a static block, so reading it runs
                // SearchResultFragment's class initialization if that has not run yet.
                int count = SearchResultFragment.defaultCount;
                return;
            }
            case 2: {
                int count = TimeLocationFragment.VIEW_MODE;
                return;
            }
            case 3: {
                int count = TimeLocationMoreFragment.DEFAULT_TYPE;
                return;
            }
            default: {
                int count = CleanMediaFragment.DEFAULT_TYPE;
                return;
            }
        }
    }
}
