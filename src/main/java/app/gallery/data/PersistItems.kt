/*
 * Passes the items and nullable options straight to repository.insertMediaItems, adding nothing.
 */
package app.gallery.data

import app.album.MediaItem
import app.geocode.ListStore

internal suspend fun MediaDataSource.persistItems(items: List<MediaItem>, options: ListStore?) {
    repository.insertMediaItems(items, options)
}
