package dao

import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

/**
 * Where the picker's media beans keep their rows when they are moved, trashed or restored.
 */
interface AppMediaDao {
    fun insertImage(item: ImageItem)
    fun updateImage(item: ImageItem)
    fun upsertImage(item: ImageItem)
    fun deleteImage(item: ImageItem)
    fun insertVideo(item: VideoItem)
    fun updateVideo(item: VideoItem)
    fun upsertVideo(item: VideoItem)
    fun deleteVideo(item: VideoItem)
}
