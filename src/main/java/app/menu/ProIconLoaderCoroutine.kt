package app.menu

import android.view.MenuItem

import com.bumptech.glide.Glide

import gallery.photomanager.photogallery.hidepictures.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Call off the main thread: get() blocks, and only the icon assignment and the start of its
 * animation run on Main.
 */
suspend fun HomeFragment.proIconLoaderCoroutine(item: MenuItem) {
    // Blocks until the animated pro icon has been decoded
    val proIcon = Glide.with(this).asGif().load(R.drawable.ic_pro).submit().get()
    withContext(Dispatchers.Main) {
        item.icon = proIcon
        // The GIF only animates once started.
        proIcon.start()
    }
}
