package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.QueryMediaTask
import app.geocode.ListStore
import app.album.AlbumItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun mediaQueryTask(
    vm: MediaItemViewModel,
    bucketIds: List<AlbumItem>,
    grouped: Boolean,
    sortOrder: ListStore
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Skipped while preloading.
    if (dataSource.isDataPreloading) {
        return
    }
    // The query's return value is discarded; nothing is posted from here.
    withContext(Dispatchers.IO) {
        QueryMediaTask.executeQuery(dataSource, bucketIds, grouped, sortOrder)
    }
}
