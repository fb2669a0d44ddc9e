package app.billing.flows

import adjust.ConnectionCheck
import app.album.FolderItem
import app.gallery.data.RefreshSourceTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun dataRefreshTask(
    vm: MediaViewModel,
    folderItem: FolderItem
) {
    val l = vm.albumDetails
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Runs even while the source is preloading, unlike the tasks with that check.
    val result = withContext(Dispatchers.IO) {
        RefreshSourceTask.executeRefresh(dataSource, folderItem)
    }
    l.value = result
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class DataRefreshTask(
    private val vm: MediaViewModel,
    private val folderItem: FolderItem,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dataRefreshTask(vm, folderItem)
}
