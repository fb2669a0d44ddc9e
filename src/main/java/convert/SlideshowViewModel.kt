package convert

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Loads picked media for the template editor one item after another and reports each step
 * through state. States are queued until collected and each is delivered once.
 *
 * Videos are converted through convertItems and get their processed paths.
 */
class SlideshowViewModel(application: Application) : AndroidViewModel(application) {

    private val states = Channel<EditorState>(Channel.UNLIMITED)
    val state: Flow<EditorState> = states.receiveAsFlow()

    private var job: Job? = null

    fun load(items: List<ResItemWrapper>, maxSize: Int) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            states.send(EditorState.ShowLoading)
            val done = convertItems(getApplication(), items, maxSize) { index, _, item ->
                states.trySend(EditorState.UpdateProgress(index + 1, items.size, item.name, item))
            }
            if (done && isActive) states.send(EditorState.MediaLoaded(items))
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
        states.trySend(EditorState.Finished)
    }
}
