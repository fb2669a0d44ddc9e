package convert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Loads picked media for the template editor one item after another and reports each step
 * through state. States are queued until collected and each is delivered once.
 *
 * The video transcoder (a native engine) is not part of this build, so every item keeps its own
 * file: no item gets a processed path.
 */
class SlideshowViewModel : ViewModel() {

    private val states = Channel<EditorState>(Channel.UNLIMITED)
    val state: Flow<EditorState> = states.receiveAsFlow()

    private var job: Job? = null

    fun load(items: List<ResItemWrapper>, maxSize: Int) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            states.send(EditorState.ShowLoading)
            items.forEachIndexed { index, item ->
                states.send(EditorState.UpdateProgress(index + 1, items.size, item.name, item))
            }
            states.send(EditorState.MediaLoaded(items))
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
        states.trySend(EditorState.Finished)
    }
}
