/*
 * Runs the preload inside coroutineScope, which returns only after every coroutine started in it
 * has ended, and only then runs the resume check.
 */
package app.geocode

import app.security.SecurePrefs
import kotlinx.coroutines.coroutineScope

internal suspend fun initializeRecycleBin(repository: MediaRepository) {

    // Settings must be assigned before the preload runs.
    repository.settings = SecurePrefs.getInstance(repository.mApplicationContext)
    coroutineScope { PreloadDataTask(repository, System.currentTimeMillis()).execute(this) }
    ResumeCheckJob(repository).execute()
}
