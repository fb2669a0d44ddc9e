/*
 * Hands the album, the items and an optional store straight to repository.addToAlbum.
 */
package app.gallery.data

import app.album.AlbumItem
import app.album.MediaItem
import app.geocode.ListStore

suspend fun MediaDataSource.moveItemsToAlbum(album: AlbumItem, items: List<MediaItem>, store: ListStore?) {
    repository.addToAlbum(album, items, store)
}
