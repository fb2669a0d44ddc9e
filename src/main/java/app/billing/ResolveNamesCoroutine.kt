package app.billing

import app.gallery.data.resolveNames
import android.app.Application
import app.album.MediaItem
import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ImageRepository.resolveNames(type: String, items: List<MediaItem>) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    val store = this.store
    val result = withContext(Dispatchers.IO) {
        ds.resolveNames(type, items, store)
    }
    // result must hold at least two entries; they are applied in the caller's context after the IO
    // work.
    ds.applyChanges(result[0], result[1])
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ResolveNamesCoroutine(
    private val repo: ImageRepository,
    private val type: String,
    private val items: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.resolveNames(type, items)
}
