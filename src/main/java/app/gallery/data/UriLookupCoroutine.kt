package app.gallery.data

import android.net.Uri
import app.album.MediaItem

/**
 * Passes uri and its mime type to the repository query as given: the item's position among the
 * visible media, and those media.
 */
suspend fun MediaDataSource.lookupUri(uri: Uri, mimeType: String?): Pair<Int, ArrayList<MediaItem>> {
    return repository.findMediaPosition(uri, mimeType)
}
