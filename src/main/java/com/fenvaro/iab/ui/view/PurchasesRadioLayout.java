/*
 * A radio-style layout whose toggle can check it but never uncheck it. Clearing it takes
 * setChecked, as the radio group does.
 */
package com.fenvaro.iab.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.CompoundLayout;

public class PurchasesRadioLayout extends CompoundLayout {

    public PurchasesRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
