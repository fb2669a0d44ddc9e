/*
 * Describes one crop choice: an icon id, the two ratio terms, and a width and height size.
 */
package com.fenvaro.editor.simple.data

import androidx.annotation.DrawableRes

data class CropRatio(
    @DrawableRes
    val iconResId: Int,
    val ratioW: Int,
    val ratioH: Int,
    val width: Float,
    val height: Float
)
