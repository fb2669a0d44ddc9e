package app.billing

import android.app.Application
import app.gallery.data.MediaDataSource

suspend fun CacheRepository.clearCache() {
    // Not guarded by the preloading check, unlike the other calls here.
    MediaDataSource.getInstance(getApplication<Application>()).delete()
}
