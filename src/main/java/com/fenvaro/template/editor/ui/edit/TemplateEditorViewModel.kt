package com.fenvaro.template.editor.ui.edit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.template.editor.data.SimpleTemplateMedia
import com.fenvaro.template.editor.data.TemplateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.TemplateResource

/**
 * State of the template editor: whether the template could be loaded (initState), the loading
 * dialog while picked media are filled in (loadingState) and the media that fill the template.
 *
 * A template loads from its packet on the device (downloaded by DownloadTemplatePacketWorker);
 * without it loading ends in Failed.
 */
class TemplateEditorViewModel(application: Application) : AndroidViewModel(application) {

    sealed class InitState {
        object Loading : InitState()
        class Success(val templates: List<TemplateInfo>) : InitState()
        object Failed : InitState()
    }

    sealed class LoadingState {
        object Show : LoadingState()
        object Done : LoadingState()
        object Error : LoadingState()
        object Dismiss : LoadingState()
    }

    /** What the packet tells about one loaded template. */
    class TemplateInfo(val mSupportVideo: Boolean)

    private val _initState = MutableStateFlow<InitState>(InitState.Loading)
    val initState: StateFlow<InitState> = _initState

    private val loadingStates = Channel<LoadingState>(Channel.UNLIMITED)
    val loadingState: Flow<LoadingState> = loadingStates.receiveAsFlow()

    private val model = MutableStateFlow<TemplateModel?>(null)

    /** The template being edited, once set. */
    val templateModel: TemplateModel?
        get() = model.value

    private val _media = MutableStateFlow<List<SimpleTemplateMedia>>(emptyList())

    /** The media that fill the template's slots, in order. */
    val media: StateFlow<List<SimpleTemplateMedia>> = _media

    fun setTemplateModel(model: TemplateModel) {
        this.model.value = model
    }

    /** Loads the template that setTemplateModel names (it may be called after this). */
    fun loadTemplate() {
        viewModelScope.launch {
            val model = model.filterNotNull().first()
            val supportVideo = withContext(Dispatchers.IO) {
                TemplateResource().supportsVideo(getApplication(), model)
            }
            _initState.value = if (supportVideo != null) {
                InitState.Success(listOf(TemplateInfo(supportVideo)))
            } else {
                InitState.Failed
            }
        }
    }

    /** Fills the template with the media (path and mime type at the same index) after those it has. */
    fun addResources(paths: List<String>, mimeTypes: List<String>) {
        loadingStates.trySend(LoadingState.Show)
        if (paths.isEmpty() || paths.size != mimeTypes.size) {
            loadingStates.trySend(LoadingState.Error)
            return
        }
        _media.value = _media.value + paths.zip(mimeTypes) { path, type -> SimpleTemplateMedia(type, path) }
        loadingStates.trySend(LoadingState.Done)
    }

    fun onActivityClosed() {
        loadingStates.trySend(LoadingState.Dismiss)
    }
}
