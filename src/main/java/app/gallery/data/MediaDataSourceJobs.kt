package app.gallery.data

import app.album.AlbumItem
import app.album.FolderItem
import app.album.GalleryItem
import app.album.MediaItem
import app.album.VideoItem
import app.geocode.ListStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The data source's suspending jobs. Each one hands its media to the repository, which runs it
// under its lock; the lists are cast from the callers' untyped lists.

/** Counts a view of an image (videos are not counted), on the IO dispatcher. */
suspend fun MediaDataSource.preloadForItem(item: MediaItem) {
    if (item is VideoItem) return
    withContext(Dispatchers.IO) { repository.bumpViewCount(item) }
}

/** Deletes the media for good, files and rows, reporting progress to store when given. */
@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.preloadItemsWith(items: List<*>, store: ListStore?) {
    withContext(Dispatchers.IO) { persistItems(items as List<MediaItem>, store) }
}

/** Flags the media as recycled and takes them off the visible lists. */
@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.preloadItems(items: List<*>) {
    withContext(Dispatchers.IO) { repository.markItemsTrashed(items as List<MediaItem>) }
}

/** Deletes the media for good, without progress (the single-item and non-scoped paths). */
suspend fun MediaDataSource.updateItems(items: List<*>) = preloadItemsWith(items, null)

suspend fun MediaDataSource.acknowledgePurchases(items: List<*>) = preloadItemsWith(items, null)

/** Re-reads the media from the media store and keeps the changed ones in the lists. */
suspend fun MediaDataSource.updateItems(items: List<MediaItem>, store: ListStore) =
    repository.processUpdates(items, store)

/** Moves the media into the album; gives the items as they were and as they are now. */
@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.moveItems(album: AlbumItem, items: List<*>, store: ListStore?): Pair<List<MediaItem>, List<MediaItem>> {
    val halves = repository.performAlbumMove(album, items as List<MediaItem>, store) as List<List<MediaItem>>
    return Pair(halves[0], halves[1])
}

/** Copies the media into the album of that name; gives the items as they were and the copies. */
@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.resolveNames(albumName: String, items: List<MediaItem>, store: ListStore?): List<List<MediaItem>> =
    repository.performSearch(albumName, items, store) as List<List<MediaItem>>

/** Moves the media into the private folder; gives the ones moved. */
@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.loadMediaList(items: List<*>, store: ListStore?): List<MediaItem> {
    // A copy: the caller's list is the live selection, which the screen may clear meanwhile.
    val list = ArrayList(items as List<MediaItem>)
    repository.insertAll(list, store)
    return list.filter { it.privatePath != null }
}

@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.queryTask(items: List<*>): List<MediaItem> = syncListItems(items as List<MediaItem>, null)

/** Moves the media into the vault, or those already in it back out to their folders; gives the ones moved. */
suspend fun MediaDataSource.syncListItems(items: List<MediaItem>, store: ListStore?): List<MediaItem> {
    val (hidden, shown) = items.partition { it.isPrivate }
    return loadMediaList(shown, store) + moveOutOfPrivate(hidden)
}

/** Each file goes back to its old path with a new media store row; its vault row leaves cgallery-db. */
private suspend fun MediaDataSource.moveOutOfPrivate(items: List<MediaItem>): List<MediaItem> {
    if (items.isEmpty()) return items
    val rows = items.map { it.copy() }
    val moved = withContext(Dispatchers.IO) {
        app.privacy.PrivateVault.moveOutOfPrivate(context.contentResolver, items).also { moved ->
            val dao = repository.database as app.media.dao.MediaDao
            for (i in items.indices) {
                if (moved.none { it === items[i] }) continue
                val row = rows[i]
                if (row is app.album.ImageItem) dao.deleteImage(row) else if (row is VideoItem) dao.deleteVideo(row)
            }
        }
    }
    refreshAll()
    return moved
}

/** Moves the media into the recycle bin folder. */
@Suppress("UNCHECKED_CAST")
suspend fun MediaDataSource.submitTask(items: List<*>) {
    repository.insertItems(items as List<MediaItem>, null)
}

/** A search result's media, newest first. */
object RefreshSourceTask {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun executeRefresh(dataSource: MediaDataSource, folder: FolderItem): List<MediaItem> =
        (folder.items as List<MediaItem>).sortedWith(MediaItem.COMPARATOR)
}

/** A time or place group's media, newest first. */
object LoadPreviewTask {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun loadPreview(dataSource: MediaDataSource, group: GalleryItem): List<MediaItem> =
        (group.items as List<MediaItem>).sortedWith(MediaItem.COMPARATOR)
}

/** Takes the media out of the recycle bin. */
object ResolveMediaTask {
    @JvmStatic
    suspend fun resolveTypesForItems(dataSource: MediaDataSource, items: List<MediaItem>) =
        dataSource.repository.resetItems(items)
}
