/*
 * Bundles mutable group and track lists, optional hot and new Long lists, and a Float versionCode.
 */
package com.fenvaro.music.selector.data

data class MusicOnlineConfig(
    val groups: MutableList<MusicOnlineGroup>,
    val music: MutableList<MusicOnline>,
    val hot: MutableList<Long>? = null,
    val new: MutableList<Long>?=null,
    val versionCode:Float
)
