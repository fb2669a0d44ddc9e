package viewmodel

import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper

/**
 * Steps of processing the resource picker's selection: ShowLoading, UpdateProgress per item, then
 * MediaLoaded with the processed items, or Finished when cancelled.
 */
sealed class SlideshowEvent {
    object ShowLoading : SlideshowEvent()

    /** index is 1-based; progress is the percentage of the current item. */
    class UpdateProgress(val index: Int, val count: Int, val progress: Int, val item: ResItemWrapper) :
        SlideshowEvent()

    class MediaLoaded(val selected: ArrayList<ResItemWrapper>) : SlideshowEvent()

    object Finished : SlideshowEvent()
}
