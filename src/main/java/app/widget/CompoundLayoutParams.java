/*
 * Linear layout params that default to WRAP_CONTENT in both dimensions.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class CompoundLayoutParams extends LinearLayout.LayoutParams {

    public CompoundLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }

    public CompoundLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getLayoutDimension with a name is called only when the attribute is present, because that
     * overload fails on a missing value; a missing layout_width or layout_height becomes
     * WRAP_CONTENT instead.
     */
    @Override
    public final void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
        if (a.hasValue(widthAttr)) {
            width = a.getLayoutDimension(widthAttr, "layout_width");
        } else {
            width = WRAP_CONTENT;
        }

        if (a.hasValue(heightAttr)) {
            height = a.getLayoutDimension(heightAttr, "layout_height");
        } else {
            height = WRAP_CONTENT;
        }
    }
}
