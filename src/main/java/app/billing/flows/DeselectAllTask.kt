package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.ResolveMediaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun deselectAllTask(
    selectedItems: List<MediaItem>,
    vm: MediaViewModel
) {
    // Selection flags are cleared before the IO step, so it only sees deselected items.
    for (item in selectedItems) {
        item.isRecycled = false
    }
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    withContext(Dispatchers.IO) {
        ResolveMediaTask.resolveTypesForItems(dataSource, selectedItems)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class DeselectAllTask(
    private val vm: MediaViewModel,
    private val selectedItems: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deselectAllTask(selectedItems, vm)
}
