package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.album.MediaItem
import app.gallery.data.ResolveMediaTask
import app.gallery.data.resolveNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// Launchable forms of the detail screen's media jobs, as MediaItemViewModel builds them: each
// block runs its flow once in the launching scope.

/** Deletes the media for good (submitMediaCoroutine). */
class SubmitMediaJob(
    private val vm: MediaItemViewModel,
    private val mediaList: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.submitMediaCoroutine(mediaList)
}

/** Flags the media as recycled and takes them off the lists (deleteMediaCoroutine). */
class RecycleMediaJob(
    private val vm: MediaItemViewModel,
    private val mediaList: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.deleteMediaCoroutine(mediaList)
}

/** Takes the media out of the recycle bin in the index (ResolveMediaTask), on the IO dispatcher. */
class RestoreItemsJob(
    private val vm: MediaItemViewModel,
    private val mediaList: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
        withContext(Dispatchers.IO) { ResolveMediaTask.resolveTypesForItems(dataSource, mediaList) }
    }
}

/** Puts the media, as they are now, in place of their old entries in the lists (applyMediaListCoroutine). */
class ApplyMediaListJob(
    private val vm: MediaItemViewModel,
    private val mediaList: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.applyMediaListCoroutine(mediaList)
}

/**
 * Copies the media into the album through the data source, as ResolveNamesCoroutine does for the
 * album screens, and applies the two halves it gives to the lists. Skipped while preloading.
 */
class CopyItemsJob(
    private val vm: MediaItemViewModel,
    private val album: AlbumItem,
    private val items: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ds = ConnectionCheck.getDataSource(vm.getApplication())
        if (ds.isDataPreloading) return
        val name = album.name ?: return
        val result = withContext(Dispatchers.IO) { ds.resolveNames(name, items, null) }
        ds.applyChanges(result[0], result[1])
    }
}
