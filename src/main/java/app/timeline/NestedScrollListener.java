/*
 * Scroll callback that holds a TimeScrollDetailFragment; onScrollChanged receives the
 * NestedScrollView and the new vertical offset, and only passes the view to m0_2.i.
 */
package app.timeline;

import androidx.core.widget.NestedScrollView;

import callbacks.BaseCallback;

import com.google.android.gms.internal.play_billing.m0_2;

public final class NestedScrollListener implements BaseCallback {
    public final TimeScrollDetailFragment owner;

    public NestedScrollListener(TimeScrollDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged(NestedScrollView v, int scrollY) {
        m0_2.i(v, "v");
    }
}
