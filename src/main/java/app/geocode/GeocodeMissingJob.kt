package app.geocode

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import app.album.ImageItem
import app.album.MediaItem
import app.security.SecurePrefs

/**
 * Looks up street addresses for images and videos that have coordinates. Without force, only items
 * lacking an address are looked up, and a run is skipped once the success flag is set. With force,
 * every item with a location is looked up again.
 */
internal fun geocodeMissing(repository: MediaRepository, force: Boolean) {
    val database = repository.database
    // If settings is null, the job counts as not yet processed and runs.
    val alreadyProcessed = repository.settings?.defaultPrefs?.getBoolean("key_geo_process_success", false) ?: false
    if (alreadyProcessed && !force) return
    // MediaStore.setRequireOriginal exists only from API 29. Below that, the EXIF pass is skipped
    // and only coordinates already stored are used.
    if (Build.VERSION.SDK_INT >= 29) {
        // Read coordinates from the original EXIF data, saving them in batches of 100
        try {
            val located = ArrayList<ImageItem>()
            for (imageItem in database.images) {
                // Images whose type cannot carry EXIF are skipped and do not count toward a batch.
                if (!ExifInterface.isSupportedMimeType(imageItem.mimeType ?: continue)) continue
                val uri = imageItem.uri ?: continue
                try {
                    // The original is requested so the platform does not strip the location tags
                    // from the stream.
                    repository.resolver.openInputStream(MediaStore.setRequireOriginal(uri))?.use { stream ->
                        // Null when the image has no GPS tags; the image is then left unchanged.
                        ExifInterface(stream).latLong?.let { latLong ->
                            imageItem.latitude = latLong[0]
                            imageItem.longitude = latLong[1]
                            located.add(imageItem)
                        }
                    }
                } catch (e: Exception) {
                    if (e is UnsupportedOperationException) {
                        Log.i("GeoProcessor", "no permission to read the location in the background")
                    }
                    // Any exception while opening or reading one image ends the whole job here.
                    // The current batch is not written and the success flag is not set, so the
                    // next run starts again from scratch.
                    return
                }
                if (located.size == 100) {
                    database.updateImages(located)
                    located.clear()
                }
            }
            // Writes the final partial batch, for example the last 50 of 250.
            if (located.isNotEmpty()) database.updateImages(located)
        } catch (e: IllegalStateException) {
            Log.w("GeoProcessor", "Geocoder failed " + e.message)
        }
    }
    // A latitude or longitude of exactly 0.0 counts as "no location", so such items are never
    // picked up.
    val images = if (force) database.imagesWithLocation else database.imagesWithLocation.filter { it.address == null }
    val geocodedItems = ArrayList<MediaItem>()
    val geocodedImages = ArrayList<ImageItem>()
    for (item in images) {
        // When no address is found, the item is skipped and its address stays null, so a later
        // run without force tries it again.
        val address = findAddress(repository, item.latitude, item.longitude) ?: continue
        item.address = address.getAddressLine(0)
        item.admin = address.adminArea
        // For images, a missing locality falls back to the admin area. Videos keep a null
        // locality.
        item.locality = address.locality ?: item.admin
        item.thoroughfare = address.thoroughfare
        item.countryName = address.countryName
        geocodedImages.add(item)
    }
    if (geocodedImages.isNotEmpty()) {
        database.updateImages(geocodedImages)
        geocodedItems.addAll(geocodedImages)
    }
    val videos = if (force) database.videosWithLocation else database.videosWithoutAddress
    val geocodedVideos = ArrayList<MediaItem>()
    for (item in videos) {
        val address = findAddress(repository, item.latitude, item.longitude) ?: continue
        item.address = address.getAddressLine(0)
        item.admin = address.adminArea
        item.locality = address.locality
        item.thoroughfare = address.thoroughfare
        item.countryName = address.countryName
        geocodedVideos.add(item)
    }
    if (geocodedVideos.isNotEmpty()) {
        database.updateVideos(geocodedVideos)
        geocodedItems.addAll(geocodedVideos)
    }
    // The preferences are fetched from the context rather than from settings, which may be null.
    // The flag is set even when no lookup succeeded.
    SecurePrefs.getInstance(repository.mApplicationContext).defaultPrefs.edit()
        .putBoolean("key_geo_process_success", true).apply()
    // Listeners are called only when something changed: images first, then videos.
    if (geocodedItems.isNotEmpty()) repository.updateBatch(geocodedItems)
}

// The first address Android's Geocoder gives for the point, or null when it has none or fails.
private fun findAddress(repository: MediaRepository, latitude: Double, longitude: Double): Address? =
    try {
        Geocoder(repository.mApplicationContext).getFromLocation(latitude, longitude, 1)?.firstOrNull()
    } catch (e: Exception) {
        null
    }
