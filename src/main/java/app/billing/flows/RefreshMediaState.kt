package app.billing.flows

import app.album.MediaItem
import app.gallery.data.MediaDataSource

/**
 * Passes [item] to the shared [MediaDataSource].
 */
suspend fun MediaViewModel.refreshMediaState(item: MediaItem) {
    // Unlike most flows here, this runs even while the source is preloading.
    MediaDataSource.getInstance(getApplication()).preloadForItem(item)
}
