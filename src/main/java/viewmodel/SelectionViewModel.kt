package viewmodel

import androidx.lifecycle.ViewModel
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import selection.SelectionTracker

/**
 * The single photo picker's selection, shared by the activity and its grid.
 */
class SelectionViewModel : ViewModel() {

    val selectionTracker = SelectionTracker<ResItemWrapper>()

    fun setSingleSelection(single: Boolean) {
        selectionTracker.singleSelection = single
    }
}
