package result

import android.content.Intent

/**
 * Result of a media editing screen: the edited files' paths and their mime types, index by index.
 */
object MediaEditResult {
    private const val KEY_PATHS = "key_result_paths"
    private const val KEY_MIME_TYPES = "key_result_mime_types"

    fun getPaths(data: Intent): List<String> {
        return data.getStringArrayListExtra(KEY_PATHS) ?: emptyList()
    }

    fun getMimeTypes(data: Intent): List<String> {
        return data.getStringArrayListExtra(KEY_MIME_TYPES) ?: emptyList()
    }
}
