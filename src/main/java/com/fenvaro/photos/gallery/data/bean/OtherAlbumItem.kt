/*
 * An album entry that also keeps its own list of media items, which setItems replaces wholesale,
 * alongside a path buffer and an item count.
 */
package com.fenvaro.photos.gallery.data.bean

import app.album.AlbumItem
import java.util.concurrent.atomic.AtomicInteger

class OtherAlbumItem(id: Int, name: String?, path: String?, imageCount: AtomicInteger, videoCount: AtomicInteger) : AlbumItem(id, name, path, imageCount, videoCount) {
    val items: MutableList<MediaItem> = ArrayList()
    var pathBuffer = StringBuffer()
    var itemCount = 0

    fun setItems(items: List<MediaItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
