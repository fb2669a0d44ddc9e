/*
 * Immutable record of one online track; cover and license are optional and default to null.
 */
package com.fenvaro.music.selector.data

data class MusicOnline(
    val id: Long,
    val groupId: Long,
    val tag: String,
    val title: String,
    val author: String,
    val duration: Double,
    val size: Long,
    val url: String,
    val cover: String?=null,
    val license:String?=null
)
