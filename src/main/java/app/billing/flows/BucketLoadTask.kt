package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.lookupText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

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
        dataSource.lookupText(bucketId)
    }
    // Posted only after the IO lookup returns.
    state.value = v
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class BucketLoadTask(
    private val vm: MediaViewModel,
    private val bucketId: String,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = bucketLoadTask(vm, bucketId)
}
