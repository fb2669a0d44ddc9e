/*
 * Wraps one Filter, so two models are equal when their Filters are equal.
 */
package com.fenvaro.editor.simple.data

import com.fenvaro.editor.simple.history.action.Filter

data class FilterModel(
    val filter: Filter,
)
