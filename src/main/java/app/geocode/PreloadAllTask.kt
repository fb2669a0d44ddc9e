/*
 * Starts six preload coroutines in the given scope, one each for albums, images, videos, recent,
 * trash and pending, and returns only after all have finished.
 */
package app.geocode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PreloadAllTask(
    private val repository: MediaRepository
) {
    suspend fun execute(scope: CoroutineScope) {
        // All six loads start together and are then awaited in order.
        val j1 = scope.async { preloadAlbums(repository) }
        val j2 = scope.async { preloadImages(repository) }
        val j3 = scope.async { preloadVideos(repository) }
        val j4 = scope.async { preloadRecent(repository) }
        val j5 = scope.async { preloadTrash(repository) }
        val j6 = scope.async { preloadPending(repository) }

        // A load that throws rethrows at its await, so later awaits are skipped.
        j1.await()
        j2.await()
        j3.await()
        j4.await()
        j5.await()
        j6.await()
    }
}
