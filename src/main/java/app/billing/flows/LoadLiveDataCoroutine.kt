package app.billing.flows

import adjust.ConnectionCheck
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MediaViewModel.loadLiveDataCoroutine() {
    // Loads on the IO dispatcher, then assigns changeResult back on the caller's context.
    changeResult.value =
        ConnectionCheck.awaitDataSource(getApplication())
            .let { dataSource ->
                withContext(IoDispatcher.INSTANCE) { dataSource.loadLiveData() }
            }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class LoadLiveDataCoroutine(
    private val vm: MediaViewModel,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.loadLiveDataCoroutine()
}
