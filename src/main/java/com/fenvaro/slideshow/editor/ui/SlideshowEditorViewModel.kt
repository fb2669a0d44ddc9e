package com.fenvaro.slideshow.editor.ui

import androidx.lifecycle.ViewModel
import com.fenvaro.slideshow.editor.data.SimpleMedia

/**
 * Holds the media of the slideshow being edited, shared by the activity and its editor page.
 */
class SlideshowEditorViewModel : ViewModel() {

    private val mediaList = ArrayList<SimpleMedia>()

    fun getMediaList(): List<SimpleMedia> = mediaList

    fun setMediaList(list: List<SimpleMedia>) {
        mediaList.clear()
        mediaList.addAll(list)
    }

    /** Drops everything from an earlier editing session. */
    fun reset() {
        mediaList.clear()
    }

    /** Frees what the editor holds; called from finish on the IO dispatcher. */
    fun release() {
        mediaList.clear()
    }
}
