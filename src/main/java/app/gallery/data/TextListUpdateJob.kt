/*
 * Forwards the query, items and store unchanged to repository.modifyAlbumItems.
 */
package app.gallery.data

import app.album.MediaItem
import app.geocode.ListStore

suspend fun MediaDataSource.updateTextList(query: String, items: List<MediaItem>, store: ListStore) {
    repository.modifyAlbumItems(query, items, store)
}
