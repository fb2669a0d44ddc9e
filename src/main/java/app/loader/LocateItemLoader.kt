/*
 * Builds the list for targetId from the item store, sets StateHolder's preload position to
 * targetItem's index, then publishes the list through refreshState.
 */
package app.loader

import android.app.Application
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import app.gallery.data.StateHolder
import app.query.QueryResultList
import java.util.Collections

class LocateItemLoader(
    private val grain: GrainAlgorithm,
    private val targetId: Int,
    private val targetItem: MediaItem?
) {

    suspend fun load() {
        val application = grain.getApplication<Application>()
        val database = MediaDataSource.getInstance(application)

        val state = StateHolder

        val album: List<MediaItem> = QueryResultList(database.repository.index.itemStore, targetId)

        if (targetItem != null) {
            // binarySearch relies on album being sorted by MediaItem.ORDER; any negative result,
            // meaning not found, sets position 0, and a null targetItem leaves preloadState
            // unchanged.
            val position = Collections.binarySearch(album, targetItem, MediaItem.ORDER.comparator())
            if (position >= 0) {
                state.preloadState.value = position
            } else {
                state.preloadState.value = 0
            }
        }

        state.refreshState.value = album
    }
}
