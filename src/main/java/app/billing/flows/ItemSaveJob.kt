package app.billing.flows

import adjust.ConnectionCheck
import app.geocode.ListStore
import app.gallery.data.MediaDataSource
import app.album.AlbumItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun saveItem(
    repo: MediaViewModel,
    entry: AlbumItem,
    phone: String,
    image: ListStore
) {
    val ds = ConnectionCheck.getDataSource(repo.getApplication())
    // While data is preloading this returns early, so ItemTask is not called.
    if (ds.isDataPreloading()) return
    withContext(Dispatchers.IO) {
        ds.repository.refreshAlbum(entry, phone, image)
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ItemSaveJob(
    private val repo: MediaViewModel,
    private val entry: AlbumItem,
    private val phone: String,
    private val image: ListStore,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveItem(repo, entry, phone, image)
}
