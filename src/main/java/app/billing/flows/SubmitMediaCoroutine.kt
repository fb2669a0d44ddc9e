/*
 * Gets the data source and, unless it is preloading, passes mediaList to preloadItemsWith with a
 * null second argument.
 */
package app.billing.flows

import app.gallery.data.preloadItemsWith
import adjust.ConnectionCheck
import app.album.MediaItem

suspend fun MediaItemViewModel.submitMediaCoroutine(mediaList: List<MediaItem>) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    if (dataSource.isDataPreloading) return

    dataSource.preloadItemsWith(mediaList, null)
}
