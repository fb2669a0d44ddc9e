/*
 * Animation-end listener for a DismissFrameLayout whose int type picks the action: type 0 asks the
 * layout's dismiss listener to enable zoom, type 1 changes the layout's gesture helper state, and
 * any other value asks the dismiss listener to restore the window.
 */
package gallery.dismiss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.gallery.ui.ActionDispatcher;

import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout;
import com.google.android.gms.internal.play_billing.m0_2;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {

    public final int type;

    public final DismissFrameLayout layout;

    public DismissAnimatorListener(DismissFrameLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Type 0 and the default case act only when the layout has a dismiss listener; otherwise
        // the animation end is ignored.
        switch (type) {
            case 0:
                m0_2.i(animation, "animation");
                DismissListener listener = this.layout.getDismissListener();
                if (listener != null) {
                    ((ActionDispatcher) listener).enableZoom();
                }
                return;
            case 1:
                m0_2.i(animation, "animation");
                this.layout.gestureHelper.state = 11;
                return;
            default:
                m0_2.i(animation, "animation");
                DismissListener restoreListener = this.layout.getDismissListener();
                if (restoreListener != null) {
                    ((ActionDispatcher) restoreListener).restoreWindow();
                }
                return;
        }
    }

}
