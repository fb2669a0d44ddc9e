package app.billing.flows

import adjust.ConnectionCheck
import android.net.Uri
import app.gallery.data.UriLookupCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uriLoadTask(
    vm: LiveDataViewModel,
    uri: Uri,
    text: String
) {
    val liveData = vm.liveData
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // The lookup runs on IO, and the result is posted only after it returns.
    val v = withContext(Dispatchers.IO) {
        UriLookupCoroutine.lookup(dataSource, uri, text)
    }
    liveData.setValue(v)
}
