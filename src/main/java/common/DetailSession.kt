package common

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * The open media detail screen's session: the item it was opened on. One session is current at a
 * time; the detail screen clears it when destroyed.
 */
class DetailSession(val sharedMediaItem: MediaItem?) {

    companion object {
        @Volatile
        var current: DetailSession? = null
            private set

        @JvmStatic
        fun setCurrent(session: DetailSession?) {
            current = session
        }
    }
}
