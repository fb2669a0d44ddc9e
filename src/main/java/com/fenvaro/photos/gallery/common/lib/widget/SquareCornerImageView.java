/*
 * Draws an optional count label over a square image. setText builds or clears the string and
 * requests layout, onLayout measures the string to find a centered drawing position, and onDraw
 * paints it on top of the image.
 */
package com.fenvaro.photos.gallery.common.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

// Square image view that draws a centered "+N" label over the image
public final class SquareCornerImageView extends ShapeableImageView {

    public final TextPaint textPaint;
    public String text;
    public float textX;
    public float textY;

    public final Rect textBounds = new Rect();

    public SquareCornerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG and color -1 is opaque white; the size is 32 raw pixels,
        // not scaled for screen density.
        this.textPaint = new TextPaint(1);
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(32.0F);
        this.textPaint.setStrokeWidth(1.0F);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.text != null) {
            canvas.drawText(this.text, this.textX, this.textY, (Paint) this.textPaint);
        }
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        String str = this.text;
        if (str != null) {
            TextPaint textPaint2 = this.textPaint;
            Rect rect = this.textBounds;
            textPaint2.getTextBounds(str, 0, str.length(), rect);

            // center the text bounds inside the view
            this.textX = (getWidth() - rect.width()) / 2.0F;

            // textY is the text baseline, so half the text height is added; for example, a 100 px
            // view with 40x24 bounds gives x 30 and y 62.
            this.textY = (getHeight() + rect.height()) / 2.0F;
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // use the width spec for both dimensions to keep the view square
        i2 = i;

        super.onMeasure(i, i2);
    }

    public final void setText(int i) {
        // Zero clears the label; for example, 5 becomes "+5".
        this.text = i == 0 ? null : "+" + i;

        requestLayout();
    }
}
