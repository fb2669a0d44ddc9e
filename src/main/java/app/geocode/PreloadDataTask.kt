package app.geocode

import android.provider.MediaStore
import android.text.TextUtils
import app.album.ExtraFileItem
import app.album.ExtraMediaItem
import app.album.ImageItem
import app.album.MediaItem
import app.album.VideoItem
import app.album.VideoItemMapper
import app.media.dao.MediaDao
import app.resolver.MediaItemResolver
import app.util.DurationFormatter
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
            repository.albumCache.active = true
            repository.trashCache.active = true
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

        val q3 = scope.async { updateImageStore(repository) }
        val q4 = scope.async { updateVideoStore(repository) }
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

// Merges the queried images with the stored rows: the stored metadata carries over to the queried
// items, changed rows are written back and their featured copies renewed. With nothing visible
// stored yet, every queried image without a row is inserted as is. Returns sortedImages itself.
private fun updateImageStore(repository: MediaRepository): List<MediaItem> {
    val session = repository.albumCache
    val data = repository.sortedImages
    val dao = session.store as MediaDao
    // Every read and write of the session flags and the store below happens under its lock.
    synchronized(session) {
        session.released = false
        // On the merge path release runs exactly once: here when active, or after the loop when
        // not. An empty table with active set releases twice.
        if (session.active) session.release()
        val stored = dao.visibleImages
        if (stored.isEmpty()) {
            // Nothing visible stored yet: the queried items without a row are inserted (a hidden or
            // binned row stays as it is) and active is cleared, as after a merge.
            session.release()
            session.items.forEach { (it as MediaItemResolver).prepareItems(data) }
            insertAll(dao) { dao.__insertionAdapterOfImageItem.insert(data.filterIsInstance<ImageItem>().filter { dao.findImage(it.id) == null }) }
            session.active = false
            return data
        }
        val changed = ArrayList<ImageItem>()
        val oldFeatured = ArrayList<ExtraMediaItem>()
        val newFeatured = ArrayList<ExtraMediaItem>()
        for (item in data) {
            val queried = item as ImageItem
            // stored is in MediaItem.COMPARATOR order ("datetaken DESC, _id DESC"). An item
            // without a stored match goes into none of the lists.
            val index = Collections.binarySearch(stored, queried, MediaItem.COMPARATOR)
            if (index < 0) continue
            val storedItem = stored[index]
            // Carry the stored metadata over to the freshly queried item
            queried.favorite = storedItem.favorite
            queried.label = storedItem.label
            queried.orientation = storedItem.orientation
            queried.height = storedItem.height
            queried.width = storedItem.width
            queried.latitude = storedItem.latitude
            queried.longitude = storedItem.longitude
            queried.dateAdded = storedItem.dateAdded
            queried.dateModified = storedItem.dateModified
            queried.size = storedItem.size
            // Address fields carry over only while the session is not active and both items have
            // the same path.
            if (!session.active && queried.path == storedItem.path) {
                queried.address = storedItem.address
                queried.countryName = storedItem.countryName
                queried.locality = storedItem.locality
                queried.admin = storedItem.admin
            }
            if (storedItem != queried) {
                changed.add(queried)
                val featured = dao.findFeaturedImage(queried.id) ?: continue
                oldFeatured.add(featured)
                // A missing name on either side falls back to the one derived from the path.
                val featuredName = featured.extraPath ?: DurationFormatter.getAddress(featured.path)
                val name = queried.address ?: DurationFormatter.getAddress(queried.path)
                // The derived name is written back, so the returned item carries it.
                queried.address = name
                // A new featured row is made only when both names match (two nulls match).
                if (TextUtils.equals(featuredName, name)) {
                    newFeatured.add(ExtraMediaItem(queried).also { it.extraPath = featuredName })
                }
            }
        }
        if (!session.active) session.release()
        // The resolvers run once released: they fill the timeline keys of the queried items.
        session.items.forEach { (it as MediaItemResolver).prepareItems(data) }
        // The writes run in order: changed rows, then the old featured rows out, the new ones in.
        if (changed.isNotEmpty()) dao.updateImages(changed)
        if (oldFeatured.isNotEmpty()) dao.deleteFeaturedImages(oldFeatured)
        if (newFeatured.isNotEmpty()) insertAll(dao) { dao.featuredImageInsertAdapter.insert(newFeatured) }
        // active is cleared after the merge as after the bulk insert.
        session.active = false
    }
    return data
}

// The same merge for the videos and sortedVideos. Favorite is only switched on from the stored
// row, and a changed video counts only when its path is unchanged.
private fun updateVideoStore(repository: MediaRepository): List<MediaItem> {
    val session = repository.trashCache
    val data = repository.sortedVideos
    val dao = session.store as MediaDao
    synchronized(session) {
        session.released = false
        if (session.active) session.release()
        val stored = dao.visibleVideos
        if (stored.isEmpty()) {
            session.release()
            session.items.forEach { (it as MediaItemResolver).prepareItems(data) }
            insertAll(dao) { dao.__insertionAdapterOfVideoItem.insert(data.filterIsInstance<VideoItem>().filter { dao.findVideo(it.id) == null }) }
            session.active = false
            return data
        }
        val changed = ArrayList<VideoItem>()
        val oldFeatured = ArrayList<ExtraFileItem>()
        val newFeatured = ArrayList<ExtraFileItem>()
        for (item in data) {
            val queried = item as VideoItem
            val index = Collections.binarySearch(stored, queried, MediaItem.COMPARATOR)
            if (index < 0) continue
            val storedItem = stored[index]
            // Carry the stored metadata over to the freshly queried item
            if (storedItem.favorite) queried.favorite = true
            queried.label = storedItem.label
            queried.size = storedItem.size
            queried.latitude = storedItem.latitude
            queried.longitude = storedItem.longitude
            queried.dateAdded = storedItem.dateAdded
            queried.dateModified = storedItem.dateModified
            queried.width = storedItem.width
            queried.height = storedItem.height
            // Address fields carry over only while the session is not active.
            if (!session.active) {
                queried.address = storedItem.address
                queried.countryName = storedItem.countryName
                queried.locality = storedItem.locality
                queried.admin = storedItem.admin
            }
            if (storedItem != queried && queried.path == storedItem.path) {
                changed.add(queried)
                // Without a featured row the video is still written, but nothing more is done.
                val featured = dao.findFeaturedVideo(queried.id) ?: continue
                oldFeatured.add(featured)
                val featuredName = featured.extraName ?: DurationFormatter.getAddress(featured.path)
                val name = queried.address ?: DurationFormatter.getAddress(queried.path)
                queried.address = name
                if (TextUtils.equals(featuredName, name)) {
                    newFeatured.add(ExtraFileItem(queried).also { it.extraName = featuredName })
                }
            }
        }
        if (!session.active) session.release()
        // The resolvers run once released: they fill the timeline keys of the queried items.
        session.items.forEach { (it as MediaItemResolver).prepareItems(data) }
        if (changed.isNotEmpty()) dao.updateVideos(changed)
        if (oldFeatured.isNotEmpty()) dao.deleteFeaturedVideos(oldFeatured)
        if (newFeatured.isNotEmpty()) insertAll(dao) { dao.featuredVideoInsertAdapter.insert(newFeatured) }
        session.active = false
    }
    return data
}

// Runs insert in one transaction; the transaction is ended even if the insert throws.
private inline fun insertAll(dao: MediaDao, insert: () -> Unit) {
    val db = dao.database
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        insert()
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
