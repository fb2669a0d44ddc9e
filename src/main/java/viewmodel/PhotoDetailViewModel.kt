/*
 * Whether the bars are shown lives here, and each toggle becomes one Show or Hide event queued in
 * an unlimited channel; each event goes to one collector of the flow.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The picker's detail screen: a tap on the media shows or hides the system bars.
 */
class PhotoDetailViewModel : ViewModel() {

    sealed class UiState {
        sealed class SystemBarsEvent(val enabled: Boolean) : UiState() {
            class Show(enabled: Boolean) : SystemBarsEvent(enabled)
            class Hide(enabled: Boolean) : SystemBarsEvent(enabled)
        }
    }

    private val channel = Channel<UiState>(Channel.UNLIMITED)
    val events: Flow<UiState> = channel.receiveAsFlow()

    /**
     * Starts true, so the first toggle sends Hide.
     */
    private var barsShown = true

    fun toggleSystemBars() {
        barsShown = !barsShown
        // trySend never suspends, and an unlimited buffer never refuses an event for lack of
        // space.
        channel.trySend(
            if (barsShown) UiState.SystemBarsEvent.Show(true) else UiState.SystemBarsEvent.Hide(true)
        )
    }
}
