package convert

import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper

/**
 * States of one conversion run, in order: Started, Progress per item, then Success or Cancelled.
 */
sealed class ConvertState {
    object Started : ConvertState()

    /** current is 1-based; progress is the percentage of the current item. */
    class Progress(
        val current: Int,
        val total: Int,
        val progress: Int,
        val item: ResItemWrapper
    ) : ConvertState()

    class Success(val items: List<ResItemWrapper>) : ConvertState()

    object Cancelled : ConvertState()
}
