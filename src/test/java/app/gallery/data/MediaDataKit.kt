package app.gallery.data

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import app.media.MediaType
import app.storage.StorageManager
import host.media.MediaStoreProvider
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared setup of the media data tests: a media store stand-in with camera pictures, and waiting. */
object MediaDataKit {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val camera: File get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")

    /** Registers the media store, grants the media permissions and forgets the shared data source. */
    @JvmStatic
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        drop()
        // as on a device, the public folders hang from the external storage directory
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(camera.parentFile!!.parentFile!!.toPath())
        MediaType.rootDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
        camera.mkdirs()
        // the app's start-up creates its vault and recycle-bin folders
        MediaType.privateDir = null
        StorageManager.instance.init(app, null)
        await { MediaType.privateDir != null && MediaDataSource.instance?.repository?.isMediaScanComplete == true }
        // that start-up also builds the data source; each test builds its own once its media are in place
        drop()
    }

    /**
     * Waits (at most 20 s) until the shared data source, if there is one, lists the given number of
     * pictures (any when negative) and runs no scan or refresh: its background reads share
     * ImageItem's column positions with the test's own reads and with a later test's data source.
     */
    @JvmStatic
    fun awaitIdle(pictures: Int) {
        val repository = MediaRepositoryProvider.instance?.repository ?: return
        val end = System.currentTimeMillis() + 20_000
        var quiet = 0
        while (quiet < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val idle = repository.isMediaScanComplete && !repository.isRefreshRunning && !repository.isRefreshQueued
            quiet = if (idle && (pictures < 0 || repository.sortedImages.size == pictures)) quiet + 1 else 0
            Thread.sleep(100)
        }
    }

    /**
     * Forgets the shared data source once it is idle, as a new process would. Its repository also
     * stops watching the media store: a later change would start a refresh of it that shares
     * ImageItem's column positions with the next data source's reads.
     */
    @JvmStatic
    fun drop() {
        awaitIdle(-1)
        for (uri in listOf(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            shadowOf(app.contentResolver).getContentObservers(uri).toList().forEach { app.contentResolver.unregisterContentObserver(it) }
        }
        MediaDataSource.instance = null
        MediaRepositoryProvider.instance = null
    }

    /** Writes a w×h image (JPEG or PNG by its name) taken at the given time and scans it. */
    @JvmStatic
    fun image(dir: File, name: String, w: Int = 40, h: Int = 30, time: Long = System.currentTimeMillis()): File {
        dir.mkdirs()
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        FileOutputStream(file).use {
            bitmap.compress(if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
        }
        file.setLastModified(time)
        MediaStoreProvider.scanFile(app, file.path, null)
        mediaAdded = true
        return file
    }

    private var mediaAdded = false

    /**
     * The shared data source once its first media scan has finished. One that the start-up made
     * before the test's media were written is dropped first, so the scan sees them.
     */
    @JvmStatic
    fun source(): MediaDataSource {
        if (mediaAdded) {
            mediaAdded = false
            drop()
        }
        val source = adjust.ConnectionCheck.getDataSource(app)
        await { source.repository.isMediaScanComplete }
        return source
    }

    /** A plain fragment added to a started activity, for the MediaHelper calls that take one. */
    @JvmStatic
    fun fragment(): androidx.fragment.app.Fragment {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val fragment = androidx.fragment.app.Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "t").commitNow()
        return fragment
    }

    /** The system's confirmation screen for the last media request the activity started: the user taps "Allow". */
    @JvmStatic
    fun allow(activity: android.app.Activity): Int {
        val request = shadowOf(activity).lastIntentSenderRequest
        request.send()
        val screen = shadowOf(app).nextStartedActivity
        assertTrue(screen.action == MediaStoreProvider.ACTION_REQUEST)
        return MediaStoreProvider.applyRequest(app, screen)
    }

    /** Runs a repository call off the main thread (Room refuses the main thread) and gives its result. */
    @JvmStatic
    fun <T> io(block: suspend () -> T): T = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { block() }

    /** Waits (at most 20 s) until actual() gives expected, then checks it. */
    @JvmStatic
    fun <T> awaitEquals(expected: T, actual: () -> T) {
        try { await { actual() == expected } } catch (e: AssertionError) { org.junit.Assert.assertEquals(expected, actual()) }
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    @JvmStatic
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
