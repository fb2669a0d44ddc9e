package com.fenvaro.template.editor.ui.edit

import androidx.lifecycle.ViewModel
import com.fenvaro.template.editor.data.TemplateModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * State of the template editor: whether the template could be loaded (initState) and the loading
 * dialog while picked media are filled in (loadingState).
 *
 * Templates are loaded and filled by the native template engine, which is not part of this build,
 * so loading a template ends in Failed and added media end in Error.
 */
class TemplateEditorViewModel : ViewModel() {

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

    /** What the engine reports about one loaded template. */
    class TemplateInfo(val mSupportVideo: Boolean)

    private val _initState = MutableStateFlow<InitState>(InitState.Loading)
    val initState: StateFlow<InitState> = _initState

    private val loadingStates = Channel<LoadingState>(Channel.UNLIMITED)
    val loadingState: Flow<LoadingState> = loadingStates.receiveAsFlow()

    private var templateModel: TemplateModel? = null

    fun setTemplateModel(model: TemplateModel) {
        templateModel = model
    }

    fun loadTemplate() {
        _initState.value = InitState.Failed
    }

    fun addResources(paths: List<String>, mimeTypes: List<String>) {
        loadingStates.trySend(LoadingState.Show)
        loadingStates.trySend(LoadingState.Error)
    }

    fun onActivityClosed() {
        loadingStates.trySend(LoadingState.Dismiss)
    }
}
