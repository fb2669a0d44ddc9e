package app.billing.flows

import adjust.ConnectionCheck
import app.album.MediaItem
import app.gallery.data.MediaDataSource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Hands [mediaSet] to the shared [MediaDataSource].
 */
suspend fun MediaViewModel.replaceMediaList(mediaSet: List<MediaItem>) {
    // No preloading check, so the list is replaced even mid-preload.
    ConnectionCheck.getDataSource(getApplication()).deleteBatch(mediaSet)
}

/** Launchable form of the call above, as the callers build it: the block runs it once in the launching scope. */
class ReplaceMediaList(
    private val vm: MediaViewModel,
    private val mediaSet: List<MediaItem>,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.replaceMediaList(mediaSet)
}
