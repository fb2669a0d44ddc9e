/*
 * Passes the given media items, the grouped flag and the optional sort order unchanged to the
 * repository's applyFilter on the IO dispatcher. Nothing is returned or published here, so the
 * effect depends on the repository. The call is skipped while the data source is still preloading.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.geocode.ListStore
import app.album.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun mediaQueryTask(
    vm: MediaItemViewModel,
    bucketIds: List<MediaItem>,
    grouped: Boolean,
    sortOrder: ListStore?
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    if (dataSource.isDataPreloading) {
        return
    }
    withContext(Dispatchers.IO) {
        dataSource.repository.applyFilter(bucketIds, grouped, sortOrder)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class MediaQueryTask(
    private val vm: MediaItemViewModel,
    private val items: List<MediaItem>,
    private val grouped: Boolean,
    private val sortOrder: ListStore?,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = mediaQueryTask(vm, items, grouped, sortOrder)
}
