/*
 * Ties the top bar's opacity to how far the app bar can still collapse, and gives the content
 * background the complementary alpha.
 */
package app.clean;

import android.view.View;

import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades the top bar in and the content background out while the app bar collapses.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final CleanFragment host;

    public AppBarOffsetListener(CleanFragment cleanFragment) {
        this.host = cleanFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i3) {
        int i5 = CleanFragment.INITIAL_INDEX;
        CleanFragment cleanFragment = this.host;
        m0_2.i(cleanFragment, "this$0");
        // The offset is zero when expanded and grows negative while collapsing. With range 300 and
        // offset -120, 180 remains; with a 180 px top bar the alpha is 1.0 and the background
        // alpha 0. At offset -300 the top bar alpha is 0 and the background alpha 255.
        float totalScrollRange = ((float) (appBarLayout.getTotalScrollRange() - Math.abs(i3))) * 1.0f;
        View view = cleanFragment.topBarLayout;
        if (view != null) {
            float height = totalScrollRange / ((float) view.getHeight());
            View view2 = cleanFragment.topBarLayout;
            if (view2 != null) {
                view2.setAlpha(height);
                View view3 = cleanFragment.contentLayout;
                if (view3 != null) {
                    view3.getBackground().setAlpha((int) ((1.0f - height) * 255.0f));
                    return;
                }
                m0_2.v("mContent");
                throw null;
            }
            m0_2.v("mTopBar");
            throw null;
        }
        m0_2.v("mTopBar");
        throw null;
    }
}
