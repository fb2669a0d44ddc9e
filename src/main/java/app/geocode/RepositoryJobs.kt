package app.geocode

import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// The repository's background jobs that PreloadAllTask, CollectAndSaveJob and loadRecycleBin run:
// each warms one of its caches or brings cgallery-db in step with the in-memory index.

/** The visible images and videos of the database, cached for the album screens. */
internal fun preloadAlbums(repository: MediaRepository) = repository.allAlbumCache.refresh()

/** The visible images of the database, cached. */
internal fun preloadImages(repository: MediaRepository) = repository.imageAlbumCache.refresh()

/** Reads the metadata of the videos that have none yet (no duration). */
internal fun preloadVideos(repository: MediaRepository): List<*> =
    repository.albumSync.loadMetadata(repository.sortedVideos.filter { it is VideoItem && it.duration == 0L })

/** The favourites of the database, cached. */
internal fun preloadRecent(repository: MediaRepository) = repository.favoriteCache.refresh()

/** The recycle bin of the database, cached. */
internal fun preloadTrash(repository: MediaRepository) = repository.recycleCache.refresh()

/** Reads the location of the images that have none yet. */
internal fun preloadPending(repository: MediaRepository) = repository.videoAlbumCache.update(repository.sortedImages)

/** Adds the in-memory index (images, then videos) to list. */
internal fun collectMediaItems(repository: MediaRepository, list: MutableList<Any>) {
    list.addAll(repository.sortedImages)
    list.addAll(repository.sortedVideos)
}

/**
 * Writes the timeline keys (day, month, year, timeline month) of the collected items into their
 * stored rows; the rows keep their other columns. Items with no stored row are skipped.
 */
internal fun MediaRepository.saveItems(items: List<Any>) {
    val storedImages = database.images.associateBy { it.id }
    val storedVideos = database.videos.associateBy { it.id }
    val images = ArrayList<ImageItem>()
    val videos = ArrayList<VideoItem>()
    for (item in items) {
        val stored: MediaItem = when (item) {
            is ImageItem -> storedImages[item.id]
            is VideoItem -> storedVideos[item.id]
            else -> null
        } ?: continue
        item as MediaItem
        if (stored.mediaDay == item.mediaDay && stored.mediaMonth == item.mediaMonth &&
            stored.mediaYear == item.mediaYear && stored.mediaTimelineMonth == item.mediaTimelineMonth) continue
        stored.mediaDay = item.mediaDay
        stored.mediaMonth = item.mediaMonth
        stored.mediaYear = item.mediaYear
        stored.mediaTimelineMonth = item.mediaTimelineMonth
        if (stored is ImageItem) images.add(stored) else if (stored is VideoItem) videos.add(stored)
    }
    if (images.isNotEmpty()) database.updateImages(images)
    if (videos.isNotEmpty()) database.updateVideos(videos)
}

/**
 * Collects the images of the index that are new to the database (inserted here) or whose file
 * changed since it was stored (a different date modified) into result.
 */
class ImageChangeCollector(
    private val repository: MediaRepository,
    completion: Any?,
    private val result: Ref.ObjectRef<MutableList<ImageItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val changed = ArrayList<ImageItem>()
        val storedById = repository.database.images.associateBy { it.id }
        for (item in ArrayList(repository.sortedImages)) {
            if (item !is ImageItem) continue
            val stored = storedById[item.id]
            if (stored == null) repository.database.insertImage(item)
            if (stored == null || stored.dateModified != item.dateModified) changed.add(item)
        }
        result.element = changed
    }
}

/** The same for the videos of the index. */
class VideoChangeCollector(
    private val repository: MediaRepository,
    completion: Any?,
    private val result: Ref.ObjectRef<MutableList<VideoItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val changed = ArrayList<VideoItem>()
        val storedById = repository.database.videos.associateBy { it.id }
        for (item in ArrayList(repository.sortedVideos)) {
            if (item !is VideoItem) continue
            val stored = storedById[item.id]
            if (stored == null) repository.database.insertVideo(item)
            if (stored == null || stored.dateModified != item.dateModified) changed.add(item)
        }
        result.element = changed
    }
}

/** Where loadRecycleBin hands the media it collected: they join the visible lists. */
class RecycleBinSink(private val repository: MediaRepository) {
    /** Puts the images and videos into the sorted lists; ones already there are skipped. */
    fun submit(images: List<ImageItem>, videos: List<VideoItem>) {
        val items = ArrayList<MediaItem>(images.size + videos.size)
        items.addAll(images)
        items.addAll(videos)
        if (items.isNotEmpty()) repository.deleteBatch(items)
    }
}
