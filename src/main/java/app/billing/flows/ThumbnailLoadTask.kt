/*
 * Fetches an album's items on the IO dispatcher, counts their media types and publishes them to
 * vm.albums as a change. When saveThumb is set and the list is non-empty, it then publishes a
 * second change. That change is built from e_2.l with the given width and height, and its media
 * types are counted too. Nothing runs while the data source is preloading.
 */
package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import media.MediaListChange
import com.bumptech.glide.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun thumbnailLoadTask(
    vm: MediaViewModel,
    option: AlbumItem,
    saveThumb: Boolean,
    thumbWidth: Int,
    thumbHeight: Int
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    if (dataSource.isDataPreloading) {
        return
    }
    val listFetched = withContext(Dispatchers.IO) {
        dataSource.repository.getAlbumItemsList(option)
    }
    // The copy is a separate list from listFetched, and both go into the change.
    val list = ArrayList(listFetched)
    val albumListUpdate = MediaListChange(list, listFetched, 3)
    vm.countMediaTypes(list, albumListUpdate)
    val l = vm.albums
    l.value = albumListUpdate
    if (saveThumb && list.size > 0) {
        val thumbList = e_2.l(thumbWidth, thumbHeight, list)
        val update = MediaListChange(thumbList, listFetched, 3)
        vm.countMediaTypes(thumbList, update)
        // Observers receive two successive values: the full list first, then the derived one.
        l.value = update
    }
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ThumbnailLoadTask(
    private val vm: MediaViewModel,
    private val option: AlbumItem,
    private val saveThumb: Boolean,
    private val thumbWidth: Int,
    private val thumbHeight: Int,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = thumbnailLoadTask(vm, option, saveThumb, thumbWidth, thumbHeight)
}
