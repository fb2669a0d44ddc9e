package app.loader

import adjust.ConnectionCheck
import android.app.Application
import app.gallery.data.loadSecond
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the second result set on the IO dispatcher and posts it to the view model's live data
internal fun LoaderViewModel.secondLoad(): suspend CoroutineScope.() -> Unit = {
    val liveData = secondResult
    val application: Application = application()
    val database = ConnectionCheck.check(application)
    val result = withContext(Dispatchers.IO, loadSecond(database))
    liveData.setValue(result)
}
