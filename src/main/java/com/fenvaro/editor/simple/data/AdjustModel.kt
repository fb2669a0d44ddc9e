/*
 * Holds one adjustment's type, its progress value, and an enabled flag that defaults to true.
 */
package com.fenvaro.editor.simple.data

data class AdjustModel(
    var adjustType: AdjustType,
    var progress: Float,
    var isEnable: Boolean = true
)
