/*
 * Gets the data source, then calls applyChanges with mediaList passed as both arguments.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem

suspend fun MediaItemViewModel.applyMediaListCoroutine(mediaList: List<MediaItem>) {
    ConnectionCheck.awaitDataSource(getApplication())
        .applyChanges(mediaList, mediaList)
}
