package app.billing

import app.gallery.data.loadGroupedMedia
import android.app.Application
import adjust.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun ImageRepository.fetchRefresh(count: Int) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    // loadGrouped runs on IO; resultSet is replaced after it returns.
    resultSet.value = withContext(Dispatchers.IO) {
        ds.loadGroupedMedia(count)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class FetchRefreshCoroutine(
    private val repo: ImageRepository,
    private val count: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.fetchRefresh(count)
}
