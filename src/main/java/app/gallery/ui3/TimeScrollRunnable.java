/*
 * Deferred checks run against a TimeScrollView after scrolling. Kind 0 touches the listener's
 * owner when no drag is active. Any other kind, once scrolling has settled, clears the owning
 * TimeScrollDetailFragment's timeScrollShown flag and has the home screen update its bottom
 * navigation item.
 */
package app.gallery.ui3;

import app.gallery.fragment.MediaFragmentListener;
import app.menu.HomeFragment;
import app.timeline.NestedScrollListener;
import app.timeline.TimeScrollDetailFragment;

import callbacks.BaseCallback;

import com.fenvaro.photos.gallery.widget.TimeScrollView;
import com.google.android.gms.internal.play_billing.m0_2;

public final class TimeScrollRunnable implements Runnable {
    public final int kind;
    public final TimeScrollView view;

    public TimeScrollRunnable(TimeScrollView timeScrollView, int kind) {
        this.kind = kind;
        this.view = timeScrollView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TimeScrollView view = this.view;
        switch (kind) {
            case 0: {
                m0_2.i(view, "this$0");
                if (!view.dragging) {
                    BaseCallback callback = view.scrollCallback;
                    if (callback != null) {
                        NestedScrollListener listener = (NestedScrollListener) callback;
                        // only requires the owner to be set
                        listener.owner.getClass();
                    }
                }
                return;
            }
            default: {
                m0_2.i(view, "this$0");
                // Settled means a scroll has been recorded (lastScrollTime above 0), at least 100
                // ms have passed since it, and scrollState is 0; for example, a last scroll at
                // 1000 ms passes at 1150 ms but not at 1050 ms.
                if (view.lastScrollTime > 0L && System.currentTimeMillis() - view.lastScrollTime >= 100L && view.scrollState == 0) {
                    BaseCallback callback = view.scrollCallback;
                    if (callback != null) {
                        TimeScrollDetailFragment owner = ((NestedScrollListener) callback).owner;
                        MediaFragmentListener mediaListener = owner.mediaListener;
                        // The flag is cleared only once, so later runs find it false and do
                        // nothing; the media listener must be a HomeFragment or the cast fails.
                        if (mediaListener != null && owner.timeScrollShown) {
                            owner.timeScrollShown = false;
                            if (mediaListener != null) {
                                ((HomeFragment) mediaListener).updateBottomNavItem(false);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
