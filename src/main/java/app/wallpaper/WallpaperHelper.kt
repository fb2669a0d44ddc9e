package app.wallpaper

import android.app.WallpaperManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.concurrent.thread

/** Sets wallpapers where the system's "set as" chooser does not. */
object WallpaperHelper {

    /**
     * Flyme has no working "set as" chooser, so the image file is set as the wallpaper directly,
     * off the main thread; a failure is reported with a toast.
     */
    @JvmStatic
    fun setFlymeWallpaper(fragment: Fragment, path: String?) {
        val context = fragment.context?.applicationContext ?: return
        if (path == null || !File(path).exists()) return
        thread {
            try {
                FileInputStream(path).use { WallpaperManager.getInstance(context).setStream(it) }
            } catch (e: IOException) {
                fragment.activity?.runOnUiThread {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
