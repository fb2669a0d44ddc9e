package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun updateList(
    repo: MediaViewModel,
    entry: List<MediaItem>,
    b: Boolean,
    image: ListStore,
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    // Returns without touching the list while preloading; b is passed through unchanged.
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.repository.applyFilter(entry, b, image)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ListUpdateJob(
    private val repo: MediaViewModel,
    private val entry: List<MediaItem>,
    private val b: Boolean,
    private val image: ListStore,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateList(repo, entry, b, image)
}
