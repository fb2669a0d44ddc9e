package com.fenvaro.editor.simple.data

import android.graphics.RectF

/**
 * Canvas crop settings.
 *
 * [crop] defaults to the full area, RectF(0f, 0f, 1f, 1f).
 */
data class CanvasModel(
    var crop: RectF = RectF(0f, 0f, 1f, 1f),
    var fixRatio: Boolean = false,
    var ratioW: Int = 0,
    var ratioH: Int = 0
)
