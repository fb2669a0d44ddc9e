/*
 * Builds a fresh list from a newly created data source, choosing all, image or video items by flag
 * and, when an album is given, keeping only items whose bucketId equals that album's type value.
 */
package app.gallery.data

import app.album.AlbumItem
import app.album.MediaItem

// 按相册和类型（1 全部、2 图片、4 视频）过滤媒体列表；相册为空或类型为 6 时不按相册过滤
suspend fun MediaDataSource.filterAlbum(album: AlbumItem?, flag: Int): List<MediaItem> =
    ArrayList<MediaItem>().apply {
        with(repository.createDataSource()) {
            val all = allItems; val imgs = imageItems; val vids = videoItems
            if (album == null || album.type == 6) {
                addAll(when (flag) { 1 -> all; 2 -> imgs; 4 -> vids; else -> emptyList() })
            } else {
                // A flag outside 1, 2 and 4 matches no branch here, so the result stays empty;
                // flag 3, for instance, returns no items.
                val bkt = album.type
                when (flag) {
                    1 -> all.forEach { if (it.bucketId == bkt) add(it) }
                    2 -> imgs.forEach { if (it.bucketId == bkt) add(it) }
                    4 -> vids.forEach { if (it.bucketId == bkt) add(it) }
                }
            }
        }
    }
