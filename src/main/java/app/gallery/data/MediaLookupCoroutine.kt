/*
 * Forwards index and optional store unchanged to the repository's sorted album query.
 */
package app.gallery.data

import app.album.MediaItem
import app.geocode.ListStore

suspend fun MediaDataSource.lookupMedia(index: Int, mediaSource: ListStore?): List<MediaItem> {

    return repository.getAlbumWithSorting(index, mediaSource)
}
