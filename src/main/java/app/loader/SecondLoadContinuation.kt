package app.loader

import adjust.ConnectionCheck
import android.app.Application
import app.media.dao.MediaDao
import app.shell.Bridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the second result set on the IO dispatcher and posts it to the view model's live data
internal fun LoaderViewModel.secondLoad(): suspend CoroutineScope.() -> Unit = {
    val liveData = secondResult
    val application: Application = application()
    val database = ConnectionCheck.check(application)
    val result = withContext(Dispatchers.IO) { Bridge(database.repository.database as MediaDao).buildMemories(0) }
    liveData.setValue(result)
}
