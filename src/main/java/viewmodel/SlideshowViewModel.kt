package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import convert.convertItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Processes picked items before a picker returns them: confirm for the resource picker (reported
 * through events), process for the single photo picker (reported through editorState). Steps are
 * queued until collected and each is delivered once.
 *
 * Videos are converted through convertItems, at most the picker's maxResolution (or the
 * process options' one) on their long side, and get their processed paths.
 */
class SlideshowViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    private val maxResolution =
        (savedStateHandle.get<PickerParameters>("fragment_args") ?: PickerParameters()).maxResolution

    private val eventChannel = Channel<SlideshowEvent>(Channel.UNLIMITED)
    val events: Flow<SlideshowEvent> = eventChannel.receiveAsFlow()

    private val stateChannel = Channel<EditorState>(Channel.UNLIMITED)
    val editorState: Flow<EditorState> = stateChannel.receiveAsFlow()

    private var job: Job? = null
    private var processing: ProcessKind? = null

    private enum class ProcessKind { Confirm, Process }

    /** Processes at most maxCount items (a value below 1 means all). */
    fun confirm(items: ArrayList<ResItemWrapper>, maxCount: Int) {
        val picked = if (maxCount > 0) ArrayList(items.take(maxCount)) else items
        job?.cancel()
        processing = ProcessKind.Confirm
        job = viewModelScope.launch(Dispatchers.IO) {
            eventChannel.send(SlideshowEvent.ShowLoading)
            val done = convertItems(getApplication(), picked, maxResolution) { index, progress, item ->
                eventChannel.trySend(SlideshowEvent.UpdateProgress(index + 1, picked.size, progress, item))
            }
            if (!done || !isActive) return@launch
            eventChannel.send(SlideshowEvent.MediaLoaded(picked))
            processing = null
        }
    }

    fun process(items: ArrayList<ResItemWrapper>, options: PickerParameters.ProcessOptions?) {
        job?.cancel()
        processing = ProcessKind.Process
        job = viewModelScope.launch(Dispatchers.IO) {
            stateChannel.send(EditorState.ShowLoading)
            val done = convertItems(getApplication(), items, options?.maxResolution ?: maxResolution) { index, progress, item ->
                stateChannel.trySend(EditorState.UpdateProgress(index + 1, items.size, progress, item))
            }
            if (!done || !isActive) return@launch
            stateChannel.send(EditorState.MediaLoaded(items))
            processing = null
        }
    }

    /** Stops the running step; its screen hears Finished. */
    fun cancel() {
        job?.cancel()
        job = null
        when (processing) {
            ProcessKind.Confirm -> eventChannel.trySend(SlideshowEvent.Finished)
            ProcessKind.Process -> stateChannel.trySend(EditorState.Finished)
            null -> Unit
        }
        processing = null
    }

    /** Drops any running step when the resource picker closes. */
    fun clear() {
        job?.cancel()
        job = null
        processing = null
    }

    /** Drops any running step when the single photo picker closes. */
    fun release() {
        clear()
    }
}
