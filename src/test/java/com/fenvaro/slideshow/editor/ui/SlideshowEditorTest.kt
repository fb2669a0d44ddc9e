/*
 * Runs the slideshow editor on a mix of pictures and video files. The editor first converts the
 * media under a progress dialog, then shows the items one at a time. Each test starts the editor
 * through its public starter, by catching the intent that a plain host activity sends. The first
 * test checks the dialog's final text, the preview and position labels, and a byte-for-byte copy
 * of the video under cache/convert as the slides advance. The second test feeds a named pipe that
 * blocks the export, then cancels the dialog and checks that the editor finishes, leaves no
 * converted file and never adds its fragment.
 */
package com.fenvaro.slideshow.editor.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenvaro.photos.gallery.simple.ui.select.PickerFixture
import com.fenvaro.slideshow.editor.R
import com.fenvaro.slideshow.editor.data.SimpleMedia
import dialog.ConvertProgressDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SlideshowEditorTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created when the test instance is built, so every helper can write into it right away.
     */
    private val dir = File(app.filesDir, "media").apply { mkdirs() }

    /**
     * Writes a solid 40x30 PNG in the given colour and wraps its path as image/png media.
     */
    private fun picture(name: String, color: Int): SimpleMedia {
        val file = File(dir, name)
        FileOutputStream(file).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return SimpleMedia("image/png", file.path)
    }

    /** Opens the editor through its starter, as the app's callers do. */
    private fun start(media: List<SimpleMedia>): SlideshowEditorActivity {
        // start() needs a real activity to launch from; the intent it sends is caught from the
        // shadow instead of being started.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SlideshowEditorActivity.start(host, ArrayList(media), true)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(SlideshowEditorActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the text of every TextView beneath a view, depth first and in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun videosAreConvertedThenTheMediaShowOneAfterAnother() {
        val clip = File(dir, "clip.mp4")
        // A 300,000-byte pattern that repeats every 251 bytes; the converted copy must match it
        // exactly.
        val bytes = ByteArray(300_000) { (it % 251).toByte() }
        clip.writeBytes(bytes)
        val activity = start(listOf(picture("first.png", 0xFFFF0000.toInt()), SimpleMedia("video/mp4", clip.path),
            picture("last.png", 0xFF0000FF.toInt())))

        // The fragment is added only after conversion succeeds, so its presence marks the end of
        // conversion.
        assertTrue(PickerFixture.waitFor { activity.supportFragmentManager.findFragmentByTag("SlideshowEditorFragment") != null })
        val dialog = ShadowDialog.getLatestDialog() as ConvertProgressDialog
        // the conversion dialog went through the three items and closed on success
        assertFalse(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("3/3", "last.png")))

        val preview = activity.findViewById<ImageView>(R.id.slideshow_preview)
        val position = activity.findViewById<TextView>(R.id.slideshow_position)
        assertEquals("first.png", preview.contentDescription)
        assertEquals("1/3", position.text.toString())

        // Running one slide duration of looper time advances the preview by exactly one item.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(SlideshowEditorFragment.SLIDE_DURATION_MS))
        // the video shows as the engine's export of it, from the cache
        val converted = File(File(app.cacheDir, "convert"), preview.contentDescription.toString())
        assertEquals("2/3", position.text.toString())
        assertTrue(converted.name.endsWith("clip.mp4") && converted.path != clip.path)
        assertArrayEquals(bytes, converted.readBytes())

        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(SlideshowEditorFragment.SLIDE_DURATION_MS))
        assertEquals("last.png", preview.contentDescription)
        assertEquals("3/3", position.text.toString())
    }

    @Test
    fun cancellingTheConversionClosesTheEditor() {
        // a video still being written: its export waits for the data
        val clip = File(dir, "live.mp4")
        // mkfifo makes a named pipe, and opening it for reading blocks until a writer opens it,
        // which keeps the export waiting; exit code 0 confirms the pipe exists.
        assertEquals(0, ProcessBuilder("mkfifo", clip.path).start().waitFor())
        val activity = start(listOf(SimpleMedia("video/mp4", clip.path)))
        // The export is now blocked, so the dialog stays on screen.
        assertTrue(PickerFixture.waitFor { (ShadowDialog.getLatestDialog() as? ConvertProgressDialog)?.isShowing == true })

        // the user backs out of the progress dialog
        ShadowDialog.getLatestDialog().cancel()
        assertTrue(PickerFixture.waitFor { activity.isFinishing })
        // the data arrives: the cancelled export stops without reading it and leaves no file
        FileOutputStream(clip).close()
        // list() returns null when the folder does not exist, so both a missing folder and an
        // empty one count as clean.
        assertTrue(PickerFixture.waitFor { File(app.cacheDir, "convert").list().isNullOrEmpty() })
        assertNull(activity.supportFragmentManager.findFragmentByTag("SlideshowEditorFragment"))
    }
}
