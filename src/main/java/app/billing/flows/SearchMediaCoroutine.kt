package app.billing.flows

import adjust.ConnectionCheck
import app.gallery.data.searchMedia
import app.media2.IoDispatcher
import kotlinx.coroutines.withContext

suspend fun MediaViewModel.searchMediaCoroutine(query: String) {
    // Unlike most flows here, this runs even while the data source is preloading.
    loading.value = ConnectionCheck.awaitDataSource(getApplication()).let { dataSource ->
        withContext(IoDispatcher.dispatcher) {
            dataSource.searchMedia(query)
        }
    }
}
