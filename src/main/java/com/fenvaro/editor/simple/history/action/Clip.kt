/*
 * Immutable record of a start time and an end time, both Long values.
 */
package com.fenvaro.editor.simple.history.action

data class Clip(
    val startTime : Long,
    val endTime : Long,
)
