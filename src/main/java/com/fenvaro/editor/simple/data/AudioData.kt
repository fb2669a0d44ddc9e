/*
 * Holds one amplitude sample and a selection flag that starts out false.
 */
package com.fenvaro.editor.simple.data

data class AudioData(
    val amplitude: Float,
    var isSelect: Boolean = false
)
