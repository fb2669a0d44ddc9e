package app.billing.flows

import app.gallery.data.submitTask
import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun queryList(
    repo: MediaItemViewModel,
    entry: List<MediaItem>
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    // Does nothing while preloading; otherwise submits the pairs on IO.
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.submitTask(entry)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ListQueryJob(
    private val repo: MediaItemViewModel,
    private val entry: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = queryList(repo, entry)
}
