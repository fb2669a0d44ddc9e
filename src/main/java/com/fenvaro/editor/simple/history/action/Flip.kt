/*
 * Mutable record of vertical and horizontal flip flags plus a frameCrop RectF, all of which can be
 * reassigned.
 */
package com.fenvaro.editor.simple.history.action

import android.graphics.RectF

data class Flip(
    var flipVertical: Boolean, var flipHorizontal: Boolean, var frameCrop: RectF
)
