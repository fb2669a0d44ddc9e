package viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import model.ViewingMode
import viewmode.ViewMode

/**
 * Events of the home screen's pages for their activity: open an item in the detail screen, or
 * the page's mode changed. The item the detail screen hands back is kept for the pages to show.
 */
class HomeViewModel : ViewModel() {

    sealed class Event {
        class OpenItem(val item: MediaItem, val view: View, val viewingMode: ViewingMode) : Event()
        class ModeChanged(val mode: ViewMode) : Event()
    }

    private val events = Channel<Event>(Channel.UNLIMITED)
    val uiEvents: Flow<Event> = events.receiveAsFlow()

    private val _restoredItem = MutableStateFlow<MediaItem?>(null)
    val restoredItem: StateFlow<MediaItem?> = _restoredItem

    fun openItem(item: MediaItem, view: View, viewingMode: ViewingMode) {
        events.trySend(Event.OpenItem(item, view, viewingMode))
    }

    fun changeMode(mode: ViewMode) {
        events.trySend(Event.ModeChanged(mode))
    }

    fun onMediaRestored(item: MediaItem) {
        _restoredItem.value = item
    }
}
