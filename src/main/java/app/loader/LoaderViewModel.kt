package app.loader

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * The Time tab's view model (TimeFragment): secondResult holds the timeline's memory cards, which
 * secondLoad() fills; firstResult is filled by firstLoad().
 */
class LoaderViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val firstResult = MutableLiveData<Any?>()

    @JvmField
    val secondResult = MutableLiveData<Any?>()

    fun application(): Application = getApplication()
}
