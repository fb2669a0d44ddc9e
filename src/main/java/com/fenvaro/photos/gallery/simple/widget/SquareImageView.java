/*
 * Image view that measures itself as a square, sized from the width constraint.
 */
package com.fenvaro.photos.gallery.simple.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public final class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used in place of the height spec, so the parent's height limit has no
        // effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
