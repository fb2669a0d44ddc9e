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
 * Navigation of the resource picker: open an item in the detail screen, or finish with the
 * selection. The item the detail screen hands back is kept for the return transition.
 */
class NavViewModel : ViewModel() {

    sealed class Event {
        class OpenDetail(val mediaType: Int, val item: MediaItem, val view: View) : Event()
        object Finish : Event()
    }

    private val channel = Channel<Event>(Channel.UNLIMITED)
    val results: Flow<Event> = channel.receiveAsFlow()

    private val _reenterItem = MutableStateFlow<MediaItem?>(null)
    val reenterItem: StateFlow<MediaItem?> = _reenterItem

    fun openDetail(mediaType: Int, item: MediaItem, view: View) {
        channel.trySend(Event.OpenDetail(mediaType, item, view))
    }

    fun finish() {
        channel.trySend(Event.Finish)
    }

    fun onReenter(mediaType: Int, item: MediaItem) {
        _reenterItem.value = item
    }
}
