package app.geocode

import android.provider.MediaStore
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.album.VideoItemMapper
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class PreloadDataTask(
    private val repository: MediaRepository,
    private val startTime: Long
) {
    suspend fun execute(scope: CoroutineScope) {
        val q1 = scope.async { loadMediaStore(repository) }
        val q2 = scope.async { loadMediaStoreCache(repository) }
        q1.await()
        q2.await()

        // Cached lists are marked dirty when the system language differs from the stored one.
        val currentLanguage = repository.settings?.let {
            it.defaultPrefs?.getString("key_prefs_current_language", null) == Locale.getDefault().language
        } ?: true
        repository.isPendingUpdate = !currentLanguage

        if (!currentLanguage) {
            repository.albumCache.dirty = true
            repository.trashCache.dirty = true
            repository.imageCache.loading = true
            repository.videoCache.loading = true
            repository.allMediaCache.loading = true
            repository.trashImageCache.loading = true
            repository.trashVideoCache.loading = true
            repository.trashAllCache.loading = true

            // The new language is stored only after the caches are marked dirty.
            repository.settings?.defaultPrefs?.edit()?.apply {
                putString("key_prefs_current_language", Locale.getDefault().language)
                apply()
            }
        }

        val q3 = scope.async { ImageStoreUpdateCoroutine(repository).invoke(this) }
        val q4 = scope.async { VideoStoreUpdateCoroutine(repository).invoke(this) }
        // The full preload runs on IO while the store updates run in the caller's scope.
        withContext(Dispatchers.IO) {
            PreloadAllTask(repository).execute(this)
        }
        q3.await()
        q4.await()

        // Set only after every load and update above has finished.
        repository.isDirty = true
        repository.isMediaScanComplete = true
    }
}

// Reads every image from MediaStore, newest first, and publishes the list sorted by date as
// sortedImages. A failed query is only printed; sortedImages then keeps its previous list.
private fun loadMediaStore(repository: MediaRepository) {
    val cursor = try {
        repository.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.PROJECTION, null, null, "datetaken DESC, _id DESC")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } ?: return
    val list = ArrayList<MediaItem>()
    // Rows the creator rejects are dropped.
    while (cursor.moveToNext()) ImageItem.createFromCursor(cursor, false)?.let { list.add(it) }
    // Reset the column indices cached while reading the cursor
    ImageItem.resetColumnIndexes()
    Collections.sort(list, MediaItem.DATE_COMPARATOR)
    repository.sortedImages = list
    cursor.close()
}

// The same for videos, published as sortedVideos.
private fun loadMediaStoreCache(repository: MediaRepository) {
    val cursor = try {
        repository.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoItem.PROJECTION, null, null, "datetaken DESC, _id DESC")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } ?: return
    val list = ArrayList<MediaItem>()
    while (cursor.moveToNext()) VideoItem.createFromCursor(cursor, false)?.let { list.add(it) }
    VideoItemMapper.resetColumnIndexes()
    Collections.sort(list, MediaItem.DATE_COMPARATOR)
    repository.sortedVideos = list
    cursor.close()
}
