/*
 * Image view that tints its image with one of four colors read from layout attributes, chosen by
 * the enabled, pressed and selected states. The constructor reads the colors and applies the
 * normal tint. The pressed, selected and enabled hooks each build a new filter through
 * ColorFilterUtils and replace the current one, so the latest state change decides the tint.
 */
package com.fenvaro.photos.gallery.simple.widget.colorfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.storage.ColorFilterAttrs;

import graphics.ColorFilterUtils;

@SuppressLint({"CustomViewStyleable"})
public final class ColorFilterImageView extends AppCompatImageView {
    // Each color stays -1 when its attribute is absent.
    public int normalColor;
    public int selectedColor;
    public int disabledColor;
    public int pressedColor;

    public ColorFilterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.normalColor = -1;
        this.selectedColor = -1;
        this.disabledColor = -1;
        this.pressedColor = -1;
        // Styleable indices: 0 is normal, 1 disabled, 2 pressed and 3 selected.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ColorFilterAttrs.STYLEABLE);
        int normal = typedArray.getColor(0, -1);
        this.normalColor = normal;
        this.selectedColor = typedArray.getColor(3, -1);
        this.disabledColor = typedArray.getColor(1, -1);
        this.pressedColor = typedArray.getColor(2, -1);
        typedArray.recycle();
        this.setColorFilter(ColorFilterUtils.createColorFilter(normal));
    }

    @Override
    public final void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // A press while enabled shows the pressed tint; on release, a selected view returns to the
        // selected tint. A press while disabled falls through to the normal tint.
        if (this.isEnabled() && pressed) {
            this.setColorFilter(ColorFilterUtils.createColorFilter(this.pressedColor));

        } else if (!pressed && this.isSelected()) {
            this.setColorFilter(ColorFilterUtils.createColorFilter(this.selectedColor));
        } else {
            this.setColorFilter(ColorFilterUtils.createColorFilter(this.normalColor));
        }
    }

    @Override
    public final void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // Unlike pressing, a disabled view shows the disabled tint whatever its selected flag.
        if (this.isEnabled() && selected) {
            this.setColorFilter(ColorFilterUtils.createColorFilter(this.selectedColor));
        } else if (!this.isEnabled()) {

            this.setColorFilter(ColorFilterUtils.createColorFilter(this.disabledColor));
        } else {
            this.setColorFilter(ColorFilterUtils.createColorFilter(this.normalColor));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // isEnabled is read after super so the tint matches the stored state; an enabled view
        // shows the selected tint if selected, otherwise the normal one.
        if (!this.isEnabled()) {
            this.setColorFilter(ColorFilterUtils.createColorFilter(this.disabledColor));

        } else {
            if (this.isSelected()) {
                this.setColorFilter(ColorFilterUtils.createColorFilter(this.selectedColor));
            } else {
                this.setColorFilter(ColorFilterUtils.createColorFilter(this.normalColor));
            }
        }
    }
}
