package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaViewModel

/**
 * The resource picker's media and selection. load reads the media store for the selection's
 * media type; with refresh false a list already loaded is kept.
 */
class ResViewModel(application: Application) : AndroidViewModel(application) {

    /** The picked items in picking order, and the kind of media offered. */
    class Selection {
        var mediaType: String = "all"
            private set
        val selectedItems = ArrayList<ResItemWrapper>()

        fun updateMediaType(type: String) {
            mediaType = type
        }
    }

    val selection = Selection()

    private val _items = MutableStateFlow<List<ResItemWrapper>>(emptyList())
    val items: StateFlow<List<ResItemWrapper>> = _items

    private val _selectedCount = MutableStateFlow(0)
    val selectedCount: StateFlow<Int> = _selectedCount

    fun load(refresh: Boolean) {
        if (!refresh && _items.value.isNotEmpty()) return
        viewModelScope.launch {
            _items.value = withContext(Dispatchers.IO) {
                MediaViewModel.queryMedia(getApplication(), selection.mediaType)
            }
        }
    }

    /** Adds or removes the item; adding stops at maxCount (a value below 1 means no limit). */
    fun toggle(item: ResItemWrapper, maxCount: Int): Boolean {
        val selected = selection.selectedItems
        if (!selected.remove(item)) {
            if (maxCount > 0 && selected.size >= maxCount) return false
            selected.add(item)
        }
        _selectedCount.value = selected.size
        return true
    }
}
