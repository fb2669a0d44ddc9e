package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.TextLookupJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bucketLoadTask(
    vm: MediaViewModel,
    bucketId: String
) {
    val state = vm.mediaItems
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // While preloading, nothing is fetched or posted to mediaItems.
    if (dataSource.isDataPreloading) {
        return
    }
    val v = withContext(Dispatchers.IO) {
        TextLookupJob.loadForBucket(dataSource, bucketId)
    }
    // Posted only after the IO lookup returns.
    state.j(v)
}
