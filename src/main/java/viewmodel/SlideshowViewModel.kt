package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Processes picked items before a picker returns them: confirm for the resource picker (reported
 * through events), process for the single photo picker (reported through editorState). Steps are
 * queued until collected and each is delivered once.
 *
 * The video transcoder (a native engine) is not part of this build, so every item keeps its own
 * file: no item gets a processed path.
 */
class SlideshowViewModel : ViewModel() {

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
            picked.forEachIndexed { index, item ->
                eventChannel.send(SlideshowEvent.UpdateProgress(index + 1, picked.size, 100, item))
            }
            eventChannel.send(SlideshowEvent.MediaLoaded(picked))
            processing = null
        }
    }

    fun process(items: ArrayList<ResItemWrapper>, options: PickerParameters.ProcessOptions?) {
        job?.cancel()
        processing = ProcessKind.Process
        job = viewModelScope.launch(Dispatchers.IO) {
            stateChannel.send(EditorState.ShowLoading)
            items.forEachIndexed { index, item ->
                stateChannel.send(EditorState.UpdateProgress(index + 1, items.size, 100, item))
            }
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
