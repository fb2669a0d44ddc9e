package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.MediaDataSource
import app.sort.SortManager
import media.MediaListChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun fetchIndexed(
    repo: MediaViewModel,
    pos: Int,
    item: SortManager?
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    if (ds.isDataPreloading()) return
    // On IO, as the album list reads the pinned albums from the database.
    val mediaItems = withContext(Dispatchers.IO) { ds.queryRange(pos, 1, item) }
    val change = MediaListChange(mediaItems)
    repo.countMediaTypes(mediaItems, change)
    repo.resultState.postValue(change)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class IndexedFetchJob(
    private val repo: MediaViewModel,
    private val pos: Int,
    private val item: SortManager?,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetchIndexed(repo, pos, item)
}
