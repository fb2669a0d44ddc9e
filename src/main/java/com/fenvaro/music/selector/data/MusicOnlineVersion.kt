/*
 * Wraps one Float versionCode, the same type MusicOnlineConfig uses for its versionCode.
 */
package com.fenvaro.music.selector.data

data class MusicOnlineVersion(
    val versionCode: Float
)
