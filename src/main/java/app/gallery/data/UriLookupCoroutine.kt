package app.gallery.data

import android.net.Uri
import app.album.FileMediaItem

/**
 * Passes uri and path to the repository query as given.
 */
suspend fun MediaDataSource.lookupUri(uri: Uri, path: String): List<FileMediaItem> {
    return repository.queryMediaWithType(uri, path)
}
