package com.fenvaro.editor.simple.data

import filters.Filter

/**
 * Wraps one Filter; equality and hashCode come from that filter.
 */
data class FilterModel(
    val filter: Filter,
)
