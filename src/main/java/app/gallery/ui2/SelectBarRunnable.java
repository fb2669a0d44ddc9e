/*
 * Runnable that enables or disables one delete control of a SelectBottomControlBar. Kinds 0 and 2
 * act on deleteView, while kind 1 and every other kind act on deleteLayout. The control is enabled
 * exactly when disabled is false.
 */
package app.gallery.ui2;

import android.view.View;

import com.fenvaro.photos.gallery.common.lib.widget.SelectBottomControlBar;
import com.google.android.gms.internal.play_billing.m0_2;

public final class SelectBarRunnable implements Runnable {
    public final int kind;
    public final SelectBottomControlBar bar;
    public final boolean disabled;

    public SelectBarRunnable(SelectBottomControlBar bar, boolean disabled, int kind) {
        this.kind = kind;
        this.bar = bar;
        this.disabled = disabled;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean disabled = this.disabled;
        SelectBottomControlBar bar = this.bar;
        switch (kind) {
            case 0:
                int defaultMode = SelectBottomControlBar.DEFAULT_MODE;
                m0_2.i(bar, "this$0");
                View deleteView = bar.deleteView;
                // An unset deleteView passes its field name to m0_2.v and then a throw ends run,
                // so a missing view is never skipped silently.
                if (deleteView == null) {
                    m0_2.v("mDeleteView");
                    throw null;
                }
                // The flag is inverted: disabled true gives setEnabled(false).
                deleteView.setEnabled(!disabled);
                return;
            case 1:
                int defaultMode2 = SelectBottomControlBar.DEFAULT_MODE;
                m0_2.i(bar, "this$0");
                View deleteLayout = bar.deleteLayout;
                // An unset deleteLayout is handled the same way, named mDeleteLayout in the call.
                if (deleteLayout == null) {
                    m0_2.v("mDeleteLayout");
                    throw null;
                }
                deleteLayout.setEnabled(!disabled);
                return;
            // Kind 2 repeats kind 0 exactly and the default repeats kind 1, so any kind other than
            // 0 and 2 targets deleteLayout.
            case 2:
                int defaultMode3 = SelectBottomControlBar.DEFAULT_MODE;
                m0_2.i(bar, "this$0");
                View deleteView2 = bar.deleteView;
                if (deleteView2 == null) {
                    m0_2.v("mDeleteView");
                    throw null;
                }
                deleteView2.setEnabled(!disabled);
                return;
            default:
                int defaultMode4 = SelectBottomControlBar.DEFAULT_MODE;
                m0_2.i(bar, "this$0");
                View deleteLayout2 = bar.deleteLayout;
                if (deleteLayout2 == null) {
                    m0_2.v("mDeleteLayout");
                    throw null;
                }
                deleteLayout2.setEnabled(!disabled);
                return;
        }
    }
}
