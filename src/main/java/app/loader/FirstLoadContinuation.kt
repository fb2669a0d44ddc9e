package app.loader

import adjust.ConnectionCheck
import android.app.Application
import app.gallery.data.loadFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the first result set on the IO dispatcher and posts it to the view model's live data
internal fun LoaderViewModel.firstLoad(): suspend CoroutineScope.() -> Unit = {
    val liveData = firstResult
    val application: Application = application()
    val database = ConnectionCheck.check(application)
    val result = withContext(Dispatchers.IO, loadFirst(database))
    liveData.setValue(result)
}
