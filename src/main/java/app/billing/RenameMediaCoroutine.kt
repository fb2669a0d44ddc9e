package app.billing

import adjust.ConnectionCheck
import android.app.Application
import app.album.MediaItem
import app.result.ResultSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Renames the item through the repository, as fetchSingleProduct does for MediaItemViewModel,
 * and hands the renamed item to sink; a failed rename (null) reaches no one. Skipped while
 * preloading.
 */
suspend fun FileRepository.renameMedia(item: MediaItem, newName: String, newPath: String, sink: ResultSink) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    val result = withContext(Dispatchers.IO) { ds.repository.updateItem(item, newName, newPath) }
    result?.let { sink.updateMediaInfo(it) }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class RenameMediaCoroutine(
    private val repo: FileRepository,
    private val item: MediaItem,
    private val newName: String,
    private val newPath: String,
    private val sink: ResultSink,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.renameMedia(item, newName, newPath, sink)
}
