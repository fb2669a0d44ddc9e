/*
 * An image view whose setResource passes a drawable resource id straight to setImageResource,
 * which sets a tune row's icon.
 */
package com.fenvaro.simpleeditor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The icon of a tune row. */
public class ProgressView extends AppCompatImageView {
    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(int resId) {
        setImageResource(resId);
    }
}
