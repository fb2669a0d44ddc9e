/*
 * Passes the items to repository.markItemsPending and returns nothing.
 */
package app.gallery.data

import app.album.MediaItem

suspend fun MediaDataSource.savePrivateMedia(items: List<MediaItem>) { repository.markItemsPending(items) }
