/*
 * Pairs an id with a sortIndex that is a var and can be reassigned after construction.
 */
package com.fenvaro.music.selector.data

data class MusicOnlineNew(
    val id: Long,
    var sortIndex: Int
)
