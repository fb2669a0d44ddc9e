/*
 * Builds the picker's media list once, when the view model is created. It reads the media type
 * from the saved state, runs queryMedia off the main thread and publishes the result through a
 * StateFlow. Observers first see an empty list and then the full list, with each row wrapped in
 * ResItemWrapper.
 */
package media

import android.app.Application
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The media the single photo picker offers: the device's media of the type its parameters
 * ("fragment_args" of the starting intent) ask for, newest first, loaded once when the view model
 * is created.
 */
class MediaViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * When the arguments are missing, the default PickerParameters supplies the media type.
     */
    private val mediaType = savedStateHandle.get<PickerParameters>("fragment_args")?.mediaType ?: PickerParameters().mediaType

    /**
     * Stays empty until the query finishes; the public items is a read-only view of this flow.
     */
    private val _items = MutableStateFlow<List<ResItemWrapper>>(emptyList())
    val items: StateFlow<List<ResItemWrapper>> = _items

    init {
        // The launch is tied to viewModelScope, so clearing the view model cancels a query still
        // in progress.
        viewModelScope.launch {
            // The query runs on the IO dispatcher, and the value is assigned back on the scope's
            // own dispatcher.
            _items.value = withContext(Dispatchers.IO) { queryMedia(application, mediaType) }
        }
    }

    companion object {
        /**
         * Reads the media store's images and videos, newest first; mediaType "image" or "video"
         * keeps only that kind, anything else ("all") keeps both.
         */
        fun queryMedia(context: Context, mediaType: String): List<ResItemWrapper> {
            val result = ArrayList<ResItemWrapper>()
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )
            val types = when (mediaType) {
                "image" -> listOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                "video" -> listOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                else -> listOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                )
            }
            // Gives one placeholder per type. For "all" this is "media_type=? OR media_type=?"
            // with the arguments "1" and "3".
            val selection = types.joinToString(" OR ") { "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" }
            val args = types.map { it.toString() }.toTypedArray()
            // A null cursor skips the loop, so the picker gets an empty list; use closes the
            // cursor when it is done.
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                args,
                "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // The column indices follow the projection order: 0 is _ID and 4 is
                    // MEDIA_TYPE.
                    val id = cursor.getInt(0)
                    // Any row whose type is not video becomes an ImageItem.
                    val item = if (cursor.getInt(4) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        VideoItem(id)
                    } else {
                        ImageItem(id)
                    }
                    item.filePath = cursor.getString(1)
                    item.fileName = cursor.getString(2)
                    item.mimeType = cursor.getString(3)
                    result.add(ResItemWrapper(item))
                }
            }
            return result
        }
    }
}
