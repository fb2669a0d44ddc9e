/*
 * Delegates to repository.queryMediaByUri and returns its result, which may be null.
 */
package app.gallery.data

import android.net.Uri
import app.album.MediaItem

internal suspend fun MediaDataSource.resolveUri(uri: Uri): MediaItem? {
    return repository.queryMediaByUri(uri)
}
