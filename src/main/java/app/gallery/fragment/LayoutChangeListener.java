/*
 * Keeps the scroll bar's item list in step with the adapter's current list whenever the watched
 * view is laid out again.
 */
package app.gallery.fragment;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BaseMediaFragment owner;

    public LayoutChangeListener(BaseMediaFragment baseMediaFragment) {
        this.owner = baseMediaFragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BaseMediaFragment baseMediaFragment = this.owner;
        m0_2.i(baseMediaFragment, "this$0");
        // Only a moved bottom edge triggers the reload, for example bottom going from 1800 to 1650
        // when the view shrinks; a layout pass that keeps bottom unchanged is ignored.
        if (bottom != oldBottom) {
            baseMediaFragment.getScrollBarLayout().setItems(baseMediaFragment.getAdapter().getCurrentList());
        }
    }
}
