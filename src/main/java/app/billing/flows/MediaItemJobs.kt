package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.album.MediaItem
import app.gallery.data.ResolveMediaTask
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

/** Copies the media into the album (processMediaSelectionCoroutine); the originals stay. */
class CopyItemsJob(
    private val vm: MediaItemViewModel,
    private val album: AlbumItem,
    private val items: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.processMediaSelectionCoroutine(album, items)
}
