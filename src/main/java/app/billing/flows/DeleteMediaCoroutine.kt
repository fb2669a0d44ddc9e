/*
 * Gets the data source and passes mediaList to preloadItems; unlike the sibling flows, it does not
 * check isDataPreloading first.
 */
package app.billing.flows

import app.gallery.data.preloadItems
import adjust.ConnectionCheck
import app.album.MediaItem

suspend fun MediaItemViewModel.deleteMediaCoroutine(mediaList: List<MediaItem>) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    dataSource.preloadItems(mediaList)
}
