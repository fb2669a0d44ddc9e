/*
 * Text view that keeps its text color and the tint of its compound drawables in step, choosing one
 * of four colors read from layout attributes by the enabled, pressed and selected states. Each
 * state hook picks a color and applies it both through setTextColor and through the private
 * setColorFilter, which tints every drawable slot that is filled. The constructor applies the
 * normal color once, so drawables set afterwards stay untinted until the next state change.
 */
package com.fenvaro.photos.gallery.simple.widget.colorfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.storage.ColorFilterAttrs;

import graphics.ColorFilterUtils;

@SuppressLint({"CustomViewStyleable"})
public final class ColorFilterTextView extends AppCompatTextView {
    // These -1 values are overwritten in the constructor, where -1 is again the fallback for any
    // missing attribute.
    public int normalColor = -1;
    public int selectedColor = -1;
    public int disabledColor = -1;
    public int pressedColor = -1;

    // Builds one filter and shares it across the four slots returned by getCompoundDrawables, in
    // the order left, top, right, bottom; empty slots are skipped.
    private void setColorFilter(int color) {
        PorterDuffColorFilter porterDuffColorFilter = ColorFilterUtils.createColorFilter(color);
        Drawable drawable1 = this.getCompoundDrawables()[0];
        if (drawable1 != null) {
            drawable1.setColorFilter(porterDuffColorFilter);
        }

        Drawable drawable2 = this.getCompoundDrawables()[1];
        if (drawable2 != null) {
            drawable2.setColorFilter(porterDuffColorFilter);
        }

        Drawable drawable3 = this.getCompoundDrawables()[2];
        if (drawable3 != null) {
            drawable3.setColorFilter(porterDuffColorFilter);
        }

        Drawable drawable4 = this.getCompoundDrawables()[3];
        if (drawable4 != null) {
            drawable4.setColorFilter(porterDuffColorFilter);
        }

    }

    @Override
    public final void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Unlike the image view, a press while disabled shows the disabled color; on release, a
        // selected view returns to the selected color and any other view to the normal color.
        if (this.isEnabled() && pressed) {
            int pressColor = this.pressedColor;
            this.setColorFilter(pressColor);
            this.setTextColor(pressColor);
        } else if (!this.isEnabled() && pressed) {
            int disableColor = this.disabledColor;
            this.setColorFilter(disableColor);
            this.setTextColor(disableColor);
        } else if (!pressed && this.isSelected()) {
            int selectColor = this.selectedColor;
            this.setColorFilter(selectColor);
            this.setTextColor(selectColor);
        } else {
            int normalColor = this.normalColor;
            this.setColorFilter(normalColor);
            this.setTextColor(normalColor);
        }
    }

    @Override
    public final void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // A disabled view shows the disabled color whatever its selected flag.
        if (this.isEnabled() && selected) {
            int selectColor = this.selectedColor;
            this.setColorFilter(selectColor);
            this.setTextColor(selectColor);
        } else if (!this.isEnabled()) {
            int disableColor = this.disabledColor;
            this.setColorFilter(disableColor);
            this.setTextColor(disableColor);
        } else {
            int normalColor = this.normalColor;
            this.setColorFilter(normalColor);
            this.setTextColor(normalColor);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Same order as dispatchSetSelected: disabled first, then selected, then normal.
        if (!this.isEnabled()) {
            int disableColor = this.disabledColor;
            this.setColorFilter(disableColor);
            this.setTextColor(disableColor);

        } else if (this.isSelected()) {
            int selectColor = this.selectedColor;
            this.setColorFilter(selectColor);
            this.setTextColor(selectColor);
        } else {
            int normalColor = this.normalColor;
            this.setColorFilter(normalColor);
            this.setTextColor(normalColor);
        }

    }

    public ColorFilterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Same styleable indices as the image view: 0 is normal, 1 disabled, 2 pressed and 3
        // selected.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ColorFilterAttrs.STYLEABLE);
        int normColor = typedArray.getColor(0, -1);
        this.normalColor = normColor;
        this.selectedColor = typedArray.getColor(3, -1);
        this.disabledColor = typedArray.getColor(1, -1);
        this.pressedColor = typedArray.getColor(2, -1);
        typedArray.recycle();
        // Drawables declared in the layout are already attached by the super constructor, so they
        // get the normal tint here along with the text.
        this.setTextColor(normColor);
        this.setColorFilter(normColor);
    }
}
