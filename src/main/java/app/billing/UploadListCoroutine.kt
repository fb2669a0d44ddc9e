package app.billing

import app.gallery.data.preloadItemsWith
import android.app.Application
import app.album.MediaItem
import adjust.ConnectionCheck
import app.geocode.ListStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun AppRepository.uploadList(list: List<MediaItem>, store: ListStore) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    // While a preload runs, this returns silently and the list is dropped.
    if (ds.isDataPreloading) return
    ds.preloadItemsWith(list, store)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class UploadListCoroutine(
    private val repo: AppRepository,
    private val list: List<MediaItem>,
    private val store: ListStore,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.uploadList(list, store)
}
