/*
 * Holds a file URL, its MD5, an icon URL and a download flag that starts out false.
 */
package com.fenvaro.editor.simple.data

data class MusicModel(
    val fileUrl: String,
    val fileMd5: String,
    val iconUrl: String,
    var isDownloaded: Boolean = false
)
