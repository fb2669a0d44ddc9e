package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.geocode.ListStore

internal suspend fun syncMediaTask(
    vm: MediaViewModel,
    bucketIds: List<MediaItem>,
    sortOrder: ListStore
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Skips the preload request while the data source is already preloading.
    if (dataSource.isDataPreloading) {
        return
    }
    dataSource.preloadItemsWith(bucketIds, sortOrder)
}
