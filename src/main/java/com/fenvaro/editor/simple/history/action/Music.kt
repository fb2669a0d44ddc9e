/*
 * Mutable music settings that default to no path, -1 for duration and both clip bounds, and a
 * volume of 1.0.
 */
package com.fenvaro.editor.simple.history.action

data class Music(
    var position: Int = 0,
    var path: String? = null,
    var duration: Long = -1L,
    var clipStart : Long = -1,
    var clipEnd : Long = -1,
    var volume : Float = 1.0f,
)
