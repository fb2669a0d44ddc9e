package app.billing.flows

import adjust.ConnectionCheck
import android.net.Uri
import app.gallery.data.lookupUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun uriLoadTask(
    vm: LiveDataViewModel,
    uri: Uri,
    text: String?
) {
    val liveData = vm.liveData
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    // The lookup runs on IO, and the result is posted only after it returns.
    val v = withContext(Dispatchers.IO) {
        dataSource.lookupUri(uri, text)
    }
    liveData.setValue(v)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class UriLoadTask(
    private val vm: LiveDataViewModel,
    private val uri: Uri,
    private val text: String?,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = uriLoadTask(vm, uri, text)
}
