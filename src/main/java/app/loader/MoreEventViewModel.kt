package app.loader

import adjust.ConnectionCheck
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.media.dao.MediaDao
import app.shell.Bridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The view model of MoreEventFragment: eventData holds the timeline's memories after the first
 * two (the Time tab shows those itself), newest first.
 */
class MoreEventViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val eventData = MutableLiveData<List<*>>()

    /** Builds the memories on the IO dispatcher and posts them to eventData. */
    suspend fun loadEvents() {
        val database = ConnectionCheck.check(getApplication()).repository.database as MediaDao
        eventData.value = withContext(Dispatchers.IO) { Bridge(database).buildMemories(1) }
    }
}

/** Launchable form of loadEvents, as MoreEventFragment builds it: the block runs it once in the launching scope. */
class FirstLoadContinuation(
    private val viewModel: MoreEventViewModel,
    completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadEvents()
}
