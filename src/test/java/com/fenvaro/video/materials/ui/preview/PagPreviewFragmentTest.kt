/*
 * Opens PagPreviewFragment as a sheet over the material home activity for a single material
 * written into app files. It then checks that the PAGView inside plays the material. The
 * composition must report 720 by 1280 and a duration of 2,000,000, as written in the file.
 * Progress must move as the main looper's clock advances, and playback must still be running after
 * more than the 2 s length has passed.
 */
package com.fenvaro.video.materials.ui.preview

import android.content.Intent
import com.fenvaro.photos.gallery.simple.ui.select.PickerFixture
import com.fenvaro.video.materials.R
import com.fenvaro.video.materials.data.MaterialModel
import com.fenvaro.video.materials.ui.MaterialHomeActivity
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PagPreviewFragmentTest {

    @Test
    fun theMaterialPlaysInThePreviewSheet() {
        val app = RuntimeEnvironment.getApplication()
        // a downloaded material in the PAG stand-in's form: 720x1280, 2 s, no audio
        val file = File(app.filesDir, "materials/heart.pag").apply { parentFile!!.mkdirs() }
        DataOutputStream(FileOutputStream(file)).use {
            it.write("PAG".toByteArray()); it.write(1)
            it.writeInt(720); it.writeInt(1280); it.writeLong(2_000_000L); it.writeInt(0)
        }
        // The model's width, height and duration match what the file holds: 720, 1280 and
        // 2,000,000.
        val material = MaterialModel(1, "heart", "", file.toURI().toString(), "", 1, 720, 1280, 2_000_000L)
        val activity = Robolectric.buildActivity(MaterialHomeActivity::class.java,
            Intent(app, MaterialHomeActivity::class.java)).setup().get()

        // The fragment gets the file path separately from the URI stored in the model.
        val preview = PagPreviewFragment.newInstance(material, file.path)
        preview.show(activity.supportFragmentManager, "preview")
        PickerFixture.idle()
        val player = preview.requireView().findViewById<PAGView>(R.id.pagView)
        // Playing may start after the sheet is shown, so it is polled for.
        assertTrue(PickerFixture.waitFor { player.isPlaying })
        assertEquals(720, player.composition.width())
        assertEquals(1280, player.composition.height())
        assertEquals(2_000_000L, player.composition.duration())

        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(500))
        // Advancing the looper clock by 500 ms should bring the 2 s animation about a quarter
        // through, 0.25; the 0.1 bound leaves margin for start-up.
        assertTrue(player.progress > 0.1)
        // it repeats without end
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(2000))
        assertTrue(player.isPlaying)
    }
}
