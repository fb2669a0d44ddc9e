package app.billing.flows

import app.album.MediaItem
import app.gallery.data.MediaDataSource

/**
 * Hands [mediaSet] to the shared [MediaDataSource].
 */
suspend fun MediaViewModel.replaceMediaList(mediaSet: List<MediaItem>) {
    // No preloading check, so the list is replaced even mid-preload.
    MediaDataSource.getInstance(getApplication()).setMediaList(mediaSet)
}
