package convert

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.transformer.engine.VideoTransformer
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File

/**
 * Prepares picked media for the editor, one item after another, reporting each step through
 * convertState. States are queued until collected and each is delivered once.
 *
 * The items go through convertItems; cancel stops the running export, and the run ends without
 * Success.
 */
class ConvertViewModel(application: Application) : AndroidViewModel(application) {

    private val states = Channel<ConvertState>(Channel.UNLIMITED)
    val convertState: Flow<ConvertState> = states.receiveAsFlow()

    private var job: Job? = null

    fun convert(items: List<ResItemWrapper>, maxSize: Int) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            states.send(ConvertState.Started)
            val done = convertItems(getApplication(), items, maxSize) { index, progress, item ->
                states.trySend(ConvertState.Progress(index + 1, items.size, progress, item))
            }
            if (done && isActive) states.send(ConvertState.Success(items))
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
        states.trySend(ConvertState.Cancelled)
    }
}

/**
 * The conversion the editors share: each video is exported by the video engine into the cache
 * ("convert" folder), at most maxSize pixels on its long side, and gets that processed path;
 * pictures keep their files. progress hears the 0-based index, the percentage and the item.
 * Returns false when the scope was cancelled, which stops the running export.
 */
fun CoroutineScope.convertItems(context: Context, items: List<ResItemWrapper>, maxSize: Int,
    progress: (Int, Int, ResItemWrapper) -> Unit): Boolean {
    val dir = File(context.cacheDir, "convert").apply { mkdirs() }
    items.forEachIndexed { index, item ->
        if (item.type == ResItemWrapper.Type.Video) {
            val input = File(item.path.orEmpty())
            val output = File(dir, "${index}_${maxSize}_${input.nameWithoutExtension}.mp4")
            val done = VideoTransformer.export(input.path, output.path, maxSize,
                { percent -> progress(index, percent, item) }, { !isActive })
            if (!done) return false
            item.processedPath = output.path
        } else {
            progress(index, 100, item)
        }
    }
    return true
}
