/*
 * Builds both children in code: an EditText that takes all width left over through weight 1, and a
 * fixed-size clear icon beside it; getText reads the field's current contents.
 */
package com.fenvaro.pinview.fragment;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.gallery.album.AlbumClickHandler;

import gallery.photomanager.photogallery.hidepictures.R;

/** A PIN entry: the digits field and a button that clears it. */
public class InputLayout extends LinearLayout {
    public final EditText inputView;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        // Numeric password input: a digit keyboard, with the typed digits masked.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setHint(R.string.pin_hint);
        addView(inputView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView clear = new ImageView(context);
        clear.setImageResource(R.drawable.common_ic_cancel);
        clear.setContentDescription(context.getString(R.string.pin_clear));
        // Click handling goes to AlbumClickHandler with kind 26 and this layout.
        clear.setOnClickListener(new AlbumClickHandler(26, this));
        addView(clear, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return inputView.getText().toString();
    }
}
