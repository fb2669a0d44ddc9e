/*
 * Immutable wrapper around a single Float speed value, compared by value as a data class.
 */
package com.fenvaro.editor.simple.history.action

data class Speed(
    val speed: Float
)
