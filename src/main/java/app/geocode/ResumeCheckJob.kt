/*
 * Waits for the media scan, clears the running flag, then runs a queued full refresh or, if none
 * is queued, the language-change refresh.
 */
package app.geocode

class ResumeCheckJob(
    private val repository: MediaRepository
) {
    suspend fun execute() {
        repository.waitForMediaScan()
        repository.isRefreshRunning = false

        if (repository.isRefreshQueued) {
            repository.isRefreshQueued = false
            repository.refreshAll()
        } else {
            repository.refreshOnLanguageChange()
        }
    }
}
