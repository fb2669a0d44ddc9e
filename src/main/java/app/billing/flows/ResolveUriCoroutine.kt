package app.billing.flows

import adjust.ConnectionCheck
import android.net.Uri
import app.gallery.data.resolveUri
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext

suspend fun MediaItemViewModel.resolveUriCoroutine(uri: Uri) {
    val dataSource = ConnectionCheck.awaitDataSource(getApplication())
    if (dataSource.isDataPreloading) return

    // A null result leaves liveData unchanged; otherwise it is set on the caller's context.
    withContext(IoDispatcher.dispatcher) {
        dataSource.resolveUri(uri)
    }?.let { liveData.value = it }

}
