package app.util

import android.media.MediaMetadataRetriever
import com.google.android.gms.internal.measurement.k3_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Display texts of media: a duration as "m:ss" (or "h:mm:ss"), a time in a date pattern, a file's
 * date, time, duration and size, the name a path falls back to, and the recycle bin's deadline.
 */
object DurationFormatter {
    @JvmStatic
    fun format(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /** The time in the given SimpleDateFormat pattern, e.g. "HH:mm" gives "14:05". */
    @JvmStatic
    fun format(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** The name of the folder that holds the file, which stands in for a missing place name. */
    fun getAddress(path: String?): String? = path?.let { File(it).parentFile?.name }

    /**
     * The latest expiry a recycled item can have: trashed items expire 30 days after they were
     * trashed, so every item trashed up to now expires by now plus 30 days.
     */
    @JvmStatic
    fun recycleDeadline(): Long = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000

    /** The file's last-modified day, e.g. "2024-05-17". */
    fun formatDate(path: String?): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(lastModified(path)))

    /** The file's last-modified time of day, e.g. "14:05". */
    fun formatTime(path: String?): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(lastModified(path)))

    /** The video's duration read from the file; "0:00" when it cannot be read. */
    fun formatDuration(path: String?): String {
        if (path == null) return format(0)
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            format(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L)
        } catch (e: RuntimeException) {
            format(0)
        } finally {
            retriever.release()
        }
    }

    /** The file's size, e.g. "1.5 MB". */
    fun formatSize(path: String?): String = k3_2.e(if (path == null) 0L else File(path).length())

    private fun lastModified(path: String?): Long = if (path == null) 0L else File(path).lastModified()
}
