package app.storage

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Process-wide holder of the app's storage folders. init creates the private-vault and
 * recycle-bin folders and records the media folders, off the main thread.
 */
class StorageManager private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(application: Application, pathProvider: PathProvider?) {
        scope.launch {
            DirectoryInitCoroutine(application, pathProvider).invokeSuspend()
        }
    }

    companion object {
        val instance: StorageManager by lazy { StorageManager() }
    }
}
