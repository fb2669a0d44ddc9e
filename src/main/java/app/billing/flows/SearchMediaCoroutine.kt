package app.billing.flows

import adjust.ConnectionCheck
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MediaViewModel.searchMediaCoroutine(query: String) {
    // Unlike most flows here, this runs even while the data source is preloading.
    loading.value = ConnectionCheck.awaitDataSource(getApplication()).let { dataSource ->
        withContext(IoDispatcher.INSTANCE) {
            dataSource.searchMedia(query)
        }
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class SearchMediaCoroutine(
    private val vm: MediaViewModel,
    private val query: String,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.searchMediaCoroutine(query)
}
