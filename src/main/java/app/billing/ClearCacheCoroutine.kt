/*
 * Triggers refreshAll on the app's data source, with no preloading check or IO switch.
 */
package app.billing

import android.app.Application
import adjust.ConnectionCheck

suspend fun CacheRepository.clearCache() {
    ConnectionCheck.getDataSource(getApplication<Application>()).refreshAll()
}
