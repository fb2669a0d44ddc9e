package app.media

import android.content.ContentResolver
import app.album.AlbumItem
import app.album.MediaItem
import app.geocode.ListStore
import app.geocode.MediaRepository
import app.media.dao.AppDatabase

/**
 * Adds media to albums for the repository and keeps its visible lists in step: MediaManager does
 * the file work and gives back the items as they were and as they are now.
 */
class InflateRequest(val database: AppDatabase, val resolver: ContentResolver, val repository: MediaRepository) {

    /** Copies the media into the album ("copy to album"): the originals stay, the copies join the lists. */
    @Suppress("UNCHECKED_CAST")
    fun addToAlbum(list: List<MediaItem>?, album: AlbumItem?, source: ListStore?) {
        if (list == null || album == null) return
        val copier = MediaManager(resolver, database).apply { keepSource = true }
        val halves = copier.updateMediaItems(ArrayList(list), album, source) as List<List<MediaItem>>
        repository.replaceItems(emptyList(), halves[1])
    }

    /** Moves the media into a new album of that name under the root folder. */
    @Suppress("UNCHECKED_CAST")
    fun modify(source: ListStore?, name: String?, list: List<MediaItem>?) {
        if (list == null || name == null) return
        val halves = MediaManager(resolver, database).copyMediaItems(source, name, ArrayList(list)) as List<List<MediaItem>>
        repository.replaceItems(halves[0], halves[1])
    }
}
