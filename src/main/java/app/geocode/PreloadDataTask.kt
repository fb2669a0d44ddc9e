package app.geocode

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
            repository.albumCache.isDirty = true
            repository.trashCache.isDirty = true
            repository.imageCache.isDirty = true
            repository.videoCache.isDirty = true
            repository.allMediaCache.isDirty = true
            repository.trashImageCache.isDirty = true
            repository.trashVideoCache.isDirty = true
            repository.trashAllCache.isDirty = true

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
