package viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Opening an item of the single photo picker in the detail screen, and the item the detail screen
 * hands back so the grid can show it for the return transition.
 */
class PreviewViewModel : ViewModel() {

    sealed class Event {
        class OpenDetail(val mediaType: Int, val mediaItem: MediaItem, val sharedView: View) : Event()
    }

    private val channel = Channel<Event>(Channel.UNLIMITED)
    val events: Flow<Event> = channel.receiveAsFlow()

    private val _sharedElement = MutableStateFlow<MediaItem?>(null)
    val sharedElement: StateFlow<MediaItem?> = _sharedElement

    fun openDetail(mediaType: Int, mediaItem: MediaItem, sharedView: View) {
        channel.trySend(Event.OpenDetail(mediaType, mediaItem, sharedView))
    }

    fun restoreSharedElement(mediaType: Int, item: MediaItem) {
        _sharedElement.value = item
    }
}
