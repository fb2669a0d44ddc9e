/*
 * Read-only holder of a RectF, a fixed-ratio flag and two ratio ints, though the RectF itself
 * stays mutable.
 */
package com.fenvaro.editor.simple.history.action

import android.graphics.RectF

data class Crop(
    val rectF: RectF, val fixRatio: Boolean, val ratioW: Int, val ratioH: Int
)
