package app.billing.flows

import app.gallery.data.preloadForItem
import adjust.ConnectionCheck
import app.album.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun fileOperationTask(
    vm: MediaItemViewModel,
    mediaItem: MediaItem
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // Runs without a preloading check or IO switch, on the caller's dispatcher.
    dataSource.preloadForItem(mediaItem)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class FileOperationTask(
    private val vm: MediaItemViewModel,
    private val mediaItem: MediaItem,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fileOperationTask(vm, mediaItem)
}
