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
 * Prepares picked media for the editor, one item after another, reporting each step through
 * convertState. States are queued until collected and each is delivered once.
 *
 * The video transcoder (a native engine) is not part of this build, so every item keeps its own
 * file: no item gets a processed path.
 */
class ConvertViewModel : ViewModel() {

    private val states = Channel<ConvertState>(Channel.UNLIMITED)
    val convertState: Flow<ConvertState> = states.receiveAsFlow()

    private var job: Job? = null

    fun convert(items: List<ResItemWrapper>, maxSize: Int) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            states.send(ConvertState.Started)
            items.forEachIndexed { index, item ->
                states.send(ConvertState.Progress(index + 1, items.size, 100, item))
            }
            states.send(ConvertState.Success(items))
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
        states.trySend(ConvertState.Cancelled)
    }
}
