/*
 * Coordinates media data between the Android MediaStore, a Room database and two in-memory lists
 * of images and videos kept in MediaItem.COMPARATOR order. Construction registers a content
 * observer for image and video changes on its own handler thread, attaches the per-mode caches to
 * their sessions and launches a preload. Most public suspend operations take the shared mutex and
 * delegate to a source or task object. Many then pass the resulting items to the GeocodeCallback
 * overrides, which only launch background jobs on scope. While a full refresh runs, isDestroyed is
 * true, so those launchers and the sorted-list edits do nothing; a refreshAll call made during a
 * refresh only marks another as queued.
 */
package app.geocode

import android.content.ContentResolver
import android.content.Context
import android.content.UriMatcher
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import androidx.room.RoomSQLiteQuery
import app.album.AlbumItem
import app.album.ExtraFileItem
import app.album.ExtraMediaItem
import app.album.ImageItem
import app.album.MediaItem
import app.album.TopAlbumItem
import app.album.VideoItem
import app.billing.coroutine.DispatcherProvider
import app.cache.AlbumCacheProcessor
import app.cache.VideoMediaProcessor
import app.datasource.MediaCacheStore
import app.grouping.MediaGroupList
import app.media.AccountIdentifiers
import app.media.InflateRequest
import app.media.MediaManager
import app.media.MediaPager
import app.media.dao.AppDatabase
import app.media.dao.MediaDao
import app.media.metadata.MetadataSession
import app.media.metadata.MetadataLoader
import app.evnenix.AlbumUpdateTask
import app.evnenix.MediaProcessor
import app.evnenix.MediaUpdateBatch
import app.records.MediaRecordSource
import app.resolver.ModeResolver
import app.security.SecurePrefs
import app.support.TrashedMediaHelper
import app.media.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Serves the media queries and edits used by the rest of the app and implements GeocodeCallback,
 * whose five overrides (refreshAll, addToActiveSet, removeFromActiveSet, updateBatch, deleteBatch)
 * each launch work on scope and return at once. callback is optional: it is never invoked
 * directly, but when it is non-null the static TrashedMediaHelper.postDefaultEvent is posted after
 * a refresh, a tag change or a pin change.
 */
class MediaRepository(
    val mApplicationContext: Context,
    val resolver: ContentResolver,
    val database: AppDatabase,
    val callback: TrashedMediaHelper?,
) : GeocodeCallback {

    /**
     * waitForMediaScan polls this flag and returns only once it reads true.
     */
    var isMediaScanComplete = false
    var isDirty = false
    /**
     * Set by refreshOnLanguageChange after it loads the recycle bin; once true, later calls to
     * that method return immediately.
     */
    var isLoaded = false
    /**
     * Read as a stop switch by insertSortedItems, removeSortedItems, replaceItems,
     * removeFromActiveSet, updateBatch and deleteBatch. runRefresh sets it to true for the length
     * of a refresh and back to false afterwards, so edits requested during a refresh are dropped
     * rather than applied to lists that are being rebuilt.
     */
    var isDestroyed = false
    /**
     * refreshAll sets isRefreshRunning before it launches a refresh; a call that finds it already
     * true sets isRefreshQueued instead of starting a second refresh.
     */
    var isRefreshRunning = false
    var isRefreshQueued = false
    var isPendingUpdate = false
    var isPendingRemoval = false

    /**
     * Optional preferences. refreshOnLanguageChange compares its stored language with the device
     * locale; while this is null, that comparison is skipped.
     */
    var settings: SecurePrefs? = null

    /**
     * Session that owns imageCache, videoCache and allMediaCache; init adds all three to its
     * items.
     */
    internal val albumCache = MetadataSession(database)
    internal val imageAlbumCache = AlbumCacheProcessor(database, 0)
    internal val videoAlbumCache = VideoMediaProcessor(database)
    internal val allAlbumCache = AlbumCacheProcessor(database, 1)

    internal val imageCache = ModeResolver(2)
    internal val videoCache = ModeResolver(1)
    internal val allMediaCache = ModeResolver(0)

    @Volatile
    var sortedImages: MutableList<MediaItem> = ArrayList()
        internal set

    @Volatile
    var sortedVideos: MutableList<MediaItem> = ArrayList()
        internal set

    /**
     * Counterpart of albumCache for trashed media; init adds the three trash resolvers to it.
     */
    internal val trashCache = MetadataSession(database)
    internal val favoriteCache = AlbumCacheProcessor(database, 2)
    internal val albumSync = MetadataLoader(database, this)
    internal val recycleCache = AlbumCacheProcessor(database, 3)
    internal val recycleBin = RecycleBinSink(this)

    internal val trashImageCache = ModeResolver(5)
    internal val trashVideoCache = ModeResolver(4)
    internal val trashAllCache = ModeResolver(3)

    /**
     * Used by processUpdates, insertMediaItems and insertAll. Its results are passed to
     * deleteBatch or removeFromActiveSet.
     */
    private val imageSource = MediaProcessor(resolver, database)
    private val albumDataSource = AccountIdentifiers(resolver, database)
    private val albumMediaSource = InflateRequest(database, resolver, this)
    private val mediaSource = MediaManager(resolver, database)
    /**
     * Same type as imageSource, but a separate instance; it is used only for renames in
     * updateItem.
     */
    private val videoSource = MediaProcessor(resolver, database)
    /**
     * The only source given the application context and this repository. Geocoding of new items
     * goes through it.
     */
    private val mediaStoreSource = MediaManager(mApplicationContext, database, resolver, this)
    /**
     * Backs paging, sorting and every MediaCacheStore built by createDataSource.
     */
    private val trashSource = MediaRecordSource(resolver, database)

    /**
     * Every fire-and-forget job in this class is launched here, including the preload started from
     * init.
     */
    internal val scope = DispatcherProvider(1)

    /**
     * Serialises the locked operations. A kotlinx Mutex is not reentrant, so code running inside
     * withLock must not call another locked method of this class. Calling replaceItems,
     * updateBatch or removeFromActiveSet is fine, because they only launch and return.
     */
    internal val mutex = Mutex()

    init {
        // A dedicated looper thread, so observer callbacks are not delivered on the main thread.
        val thread = HandlerThread("data-repo")
        thread.start()
        val handler = Handler(thread.looper)
        val observer = RepositoryObserver(this, handler)
        // notifyForDescendants is true, so a change to a single item URI under the external image
        // collection also reaches the observer.
        resolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        resolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        // These caches are attached before the preload is launched below, so the preload coroutine
        // starts with both sessions already populated.
        albumCache.items.add(imageCache)
        albumCache.items.add(videoCache)
        albumCache.items.add(allMediaCache)
        trashCache.items.add(trashImageCache)
        trashCache.items.add(trashVideoCache)
        trashCache.items.add(trashAllCache)
        scope.launch { preloadData(this@MediaRepository) }
    }

    /**
     * Recognises MediaStore item URIs with a numeric id on either the external or the
     * external_primary volume. Image URIs map to 1 and video URIs to 2; anything else yields
     * NO_MATCH, which makes queryMediaByUri return null.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("media", "/external/images/media/#", 1)
        addURI("media", "/external_primary/images/media/#", 1)
        addURI("media", "/external/video/media/#", 2)
        addURI("media", "/external_primary/video/media/#", 2)
    }

    // Keeps the sorted image and video lists in order while no full refresh is running.
    internal fun insertSortedItems(repo: MediaRepository, list: List<MediaItem>) {
        // Precondition: both sorted lists are in COMPARATOR order. Nothing is inserted while
        // isDestroyed is set, and that includes the whole of a refresh.
        if (repo.isDestroyed) return
        for (index in 0 until list.size) {
            val item = list[index]
            if (item is ImageItem) {
                // On a miss, binarySearch returns -(insertionPoint) - 1, so abs(idx) - 1 recovers
                // the insertion point. For example, idx = -3 gives position 2, which keeps the
                // list sorted. An item that compares equal to an existing one returns idx >= 0 and
                // is not added again. Items that are neither ImageItem nor VideoItem are ignored.
                val idx = java.util.Collections.binarySearch(
                    repo.sortedImages,
                    item,
                    MediaItem.COMPARATOR
                )
                if (idx < 0) {
                    repo.sortedImages.add(abs(idx) - 1, item)
                }
            } else if (item is VideoItem) {
                val idx = java.util.Collections.binarySearch(
                    repo.sortedVideos,
                    item,
                    MediaItem.COMPARATOR
                )
                if (idx < 0) {
                    repo.sortedVideos.add(abs(idx) - 1, item)
                }
            }
        }
    }

    /**
     * Mirror of insertSortedItems: for each image or video, removes the one element that compares
     * equal under COMPARATOR. Items not found are skipped, and nothing changes while isDestroyed
     * is set.
     */
    internal fun removeSortedItems(repo: MediaRepository, list: List<MediaItem>) {
        if (repo.isDestroyed) return
        for (index in 0 until list.size) {
            val item = list[index]
            if (item is ImageItem) {
                val idx = java.util.Collections.binarySearch(
                    repo.sortedImages,
                    item,
                    MediaItem.COMPARATOR
                )
                if (idx >= 0) {
                    repo.sortedImages.removeAt(idx)
                }
            } else if (item is VideoItem) {
                val idx = java.util.Collections.binarySearch(
                    repo.sortedVideos,
                    item,
                    MediaItem.COMPARATOR
                )
                if (idx >= 0) {
                    repo.sortedVideos.removeAt(idx)
                }
            }
        }
    }

    /**
     * Wraps the current trashSource groups in a MediaGroupList starting at offset, then asks
     * MediaPager for at most limit items. Holding the mutex keeps the group data from changing
     * while the page is built.
     */
    suspend fun queryPagedItems(offset: Int, limit: Int) = mutex.withLock {
        val groups = trashSource.groups
        MediaPager(MediaGroupList(groups, offset)).getPage(limit)
    }

    /**
     * Builds a fresh MediaCacheStore each call. On Android R and later the bucket is read without
     * the mutex; on earlier versions the read runs under it.
     */
    suspend fun getAlbumItems(bucketId: Int) = createDataSource().let { cacheStore ->
        if (MediaType.isAtLeastR()) {
            cacheStore.getByBucket(bucketId)
        } else {
            mutex.withLock { cacheStore.getByBucket(bucketId) }
        }
    }

    /**
     * The items returned by updateMediaInfo go to deleteBatch. deleteBatch only launches an
     * InsertItemsJob, so this method returns before that job has run.
     */
    suspend fun processUpdates(items: List<MediaItem>, token: ListStore?): Unit = mutex.withLock {
        deleteBatch(imageSource.updateMediaInfo(items, token))
    }

    /**
     * Fire-and-forget swap of old items for new ones through DualListInsertJob. Requests made
     * while isDestroyed is set are dropped.
     */
    fun replaceItems(removeItems: List<MediaItem>, addItems: List<MediaItem>) {
        if (isDestroyed) return
        scope.launch { replaceItemsInternal(this@MediaRepository, removeItems, addItems) }
    }

    private suspend fun replaceItemsInternal(
        repo: MediaRepository,
        removeItems: List<MediaItem>,
        addItems: List<MediaItem>
    ) {
        DualListInsertJob(repo, removeItems, addItems).execute()
    }

    /**
     * Reads the album's current item list first, then runs AlbumUpdateTask to completion while
     * still holding the mutex.
     */
    suspend fun refreshAlbum(album: AlbumItem, path: String, source: ListStore?): Unit =
        mutex.withLock {
            val list = getAlbumItemsList(album)
            AlbumUpdateTask(album, path, resolver, this@MediaRepository, list, database, source).run()
        }

    /**
     * Returns the renamed item, or null when renameItem produces nothing. On success, the old item
     * is swapped for the renamed one in the background via replaceItems; this does not wait for
     * the mutex already held here.
     */
    suspend fun updateItem(item: MediaItem, text: String, path: String) = mutex.withLock {
        val updated = videoSource.renameItem(item, text, path)
        if (updated != null) {
            replaceItems(arrayListOf(item), arrayListOf(updated))
        }
        updated
    }

    suspend fun insertItems(list: List<MediaItem>, source: ListStore?) = mutex.withLock {
        // The insert result is returned on every Android version; only the removal from the sorted
        // lists depends on the version check.
        val result = albumDataSource.insert(list, source)
        if (!MediaType.isAtLeastR()) {
            // Items moved to the recycle bin leave the sorted lists only when trash is disabled.
            removeFromActiveSet(result)
        }
        result
    }

    /**
     * Clears the recycled flag on the stored copies of the given items, not on the passed objects.
     * Items with no stored row, and items that are neither ImageItem nor VideoItem, are skipped.
     * Images and videos are each written in one batch, and only when that batch is non-empty.
     */
    suspend fun resetItems(list: List<MediaItem>): Unit = mutex.withLock {
        val images = ArrayList<ImageItem>()
        val videos = ArrayList<VideoItem>()
        for (item in list) {
            val found: MediaItem? = when (item) {
                is ImageItem -> database.findImage(item.id)
                is VideoItem -> database.findVideo(item.id)
                else -> null
            }
            if (found != null) {
                found.isRecycled = false
                // The stored row is written as its cached copy, which has the plain ImageItem/VideoItem columns.
                if (found is ImageItem) images.add(found) else videos.add(found as VideoItem)
            }
        }
        if (images.isNotEmpty()) database.updateCacheImages(images)
        if (videos.isNotEmpty()) database.updateCacheVideos(videos)
    }

    /**
     * coroutineScope makes each of these wrappers wait until every child coroutine started by its
     * task has finished.
     */
    private suspend fun loadAllItems(repo: MediaRepository) = coroutineScope { loadRecycleBin(this, repo) }
    private suspend fun refreshStore(repo: MediaRepository, time: Long) = coroutineScope { PreloadDataTask(repo, time).execute(this) }
    private suspend fun preloadData(repo: MediaRepository) = initializeRecycleBin(repo)

    /**
     * Holds the mutex for the whole refresh. isDestroyed stays true while the store is rebuilt on
     * Dispatchers.IO, so batch edits requested meanwhile are ignored. The default event is posted
     * only when a callback exists. The Unit? result comes from the let on that nullable callback.
     */
    private suspend fun runRefresh(repo: MediaRepository): Unit? = repo.mutex.withLock {
        repo.isDestroyed = true
        val time = System.currentTimeMillis()
        withContext(Dispatchers.IO) { refreshStore(repo, time) }
        repo.isDestroyed = false
        repo.callback?.let { TrashedMediaHelper.postDefaultEvent() }
    }

    // Returns once the preload has finished its media scan.
    suspend fun waitForMediaScan() {
        // Checks every 100 ms. Because delay suspends rather than blocks, the wait ends if its
        // coroutine is cancelled.
        while (!isMediaScanComplete) delay(100)
    }

    /**
     * A new store is built on every call and given the current sortedImages and sortedVideos
     * lists, the database, the resolver and trashSource.
     */
    fun createDataSource(): MediaCacheStore {
        return MediaCacheStore(
            mApplicationContext,
            sortedImages,
            sortedVideos,
            database,
            resolver,
            trashSource
        )
    }

    /**
     * Does nothing once isLoaded is true. If the stored language differs from the device language,
     * a full refresh is started instead and isLoaded stays false, so a later call checks again. A
     * missing preference reads as null, which also differs. For example, stored "en" with a "de"
     * device locale goes to refreshAll; matching values load the recycle bin under the mutex.
     */
    suspend fun refreshOnLanguageChange() {
        if (isLoaded) return
        val prefs = settings
        if (prefs != null &&
            prefs.defaultPrefs.getString("key_prefs_current_language", null) != Locale.getDefault().language
        ) {
            refreshAll()
            return
        }
        mutex.withLock {
            isLoaded = true
            withContext(Dispatchers.IO) { loadAllItems(this@MediaRepository) }
        }
    }

    /**
     * Not locked; it relies on the two plain flags. A call that arrives while a refresh runs only
     * sets isRefreshQueued. Otherwise it launches runRefresh, followed in the same coroutine by
     * ResumeCheckJob, so the check starts only after the refresh has released the mutex.
     */
    override fun refreshAll() {
        if (isRefreshRunning) {
            isRefreshQueued = true
            return
        }
        isRefreshRunning = true
        scope.launch { runRefresh(this@MediaRepository); ResumeCheckJob(this@MediaRepository).execute() }
    }

    // Items whose metadata brought a location are geocoded.
    private suspend fun insertBatch(repo: MediaRepository, items: List<MediaItem>) =
        repo.mediaStoreSource.geocodeMediaItems(emptyList<ImageItem>(), items)

    /**
     * Unlike the other launchers here, this one does not check isDestroyed before launching.
     */
    override fun addToActiveSet(items: ArrayList<MediaItem>) {
        scope.launch { insertBatch(this@MediaRepository, items) }
    }

    /**
     * removeFromActiveSet hands the items to ListReplaceJob on scope; the job is skipped entirely
     * while isDestroyed is set.
     */
    private suspend fun removeBatch(repo: MediaRepository, items: List<MediaItem>) = ListReplaceJob(repo, items).execute()

    override fun removeFromActiveSet(mediaItems: List<MediaItem>) {
        if (isDestroyed) return
        scope.launch { removeBatch(this@MediaRepository, mediaItems) }
    }

    /**
     * updateBatch passes its list to updateRecycleBinItems on scope, and does nothing while
     * isDestroyed is set.
     */
    private suspend fun updateBatchInternal(repo: MediaRepository, items: List<MediaItem>) = updateRecycleBinItems(repo, items)

    override fun updateBatch(mediaList: ArrayList<MediaItem>) {
        if (isDestroyed) return
        scope.launch { updateBatchInternal(this@MediaRepository, mediaList) }
    }

    /**
     * deleteBatch runs InsertItemsJob on scope for the given items, and does nothing while
     * isDestroyed is set.
     */
    private suspend fun deleteBatchInternal(repo: MediaRepository, items: List<MediaItem>) = InsertItemsJob(repo, items).execute()

    override fun deleteBatch(mediaItems: List<MediaItem>) {
        if (isDestroyed) return
        scope.launch { deleteBatchInternal(this@MediaRepository, mediaItems) }
    }

    /**
     * Runs MediaUpdateBatch to completion under the mutex; fromUser is passed through to it
     * unchanged.
     */
    suspend fun applyFilter(list: List<MediaItem>, fromUser: Boolean, source: ListStore?): Unit =
        mutex.withLock {
            MediaUpdateBatch(
                database,
                list,
                fromUser,
                this@MediaRepository,
                source
            ).run()
        }

    /**
     * Finds both copies of the item and gives each the new tag. For an ExtraMediaItem or
     * ExtraFileItem, the passed item is the cached copy and the stored row comes from the
     * featured-image or featured-video lookup. For any other item, the passed item is the stored
     * row and the cached copy is looked up by id. The order of the type checks decides which
     * lookup runs.
     */
    suspend fun updateMediaTag(item: MediaItem, tag: String?): Unit? = mutex.withLock {
        item.label = tag
        val stored: MediaItem?
        val cached: MediaItem?
        if (item is ExtraMediaItem) {
            stored = database.findFeaturedImage(item.id)
            cached = item
        } else if (item !is ExtraFileItem) {
            cached = when (item) {
                is ImageItem -> database.findImage(item.id)
                is VideoItem -> database.findVideo(item.id)
                else -> null
            }
            stored = item
        } else {
            stored = database.findFeaturedVideo(item.id)
            cached = item
        }
        // The stored copy is written only when it is an ImageItem or VideoItem, and the cached
        // copy only when it is an ExtraMediaItem or ExtraFileItem. A copy of any other type keeps
        // the new tag in memory only.
        if (stored != null) {
            stored.label = tag
            if (stored is ImageItem) {
                database.updateImage(stored)
            } else if (stored is VideoItem) {
                database.updateVideo(stored)
            }
        }
        if (cached != null) {
            cached.label = tag
            if (cached is ExtraMediaItem) {
                database.updateCacheImage(cached)
            } else if (cached is ExtraFileItem) {
                database.updateCacheVideo(cached)
            }
        }
        // Runs in the background via updateBatch, then the default event is posted if a callback
        // exists.
        updateBatch(arrayListOf(item))
        callback?.let { TrashedMediaHelper.postDefaultEvent() }
    }

    // Counts a view only for media taken in the current year.
    suspend fun bumpViewCount(item: MediaItem): Unit = mutex.withLock {
        // Both years come from the default time zone. For example, an item taken on 31 December of
        // last year is not counted today. An item that is neither ImageItem nor VideoItem has its
        // count raised in memory but not written.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val currentYear = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = item.dateTaken
        val itemYear = calendar.get(Calendar.YEAR)
        if (itemYear == currentYear) {
            item.clickTimes++
            when (item) {
                is ImageItem -> database.updateImage(item)
                is VideoItem -> database.updateVideo(item)
            }
        }
    }

    /**
     * Sets isPrivate on every passed item and on its stored copy. The passed items are deleted
     * from the image and video tables even when no stored copy was found. The stored copies are
     * then written back through the cache update calls. Deletes run before the updates, and each
     * batch runs only when non-empty.
     */
    suspend fun markItemsPending(list: List<MediaItem>): Unit = mutex.withLock {
        val allMediaToUpdate = ArrayList<MediaItem>()
        val allMedia = ArrayList<MediaItem>()
        val removedImages = ArrayList<ImageItem>()
        val removedVideos = ArrayList<VideoItem>()
        for (item in list) {
            item.isPrivate = true
            when (item) {
                is ImageItem -> {
                    val stored = database.findImage(item.id)
                    if (stored != null) {
                        stored.isPrivate = true
                        allMediaToUpdate.add(stored)
                    }
                    removedImages.add(item)
                }

                is VideoItem -> {
                    val stored = database.findVideo(item.id)
                    if (stored != null) {
                        stored.isPrivate = true
                        allMedia.add(stored)
                    }
                    removedVideos.add(item)
                }
            }
        }
        if (removedImages.isNotEmpty()) database.deleteImages(removedImages)
        if (removedVideos.isNotEmpty()) database.deleteVideos(removedVideos)
        if (allMediaToUpdate.isNotEmpty()) database.updateCacheImages(allMediaToUpdate)
        if (allMedia.isNotEmpty()) database.updateCacheVideos(allMedia)
    }

    /**
     * Delegates to albumMediaSource under the mutex.
     */
    suspend fun addToAlbum(album: AlbumItem, list: List<MediaItem>, source: ListStore?): Unit =
        mutex.withLock {
            albumMediaSource.addToAlbum(list, album, source)
        }

    /**
     * Same as addToAlbum, but modifies the album named by name.
     */
    suspend fun modifyAlbumItems(name: String, list: List<MediaItem>, source: ListStore?): Unit =
        mutex.withLock {
            albumMediaSource.modify(source, name, list)
        }

    /**
     * The items returned by deleteMediaForever are dropped from the sorted lists in the
     * background.
     */
    suspend fun insertMediaItems(list: List<MediaItem>, source: ListStore?): Unit = mutex.withLock {
        removeFromActiveSet(imageSource.deleteMediaForever(list, source, resolver))
    }

    /**
     * Not locked. Returns null for a null URI, a non-numeric last segment, or a URI that is
     * neither an image nor a video item. For a match, the Room table is tried first. If no row
     * exists, the item is read from MediaStore, inserted into Room, sent for geocoding and passed
     * to deleteBatch before being returned.
     */
    suspend fun queryMediaByUri(uri: Uri?): MediaItem? {
        val lastSeg = uri?.lastPathSegment
        if (uri == null || lastSeg == null || !Pattern.compile("[0-9]*").matcher(lastSeg).matches()) {
            return null
        } else {
            val id = lastSeg.toLong()
            val uriType = uriMatcher.match(uri)
            // The database instance must also be a MediaDao; otherwise this cast throws
            // ClassCastException.
            val dao = database as MediaDao
            if (uriType == 1) {
                // Pooled Room query with one bind argument. Bind indexes start at 1, and the
                // finally block below releases the query back to the pool.
                val res = RoomSQLiteQuery.acquire(
                    "SELECT * FROM ImageItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC",
                    1
                )
                res.bindLong(1, id)
                // Room's check that this blocking read is not made inside a suspending
                // transaction.
                dao.database.assertNotSuspendingTransaction()
                val it = k3.h_2.s(dao.database, res)
                val it1 = it
                val imageItem = try {
                    val j = h3.h0_2.g(it, "orientation")
                    val id1 = h3.h0_2.g(it, "_id")
                    val id2 = h3.h0_2.g(it, "title")
                    val id3 = h3.h0_2.g(it, "_display_name")
                    val id4 = h3.h0_2.g(it, "mime_type")
                    val id5 = h3.h0_2.g(it, "width")
                    val id6 = h3.h0_2.g(it, "height")
                    val id7 = h3.h0_2.g(it, "_size")
                    val id8 = h3.h0_2.g(it, "_data")
                    val id9 = h3.h0_2.g(it, "bucket_id")
                    val id10 = h3.h0_2.g(it, "bucket_display_name")
                    val id11 = h3.h0_2.g(it, "latitude")
                    val id12 = h3.h0_2.g(it, "longitude")
                    val id13 = h3.h0_2.g(it, "favorite")
                    val id14 = h3.h0_2.g(it, "private")
                    val id15 = h3.h0_2.g(it, "privatePath")
                    val id16 = h3.h0_2.g(it, "recycled")
                    val id17 = h3.h0_2.g(it, "recycledDate")
                    val id18 = h3.h0_2.g(it, "recycleBinPath")
                    val id19 = h3.h0_2.g(it, "address")
                    val id20 = h3.h0_2.g(it, "admin")
                    val id21 = h3.h0_2.g(it, "locality")
                    val id22 = h3.h0_2.g(it, "thoroughfare")
                    val id23 = h3.h0_2.g(it, "countryName")
                    val id24 = h3.h0_2.g(it, "clickTimes")
                    val id25 = h3.h0_2.g(it, "label")
                    val id26 = h3.h0_2.g(it, "datetaken")
                    val id27 = h3.h0_2.g(it, "date_added")
                    val id28 = h3.h0_2.g(it, "date_modified")
                    val id29 = h3.h0_2.g(it, "mediaYear")
                    val id30 = h3.h0_2.g(it, "mediaMonth")
                    val id31 = h3.h0_2.g(it, "mediaDay")
                    val id32 = h3.h0_2.g(it, "mediaTimelineMonth")
                    // Only the first row is read; an empty result gives null. Nullable text
                    // columns become null, and the favorite, private and recycled integers become
                    // true when non-zero.
                    if (it1.moveToFirst()) {
                        ImageItem(it1.getInt(id1)).also { item ->
                            item.orientation = it1.getInt(j)
                            item.title = if (it1.isNull(id2)) null else it1.getString(id2)
                            item.displayName = if (it1.isNull(id3)) null else it1.getString(id3)
                            item.mimeType = if (it1.isNull(id4)) null else it1.getString(id4)
                            item.width = it1.getInt(id5)
                            item.height = it1.getInt(id6)
                            item.size = it1.getLong(id7)
                            item.path = if (it1.isNull(id8)) null else it1.getString(id8)
                            item.bucketId = it1.getInt(id9)
                            item.bucketDisplayName = if (it1.isNull(id10)) null else it1.getString(id10)
                            item.latitude = it1.getDouble(id11)
                            item.longitude = it1.getDouble(id12)
                            item.favorite = it1.getInt(id13) != 0
                            item.isPrivate = it1.getInt(id14) != 0
                            item.privatePath = if (it1.isNull(id15)) null else it1.getString(id15)
                            item.isRecycled = it1.getInt(id16) != 0
                            item.recycledDate = it1.getLong(id17)
                            item.recycleBinPath = if (it1.isNull(id18)) null else it1.getString(id18)
                            item.address = if (it1.isNull(id19)) null else it1.getString(id19)
                            item.admin = if (it1.isNull(id20)) null else it1.getString(id20)
                            item.locality = if (it1.isNull(id21)) null else it1.getString(id21)
                            item.thoroughfare = if (it1.isNull(id22)) null else it1.getString(id22)
                            item.countryName = if (it1.isNull(id23)) null else it1.getString(id23)
                            item.clickTimes = it1.getInt(id24)
                            item.label = if (it1.isNull(id25)) null else it1.getString(id25)
                            item.dateTaken = it1.getLong(id26)
                            item.dateAdded = it1.getLong(id27)
                            item.dateModified = it1.getLong(id28)
                            item.mediaYear = if (it1.isNull(id29)) null else it1.getString(id29)
                            item.mediaMonth = if (it1.isNull(id30)) null else it1.getString(id30)
                            item.mediaDay = if (it1.isNull(id31)) null else it1.getString(id31)
                            item.mediaTimelineMonth = if (it1.isNull(id32)) null else it1.getString(id32)
                        }
                    } else null
                } finally {
                    // Runs even if the row mapping throws, so the cursor is always closed and the
                    // query always released.
                    it.close()
                    res.release()
                }
                if (imageItem != null) return imageItem
                // Not stored yet: read it from MediaStore and keep it.
                val it8 = if (MediaType.isAtLeastR()) {
                    // On Android R and later, the is_trashed = 0 selection leaves trashed items
                    // out; earlier versions query the URI with no selection.
                    resolver.query(uri, ImageItem.PROJECTION, "is_trashed=?", arrayOf("0"), null)
                } else {
                    resolver.query(uri, ImageItem.PROJECTION, null, null, null)
                }
                if (it8 != null && it8.moveToFirst()) {
                    val create = ImageItem.createFromCursor(it8, false)
                    val itemCreate: MediaItem?
                    if (create != null) {
                        // The new row is stored first, then geocoded, then passed to deleteBatch,
                        // which launches InsertItemsJob. The item is returned without waiting for
                        // that job.
                        dao.insertImage(create)
                        mediaStoreSource.geocodeMediaItems(arrayListOf(create), emptyList())
                        deleteBatch(arrayListOf(create))
                        itemCreate = create
                    } else {
                        itemCreate = null
                    }
                    it8.close()
                    return itemCreate
                }
                // A null cursor or a cursor with no rows gives null.
                it8?.close()
                return null
            } else {
                if (uriType == 2) {
                    // The video branch mirrors the image one, reading the extra duration and
                    // resolution columns.
                    val res2 = RoomSQLiteQuery.acquire(
                        "SELECT * FROM VideoItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC",
                        1
                    )
                    res2.bindLong(1, id)
                    dao.database.assertNotSuspendingTransaction()
                    val it9 = k3.h_2.s(dao.database, res2)
                    val it10 = it9
                    val videoItem = try {
                        val it11 = h3.h0_2.g(it9, "duration")
                        val id33 = h3.h0_2.g(it9, "resolution")
                        val id34 = h3.h0_2.g(it9, "_id")
                        val id35 = h3.h0_2.g(it9, "title")
                        val id36 = h3.h0_2.g(it9, "_display_name")
                        val id37 = h3.h0_2.g(it9, "mime_type")
                        val id38 = h3.h0_2.g(it9, "width")
                        val id39 = h3.h0_2.g(it9, "height")
                        val id40 = h3.h0_2.g(it9, "_size")
                        val id41 = h3.h0_2.g(it9, "_data")
                        val id42 = h3.h0_2.g(it9, "bucket_id")
                        val id43 = h3.h0_2.g(it9, "bucket_display_name")
                        val id44 = h3.h0_2.g(it9, "latitude")
                        val id45 = h3.h0_2.g(it9, "longitude")
                        val id46 = h3.h0_2.g(it9, "favorite")
                        val id47 = h3.h0_2.g(it9, "private")
                        val id48 = h3.h0_2.g(it9, "privatePath")
                        val id49 = h3.h0_2.g(it9, "recycled")
                        val id50 = h3.h0_2.g(it9, "recycledDate")
                        val id51 = h3.h0_2.g(it9, "recycleBinPath")
                        val id52 = h3.h0_2.g(it9, "address")
                        val id53 = h3.h0_2.g(it9, "admin")
                        val id54 = h3.h0_2.g(it9, "locality")
                        val id55 = h3.h0_2.g(it9, "thoroughfare")
                        val id56 = h3.h0_2.g(it9, "countryName")
                        val id57 = h3.h0_2.g(it9, "clickTimes")
                        val id58 = h3.h0_2.g(it9, "label")
                        val id59 = h3.h0_2.g(it9, "datetaken")
                        val id60 = h3.h0_2.g(it9, "date_added")
                        val id61 = h3.h0_2.g(it9, "date_modified")
                        val id62 = h3.h0_2.g(it9, "mediaYear")
                        val id63 = h3.h0_2.g(it9, "mediaMonth")
                        val id64 = h3.h0_2.g(it9, "mediaDay")
                        val id65 = h3.h0_2.g(it9, "mediaTimelineMonth")
                        if (it10.moveToFirst()) {
                            VideoItem(it10.getInt(id34)).also { item2 ->
                                item2.duration = it10.getLong(it11)
                                item2.resolution = if (it10.isNull(id33)) null else it10.getString(id33)
                                item2.title = if (it10.isNull(id35)) null else it10.getString(id35)
                                item2.displayName = if (it10.isNull(id36)) null else it10.getString(id36)
                                item2.mimeType = if (it10.isNull(id37)) null else it10.getString(id37)
                                item2.width = it10.getInt(id38)
                                item2.height = it10.getInt(id39)
                                item2.size = it10.getLong(id40)
                                item2.path = if (it10.isNull(id41)) null else it10.getString(id41)
                                item2.bucketId = it10.getInt(id42)
                                item2.bucketDisplayName = if (it10.isNull(id43)) null else it10.getString(id43)
                                item2.latitude = it10.getDouble(id44)
                                item2.longitude = it10.getDouble(id45)
                                item2.favorite = it10.getInt(id46) != 0
                                item2.isPrivate = it10.getInt(id47) != 0
                                item2.privatePath = if (it10.isNull(id48)) null else it10.getString(id48)
                                item2.isRecycled = it10.getInt(id49) != 0
                                item2.recycledDate = it10.getLong(id50)
                                item2.recycleBinPath = if (it10.isNull(id51)) null else it10.getString(id51)
                                item2.address = if (it10.isNull(id52)) null else it10.getString(id52)
                                item2.admin = if (it10.isNull(id53)) null else it10.getString(id53)
                                item2.locality = if (it10.isNull(id54)) null else it10.getString(id54)
                                item2.thoroughfare = if (it10.isNull(id55)) null else it10.getString(id55)
                                item2.countryName = if (it10.isNull(id56)) null else it10.getString(id56)
                                item2.clickTimes = it10.getInt(id57)
                                item2.label = if (it10.isNull(id58)) null else it10.getString(id58)
                                item2.dateTaken = it10.getLong(id59)
                                item2.dateAdded = it10.getLong(id60)
                                item2.dateModified = it10.getLong(id61)
                                item2.mediaYear = if (it10.isNull(id62)) null else it10.getString(id62)
                                item2.mediaMonth = if (it10.isNull(id63)) null else it10.getString(id63)
                                item2.mediaDay = if (it10.isNull(id64)) null else it10.getString(id64)
                                item2.mediaTimelineMonth = if (it10.isNull(id65)) null else it10.getString(id65)
                            }
                        } else null
                    } finally {
                        it9.close()
                        res2.release()
                    }
                    if (videoItem != null) return videoItem
                    val it4 = if (MediaType.isAtLeastR()) {
                        resolver.query(uri, VideoItem.PROJECTION, "is_trashed=?", arrayOf("0"), null)
                    } else {
                        resolver.query(
                            uri,
                            VideoItem.PROJECTION,
                            null,
                            null,
                            null
                        )
                    }
                    // A null or empty cursor is closed if present, and the result is null.
                    // Otherwise the item is created, stored, geocoded and batched the same way as
                    // an image.
                    return if (it4 == null || !it4.moveToFirst()) { it4?.close(); null } else {
                        val it6 = VideoItem.createFromCursor(it4, false)
                        val it7: MediaItem?
                        if (it6 != null) {
                            dao.insertVideo(it6)
                            mediaStoreSource.geocodeMediaItems(emptyList(), arrayListOf(it6))
                            deleteBatch(arrayListOf(it6))
                            it7 = it6
                        } else {
                            it7 = null
                        }
                        it4.close()
                        it7
                    }
                } else {
                    // Any other match result, including NO_MATCH, yields null.
                    return null
                }
            }
        }
    }

    /**
     * Toggles a pin row for album.type. Pinned with an existing row deletes the row. Not pinned
     * with no row inserts a TopAlbumItem stamped with the current time. Pinned with no row, or not
     * pinned with a row, changes nothing. Each write uses the begin / setTransactionSuccessful /
     * endTransaction pattern, so a throw rolls it back.
     */
    suspend fun updateAlbumFlags(album: AlbumItem): Unit? = mutex.withLock {
        val row = database.findAlbumFlags(album.type)
        val dao = database as MediaDao
        if (album.isPinned || row != null) {
            if (album.isPinned && row != null) {
                val db = dao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    dao.topAlbumDeleteAdapter.handle(row)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        } else {
            val t = TopAlbumItem(album.type, album.name, System.currentTimeMillis())
            val db = dao.database
            db.assertNotSuspendingTransaction()
            db.beginTransaction()
            try {
                dao.topAlbumInsertAdapter.insert(t)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        callback?.let { TrashedMediaHelper.postDefaultEvent() }
    }

    /**
     * For each item, stored2 is the copy written through updateImages or updateVideos, and stored
     * is the copy flagged recycled and unfavorited. For Extra items, stored is the passed item and
     * stored2 the featured row; for plain items, stored2 is the passed item and stored its lookup.
     * Only Extra-typed stored copies are written through the cache updates.
     */
    suspend fun markItemsTrashed(list: List<MediaItem>): Unit = mutex.withLock {
        val images = ArrayList<MediaItem>()
        val allMedia = ArrayList<MediaItem>()
        val videos = ArrayList<MediaItem>()
        val removedImages = ArrayList<ExtraMediaItem>()
        val removedVideos = ArrayList<ExtraFileItem>()
        try {
            for (item in list) {
                var stored2: MediaItem? = item
                var stored: MediaItem?
                when (item) {
                    is ExtraMediaItem -> {
                        stored = item
                        stored2 = database.findFeaturedImage(item.id)
                    }

                    is ExtraFileItem -> {
                        stored = item
                        stored2 = database.findFeaturedVideo(item.id)
                    }

                    is ImageItem -> {
                        stored = database.findImage(item.id)
                    }

                    is VideoItem -> {
                        stored = database.findVideo(item.id)
                    }

                    else -> {
                        stored = null
                    }
                }
                if (stored2 != null) {
                    when (stored2) {
                        is ImageItem -> {
                            images.add(stored2)
                        }

                        is VideoItem -> {
                            allMedia.add(stored2)
                        }
                    }
                    // Despite its name, videos collects every non-null stored2, image or video.
                    // This is the list later removed from the sorted lists.
                    videos.add(stored2)
                }
                if (stored != null) {
                    stored.isRecycled = true
                    stored.favorite = false
                    when (stored) {
                        is ExtraMediaItem -> {
                            removedImages.add(stored)
                        }

                        is ExtraFileItem -> {
                            removedVideos.add(stored)
                        }
                    }
                }
            }
        } catch (e2: ConcurrentModificationException) {
            Log.e(
                "ProcessTimer",
                "markMediaTrashed error: $e2"
            )
        }
        if (images.isNotEmpty()) database.updateImages(images)
        if (allMedia.isNotEmpty()) database.updateVideos(allMedia)
        if (removedImages.isNotEmpty()) database.updateCacheImages(removedImages)
        if (removedVideos.isNotEmpty()) database.updateCacheVideos(removedVideos)
        removeFromActiveSet(videos)
    }

    /**
     * Locked delegation to mediaSource, which updates the items' album.
     */
    suspend fun performAlbumMove(album: AlbumItem, list: List<MediaItem>, source: ListStore?) =
        mutex.withLock {
            mediaSource.updateMediaItems(list, album, source)
        }

    /**
     * Locked delegation to mediaSource's copyMediaItems, with query passed through.
     */
    suspend fun performSearch(query: String, list: List<MediaItem>, source: ListStore?) =
        mutex.withLock {
            mediaSource.copyMediaItems(source, query, list)
        }

    /**
     * Locked delegation to albumDataSource.load.
     */
    suspend fun loadFromCache(list: List<MediaItem>, source: ListStore?) =
        mutex.withLock {
            albumDataSource.load(list, source)
        }

    /**
     * The items returned by moveMediaFiles are dropped from the sorted lists in the background.
     */
    suspend fun insertAll(list: List<MediaItem>, source: ListStore?): Unit = mutex.withLock {
        removeFromActiveSet(imageSource.moveMediaFiles(list, source))
    }

    /**
     * Sorts using the live sortedImages and sortedVideos lists while holding the mutex.
     */
    suspend fun getAlbumWithSorting(sortMode: Int, source: ListStore?) = mutex.withLock {
        trashSource.sortAlbum(sortMode, sortedImages, sortedVideos, source)
    }

    /**
     * Not locked. With no MIME type, lookup goes through queryMediaByUri, which may also store the
     * item in Room. Otherwise, a type starting with "image" (case-insensitive) reads the image
     * collection and any other type reads the video collection, straight from MediaStore with
     * nothing stored. For example, a match at index 3 of a five-item merged list returns (3,
     * list).
     */
    suspend fun findMediaPosition(uri: Uri, mimeType: String?): Pair<Int, ArrayList<MediaItem>> {
        val image: MediaItem? = if (mimeType == null) {
            queryMediaByUri(uri)
        } else {
            val type = if (mimeType.startsWith("image", true)) 1 else 2
            var found: MediaItem? = null
            when (type) {
                1 -> {
                    val cursor = if (MediaType.isAtLeastR()) {
                        resolver.query(uri, ImageItem.PROJECTION, "is_trashed=?", arrayOf("0"), null)
                    } else {
                        resolver.query(uri, ImageItem.PROJECTION, null, null, null)
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        found = ImageItem.createFromCursor(cursor, false)
                    }
                    cursor?.close()
                }

                2 -> {
                    val cursor = if (MediaType.isAtLeastR()) {
                        resolver.query(uri, VideoItem.PROJECTION, "is_trashed=?", arrayOf("0"), null)
                    } else {
                        resolver.query(uri, VideoItem.PROJECTION, null, null, null)
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        found = VideoItem.createFromCursor(cursor, false)
                    }
                    cursor?.close()
                }
            }
            found
        }
        // The merge uses a new list, so the sort below leaves sortedImages and sortedVideos
        // untouched.
        val list = ArrayList<MediaItem>()
        list.addAll(sortedImages)
        list.addAll(sortedVideos)
        val comparator = MediaItem.COMPARATOR
        // The list is sorted and searched with the same COMPARATOR; searching with a
        // different comparator would give a meaningless index. A miss yields position 0.
        Collections.sort(list, comparator)
        val index = Collections.binarySearch(list, image, comparator)
        val position = if (index >= 0) index else 0
        return Pair(position, list)
    }

    /**
     * Empty store gives an empty list. Types 1 and 6 return the timeline, type 2 the videos, and
     * any other type a MediaGroupList over albumGroups for that type. For example, type 5 with
     * loaded items returns the group list for 5.
     */
    suspend fun getAlbumItemsList(albumItem: AlbumItem): List<MediaItem> {
        val cacheStore = createDataSource()
        if (cacheStore.loadedItems().size > 0) {
            val albumId = albumItem.type
            if (albumId != 1) {
                if (albumId == 2) {
                    return cacheStore.videos
                }
                if (albumId != 6) {
                    return MediaGroupList(cacheStore.albumGroups, albumId) as MutableList<MediaItem>
                }
            }
            return cacheStore.timeline
        }
        return ArrayList<MediaItem>()
    }

    /**
     * With a query, results come from the store's search keyed by the query's lowercase
     * (Locale.ROOT) hash code. For example, "Beach" and "BEACH" both search with
     * "beach".hashCode(). Without a query, both sorted lists are merged and sorted. The item's
     * position is then found by binary search, with 0 on a miss.
     */
    suspend fun getMediaPosition(uri: Uri?, query: String?): Pair<Int, ArrayList<MediaItem>> {
        val image = queryMediaByUri(uri)
        val allList: ArrayList<MediaItem>
        if (query != null) {
            val target = query.lowercase(Locale.ROOT).hashCode()
            allList = createDataSource().search(target, 1)
        } else {
            val combined = ArrayList<MediaItem>()
            combined.addAll(sortedImages)
            combined.addAll(sortedVideos)
            Collections.sort(combined, MediaItem.COMPARATOR)
            allList = combined
        }
        val sqlPos = java.util.Collections.binarySearch(allList, image, MediaItem.COMPARATOR)
        val safePos = if (sqlPos < 0) 0 else sqlPos
        return Pair(safePos, allList)
    }

}
