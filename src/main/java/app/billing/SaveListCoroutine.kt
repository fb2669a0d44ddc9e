/*
 * Returns early while the data source is preloading. Otherwise it passes the items to
 * preloadItemsWith with a null store. This runs on the caller's dispatcher, with no switch to IO.
 */
package app.billing

import app.gallery.data.preloadItemsWith
import android.app.Application
import app.album.MediaItem
import adjust.ConnectionCheck
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun FileRepository.saveList(items: List<MediaItem>) {
    val ds = ConnectionCheck.getDataSource(getApplication<Application>())
    if (ds.isDataPreloading) return
    ds.preloadItemsWith(items, null)
}

/** Launchable form of saveList (deletes the media for good). */
class SaveListCoroutine(
    private val repo: FileRepository,
    private val items: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repo.saveList(items)
}
