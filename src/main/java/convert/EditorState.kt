package convert

import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper

/**
 * States of loading media for the template editor: ShowLoading, UpdateProgress per item, then
 * MediaLoaded, or Finished when the run ends without a result.
 */
sealed class EditorState {
    object ShowLoading : EditorState()

    /** current is 1-based; title names the item being loaded. */
    class UpdateProgress(
        val current: Int,
        val total: Int,
        val title: String,
        val item: ResItemWrapper
    ) : EditorState()

    class MediaLoaded(val items: List<ResItemWrapper>) : EditorState()

    object Finished : EditorState()
}
