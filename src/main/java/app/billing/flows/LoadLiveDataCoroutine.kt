package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.loadLiveData
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext

suspend fun MediaViewModel.loadLiveDataCoroutine() {
    // Loads on the IO dispatcher, then assigns changeResult back on the caller's context.
    changeResult.value =
        ConnectionCheck.awaitDataSource(getApplication())
            .let { dataSource ->
                withContext(IoDispatcher.dispatcher) { dataSource.loadLiveData() }
            }
}
