package app.billing.flows

import adjust.ConnectionCheck
import android.app.Application
import android.content.Context
import app.album.MediaItem
import app.media.MediaType
import app.media.dao.MediaDao
import app.support.TrashedMediaHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaListChange
import kotlin.coroutines.Continuation

/**
 * Loads the recycle bin's items, newest first, and publishes them on [MediaViewModel.albums]: the
 * media store's trash from Android 11 (items past their deadline left out), the app's recycled
 * rows before.
 */
class LoadRecycleBinCoroutine(
    private val vm: MediaViewModel,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = vm.getApplication<Application>()
        val items = withContext(Dispatchers.IO) { recycleBinItems(app) }
        val change = MediaListChange(ArrayList<MediaItem>(items), items)
        vm.countMediaTypes(change.items, change)
        vm.albums.value = change
    }
}

/** The recycle bin's items, newest first (what the bin screen lists and the Albums tab counts). */
fun recycleBinItems(app: Context): ArrayList<MediaItem> {
    val list = ArrayList<MediaItem>()
    if (MediaType.isAtLeastR()) {
        list.addAll(TrashedMediaHelper.getTrashedImages(app.contentResolver))
        list.addAll(TrashedMediaHelper.getTrashedVideos(app.contentResolver))
    } else {
        val dao = ConnectionCheck.getDataSource(app).repository.database as MediaDao
        list.addAll(dao.images.filter { it.isRecycled })
        list.addAll(dao.videos.filter { it.isRecycled })
    }
    list.sortWith(MediaItem.COMPARATOR)
    return list
}
