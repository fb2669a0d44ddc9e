package app.billing

import android.app.Application
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageRepository.fetchRefresh(count: Int) {
    val ds = MediaDataSource.getInstance(getApplication<Application>())
    if (ds.isDataPreloading) return
    // loadGrouped runs on IO; resultSet is replaced after it returns.
    resultSet.value = withContext(Dispatchers.IO) {
        ds.loadGrouped(count)
    }
}
