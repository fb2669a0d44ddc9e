package viewmodel

import androidx.lifecycle.ViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The media detail screen: the item shown (handed back to the caller when the screen closes) and
 * the showing or hiding of the system bars on a tap.
 */
class MediaDetailViewModel : ViewModel() {

    sealed class UiEvent {
        sealed class SystemBars(val enabled: Boolean) : UiEvent() {
            class Show(enabled: Boolean) : SystemBars(enabled)
            class Hide(enabled: Boolean) : SystemBars(enabled)
        }
    }

    private var sharedMediaItem: MediaItem? = null
    private val barEvents = Channel<UiEvent.SystemBars>(Channel.UNLIMITED)
    private var barsShown = true

    fun setSharedMediaItem(item: MediaItem?) {
        sharedMediaItem = item
    }

    fun getSharedMediaItem(): MediaItem? = sharedMediaItem

    fun systemBarsEvents(): Flow<UiEvent.SystemBars> = barEvents.receiveAsFlow()

    fun toggleSystemBars() {
        barsShown = !barsShown
        barEvents.trySend(
            if (barsShown) UiEvent.SystemBars.Show(true) else UiEvent.SystemBars.Hide(true)
        )
    }
}
