/*
 * Pairs a lutPosition index with a Float intensity for a filter.
 */
package com.fenvaro.slideshow.editor.data

data class Filter(
    val lutPosition: Int,
    val intensity: Float
)
