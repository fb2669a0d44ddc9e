package core;

import androidx.core.widget.NestedScrollView;

/**
 * Hears the scroll position of a NestedScrollView.
 */
public interface Callback {
    void onScrollChanged(NestedScrollView v, int scrollY);
}
