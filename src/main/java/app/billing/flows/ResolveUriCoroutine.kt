package app.billing.flows

import adjust.ConnectionCheck
import android.net.Uri
import app.gallery.data.resolveUri
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun MediaItemViewModel.resolveUriCoroutine(uri: Uri) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    if (dataSource.isDataPreloading) return

    // A null result leaves liveData unchanged; otherwise it is set on the caller's context.
    withContext(IoDispatcher.INSTANCE) {
        dataSource.resolveUri(uri)
    }?.let { liveData.value = it }

}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ResolveUriCoroutine(
    private val vm: MediaItemViewModel,
    private val uri: Uri,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.resolveUriCoroutine(uri)
}
