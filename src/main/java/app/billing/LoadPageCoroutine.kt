package app.billing

import android.app.Application
import adjust.ConnectionCheck
import app.gallery.data.albumContents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun AppRepository.loadPage(path: String, offset: Int, pageSize: Int) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    // While preloading, mediaData keeps its old value.
    if (ds.isDataPreloading) return
    // The query runs on IO; mediaData is set in the caller's context once it returns.
    mediaData.value = withContext(Dispatchers.IO) {
        ds.albumContents(path, offset, pageSize)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadPageCoroutine(
    private val repo: AppRepository,
    private val path: String,
    private val offset: Int,
    private val pageSize: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.loadPage(path, offset, pageSize)
}
