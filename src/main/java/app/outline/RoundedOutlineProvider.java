/*
 * Outline provider that shapes a view as a rounded rectangle covering its full current size, with
 * a corner radius from e_2.c for the view's context and 3.0f.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bumptech.glide.e_2;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        int dp = e_2.c(view.getContext(), 3.0f);
        // Width and height are read on each call, so the outline follows the view's size at the
        // time it is requested.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(rect, dp);
    }
}
