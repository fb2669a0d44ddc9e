package app.billing.flows

import adjust.ConnectionCheck
import app.album.AlbumItem
import app.gallery.data.LoadAlbumTask
import com.bumptech.glide.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun thumbnailLoadTask(
    vm: MediaViewModel,
    option: AlbumItem,
    saveThumb: Boolean,
    thumbWidth: Int,
    thumbHeight: Int
) {
    val dataSource = ConnectionCheck.getDataSource(vm.getApplication())
    if (dataSource.isDataPreloading) {
        return
    }
    val listFetched = withContext(Dispatchers.IO) {
        LoadAlbumTask.loadAlbumMedia(dataSource, option)
    }
    // Copy of the fetched list; the original goes into each change as its second argument.
    val list = ArrayList(listFetched)
    val albumListUpdate = MediaListChange(list, listFetched, 3)
    vm.countTypes(list, albumListUpdate)
    val l = vm.albums
    l.j(albumListUpdate)
    // Observers get a second update only when thumbnails are requested and the album has items.
    if (saveThumb && list.size > 0) {
        val thumbList = e_2.l(thumbWidth, thumbHeight, list)
        val update = MediaListChange(thumbList, listFetched, 3)
        vm.countTypes(thumbList, update)
        l.j(update)
    }
}
