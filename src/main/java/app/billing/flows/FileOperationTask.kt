package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem

internal suspend fun fileOperationTask(
    vm: MediaItemViewModel,
    mediaItem: MediaItem
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Runs without a preloading check or IO switch, on the caller's dispatcher.
    dataSource.preloadForItem(mediaItem)
}
