package app.geocode

import android.database.ContentObserver
import android.os.Handler

/** Watches the media store's images and videos; any change asks the repository for a refresh. */
class RepositoryObserver(private val repository: MediaRepository, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        repository.refreshAll()
    }
}
