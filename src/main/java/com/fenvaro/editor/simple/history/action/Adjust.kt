/*
 * Immutable pairing of an adjust type with an intensity that may be null.
 */
package com.fenvaro.editor.simple.history.action

import com.fenvaro.editor.simple.data.AdjustType

data class Adjust(
    val adjustType: AdjustType,
    val intensity: Float?
)
