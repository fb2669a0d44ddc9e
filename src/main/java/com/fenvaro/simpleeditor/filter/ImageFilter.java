package com.fenvaro.simpleeditor.filter;

import android.graphics.Bitmap;

import editor.model.FilterParams;

/** Renders one filter into a bitmap and returns the result. */
public interface ImageFilter {
    Bitmap apply(Bitmap bitmap, FilterParams params);
}
