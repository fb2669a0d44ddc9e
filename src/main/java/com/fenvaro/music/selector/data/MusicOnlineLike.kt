/*
 * Pairs an id with a time that defaults to System.currentTimeMillis() at construction.
 */
package com.fenvaro.music.selector.data

data class MusicOnlineLike(
    val id: Long,
    val time: Long= System.currentTimeMillis()
)
