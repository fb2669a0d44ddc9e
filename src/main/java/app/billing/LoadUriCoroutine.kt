package app.billing

import android.app.Application
import android.net.Uri
import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun FileRepository.loadUri(uri: Uri, path: String?) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    // Runs on IO; loadResult stays unchanged if preloading caused the early return.
    loadResult.value = withContext(Dispatchers.IO) {
        ds.repository.getMediaPosition(uri, path)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadUriCoroutine(
    private val repo: FileRepository,
    private val uri: Uri,
    private val path: String?,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.loadUri(uri, path)
}
