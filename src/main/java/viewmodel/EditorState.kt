package viewmodel

import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper

/**
 * Steps of processing the single photo picker's pick: ShowLoading, UpdateProgress, then
 * MediaLoaded with the processed items, or Finished when cancelled.
 */
sealed class EditorState {
    object ShowLoading : EditorState()

    /** index is 1-based; progress is the percentage of the current item. */
    class UpdateProgress(val index: Int, val count: Int, val progress: Int, val item: ResItemWrapper) :
        EditorState()

    class MediaLoaded(val items: ArrayList<ResItemWrapper>) : EditorState()

    object Finished : EditorState()
}
