package app.billing

import android.app.Application
import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ImageRepository.prefetch() {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    // fetch runs on IO, and this waits for it to finish.
    withContext(Dispatchers.IO) {
        ds.refreshAll()
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class PrefetchCoroutine(
    private val repo: ImageRepository,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.prefetch()
}
