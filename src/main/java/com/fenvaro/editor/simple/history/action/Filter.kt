/*
 * Immutable pairing of an Int lutPosition with a Float intensity, compared by value.
 */
package com.fenvaro.editor.simple.history.action

data class Filter(
    val lutPosition: Int,
    val intensity : Float
)
