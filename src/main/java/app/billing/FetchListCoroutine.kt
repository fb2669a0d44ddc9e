package app.billing

import android.app.Application
import adjust.ConnectionCheck
import app.album.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ImageRepository.fetchList(path: String, names: List<MediaItem>) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    // Read once, before switching to IO, so the background query uses this store.
    val store = this.store
    withContext(Dispatchers.IO) {
        ds.repository.performSearch(path, names, store)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class FetchListCoroutine(
    private val repo: ImageRepository,
    private val path: String,
    private val names: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.fetchList(path, names)
}
