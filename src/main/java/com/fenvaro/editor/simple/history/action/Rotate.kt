/*
 * Mutable rotation value defaulting to 0, with a frameCrop defaulting to a new RectF spanning 0,0
 * to 1,1.
 */
package com.fenvaro.editor.simple.history.action

import android.graphics.RectF

data class Rotate(
    var rotate: Int = 0, var frameCrop: RectF = RectF(0f, 0f, 1f, 1f)
)
