package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun lookupItem(
    repo: MediaViewModel,
    item: MediaItem,
    phone: String
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    // Runs on IO with no preloading check.
    withContext(Dispatchers.IO) {
        ds.repository.updateMediaTag(item, phone)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ItemLookupJob(
    private val repo: MediaViewModel,
    private val item: MediaItem,
    private val phone: String,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = lookupItem(repo, item, phone)
}
