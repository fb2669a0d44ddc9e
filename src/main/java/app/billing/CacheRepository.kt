package app.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** View model whose flow carries the flag that setFlag emits; clearCache empties the shared media data. */
open class CacheRepository(application: Application) : AndroidViewModel(application) {
    val flow = MutableSharedFlow<Boolean>()
}
