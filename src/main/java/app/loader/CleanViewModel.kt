/*
 * Scans the device's media for four clean-up categories, lists one category grouped under time
 * headers, and deletes chosen items. syncState and updateState launch scan, which runs
 * queryCategory for each category on the IO dispatcher and sums counts and sizes into CleanItems
 * published on resultLiveData. scanAlbums runs listCategory, which stores the category, the
 * grouping and its sorted items, then publishes a MediaListChange. deleteItems removes files on
 * IO, reports each step, posts a MemoryUpdateEvent and relists whatever listCategory last stored.
 * locateItem reads that same stored list, so it only finds items after a listing has finished.
 */
package app.loader

import android.app.Application
import android.content.ContentResolver
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.album.AlbumItemCreator
import app.album.CleanItem
import app.album.DisplayItem
import app.album.ImageItem
import app.album.MediaItem
import app.album.TimeLineGroupItem
import app.album.VideoItem
import app.album.VideoItemMapper
import app.event.MemoryUpdateEvent
import app.gallery.data.StateHolder
import app.media.MediaType
import app.media.dao.MediaDao
import app.scan.ScanProgress
import app.support.TrashedMediaHelper
import adjust.ConnectionCheck
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaListChange
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The cleaner's data: scans the media for the four categories (2 screenshots, 3 over-size videos,
 * 4 downloaded videos, 5 recycle bin), lists one category grouped by time, and deletes items.
 */
class CleanViewModel(application: Application) : AndroidViewModel(application) {
    /** Scan steps on the clean screen; delete steps on a category screen. */
    @JvmField
    val progressLiveData = MutableLiveData<ScanProgress>()

    /** The total (its mId is [TYPE_TOTAL]) and one item per category. */
    @JvmField
    val resultLiveData = MutableLiveData<Pair<CleanItem, List<CleanItem>>>()

    /** The category shown on the category screen. */
    @JvmField
    val mediaListLiveData = MutableLiveData<MediaListChange>()

    /**
     * Kept by listCategory so a later delete relists the same category and grouping; before any
     * listing these defaults (screenshots, grouping 1) are used.
     */
    private var cleanType = TYPE_SCREENSHOT
    private var timeLineType = 1
    /**
     * The last listed category's items in sorted order, without headers; empty until a listing
     * completes.
     */
    private var categoryItems: List<MediaItem> = emptyList()

    /** The first scan of the clean screen, with its progress. */
    fun syncState(timeLineType: Int) {
        viewModelScope.launch { scan(true) }
    }

    /** A later scan (the media changed): only the result is published. */
    fun updateState(timeLineType: Int) {
        viewModelScope.launch { scan(false) }
    }

    /**
     * Runs on the view model scope's main dispatcher, so the LiveData values are set directly and
     * only the queries move to IO.
     */
    private suspend fun scan(withProgress: Boolean) {
        val categories = listOf(TYPE_SCREENSHOT, TYPE_OVER_SIZE_VIDEO, TYPE_DOWNLOAD_VIDEO, TYPE_RECYCLE_BIN)
        // With progress, the steps for four categories are 0 of 4 (third flag true), then 1 to 4
        // of 4, and only the last has the fourth flag true.
        if (withProgress) progressLiveData.value = ScanProgress(0, categories.size, true, false)
        // The total card uses the TYPE_TOTAL id and ends up holding the sums of the four category
        // cards.
        val total = CleanItem(TYPE_TOTAL, 0, 0, 0L, "", "MB", 126)
        val items = ArrayList<CleanItem>()
        categories.forEachIndexed { index, type ->
            val media = withContext(Dispatchers.IO) { queryCategory(type) }
            val item = CleanItem(type, 0, 0, 0L, "", "MB", 126)
            for (m in media) {
                // Anything that is not a VideoItem counts as an image.
                if (m is VideoItem) item.videoSize++ else item.imageSize++
                item.totalFileSize += m.size.toLong()
            }
            @Suppress("UNCHECKED_CAST")
            (item.mediaList as ArrayList<Any>).addAll(media)
            item.formatSize()
            items.add(item)
            total.imageSize += item.imageSize
            total.videoSize += item.videoSize
            total.totalFileSize += item.totalFileSize
            if (withProgress) {
                progressLiveData.value = ScanProgress(index + 1, categories.size, false, index + 1 == categories.size)
            }
        }
        total.formatSize()
        // Published once, after all four categories have been counted.
        resultLiveData.value = Pair(total, items)
    }

    /** Lists one category, newest first, under a header per day, month or year. */
    fun scanAlbums(cleanType: Int, timeLineType: Int) {
        viewModelScope.launch { listCategory(cleanType, timeLineType) }
    }

    private suspend fun listCategory(cleanType: Int, timeLineType: Int) {
        this.cleanType = cleanType
        this.timeLineType = timeLineType
        val media = withContext(Dispatchers.IO) { queryCategory(cleanType) }
        categoryItems = media
        val list = ArrayList<DisplayItem>()
        var header: TimeLineGroupItem? = null
        var photos = 0
        var videos = 0
        for (item in media) {
            val key = item.getGroupKey(timeLineType)
            // A header starts whenever the key differs from the current header's. Items with keys
            // A, A, B give [header A, item, item, header B, item] with counts 2 and 1; a key that
            // comes back after another gets a second header.
            if (header == null || header.getGroupKey(timeLineType) != key) {
                header = TimeLineGroupItem().also {
                    it.timeLineType = timeLineType
                    it.dateTaken = item.dateTaken
                    it.mediaDay = item.mediaDay
                    it.mediaMonth = item.mediaMonth
                    it.mediaYear = item.mediaYear
                    it.groupKey = key
                    it.dayTitle = item.mediaDay
                    it.monthTitle = item.mediaMonth
                    it.yearTitle = item.mediaYear
                }
                list.add(header)
            }
            header.count++
            list.add(item)
            if (item is VideoItem) videos++ else photos++
        }
        val change = MediaListChange(list)
        change.imageCount = photos
        change.videoCount = videos
        mediaListLiveData.value = change
    }

    /** Deletes the items (files and media store rows) with progress, then lists the category again. */
    fun deleteItems(items: List<MediaItem>) {
        // Copied now: the caller clears its list right after this call.
        val toDelete = ArrayList(items)
        viewModelScope.launch { delete(toDelete) }
    }

    private suspend fun delete(toDelete: List<MediaItem>) {
        // For n items this publishes 0 of n, one step per deleted item, then n of n with the
        // fourth flag true; an empty list gives 0 of 0 twice.
        progressLiveData.value = ScanProgress(0, toDelete.size, true, false)
        val resolver = getApplication<Application>().contentResolver
        toDelete.forEachIndexed { index, item ->
            withContext(Dispatchers.IO) { item.delete(resolver) }
            progressLiveData.value = ScanProgress(index + 1, toDelete.size, false, false)
        }
        progressLiveData.value = ScanProgress(toDelete.size, toDelete.size, false, true)
        EventBus.getDefault().post(MemoryUpdateEvent())
        // Relists with the stored category and grouping, not with anything passed to deleteItems.
        listCategory(cleanType, timeLineType)
    }

    /** Publishes the category list and the item's place in it, for the detail screen. */
    fun locateItem(cleanType: Int, item: MediaItem) {
        // The index is matched by equals on a copy of the last listing.
        val list = ArrayList(categoryItems)
        val index = list.indexOf(item)
        // loadingState is set only when the item is found, and before errorState, which always
        // receives the list.
        if (index >= 0) StateHolder.loadingState.value = index
        StateHolder.errorState.value = list
    }

    private fun queryCategory(type: Int): List<MediaItem> {
        val resolver = getApplication<Application>().contentResolver
        val result: List<MediaItem> = when (type) {
            // The folder match ignores case, and items with a null path are left out.
            TYPE_SCREENSHOT -> queryImages(resolver).filter { it.path?.contains("/Screenshots/", true) == true }
            // The limit is 104,857,600 bytes, so a video of exactly that size counts.
            TYPE_OVER_SIZE_VIDEO -> queryVideos(resolver).filter { it.size.toLong() >= OVER_SIZE_BYTES }
            TYPE_DOWNLOAD_VIDEO -> queryVideos(resolver).filter { it.path?.contains("/Download/", true) == true }
            TYPE_RECYCLE_BIN -> recycleBin(resolver)
            else -> emptyList()
        }
        // Dates are filled before sorting and grouping because the group keys are read from them.
        result.forEach { fillDates(it) }
        return result.sortedWith(MediaItem.comparator())
    }

    private fun queryImages(resolver: ContentResolver): List<ImageItem> {
        val list = ArrayList<ImageItem>()
        // A null cursor yields an empty list, and rows for which the creator returns null are
        // skipped.
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.PROJECTION, null, null, null)?.use { c ->
            while (c.moveToNext()) AlbumItemCreator.createFromCursor(c, false)?.let { list.add(it) }
        }
        return list
    }

    private fun queryVideos(resolver: ContentResolver): List<VideoItem> {
        val list = ArrayList<VideoItem>()
        resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoItem.PROJECTION, null, null, null)?.use { c ->
            while (c.moveToNext()) VideoItemMapper.createFromCursor(c, false)?.let { list.add(it) }
        }
        return list
    }

    /** The media store's trash from Android 11; below that the items the app moved to its bin. */
    private fun recycleBin(resolver: ContentResolver): List<MediaItem> {
        if (MediaType.isAtLeastR()) {
            return TrashedMediaHelper.getTrashedImages(resolver) + TrashedMediaHelper.getTrashedVideos(resolver)
        }
        // Below Android 11 the bin is whatever rows in the app's own database are flagged
        // recycled.
        val dao = ConnectionCheck.getDataSource(getApplication()).repository.database as MediaDao
        return dao.images.filter { it.isRecycled } + dao.videos.filter { it.isRecycled }
    }

    private fun fillDates(item: MediaItem) {
        val date = Date(item.dateTaken)
        // Only missing fields are filled. dateTaken is read as epoch milliseconds and formatted in
        // the device's default time zone, with US-locale digits.
        if (item.mediaDay == null) item.mediaDay = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        if (item.mediaMonth == null) item.mediaMonth = SimpleDateFormat("yyyy-MM", Locale.US).format(date)
        if (item.mediaYear == null) item.mediaYear = SimpleDateFormat("yyyy", Locale.US).format(date)
    }

    companion object {
        /**
         * These ids are both the category arguments and the mId values of the CleanItems.
         */
        const val TYPE_TOTAL = 1
        const val TYPE_SCREENSHOT = 2
        const val TYPE_OVER_SIZE_VIDEO = 3
        const val TYPE_DOWNLOAD_VIDEO = 4
        const val TYPE_RECYCLE_BIN = 5
        /** Videos of 100 MB and more count as over-size. */
        const val OVER_SIZE_BYTES = 100L * 1024 * 1024
    }
}
