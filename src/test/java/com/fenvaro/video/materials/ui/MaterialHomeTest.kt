/*
 * Checks that the material home screen lists a local server's materials by group. The test builds
 * a directory tree in which each subdirectory is a group and each .pag file a material, starts
 * MaterialsServer over it and opens MaterialHomeActivity. The tabs must match the folders, and the
 * list on each pager page must show the names of that group's files without the extension. page
 * finds the current page's list inside ViewPager2's inner RecyclerView, and names collects the
 * text of every TextView beneath a view in depth-first order.
 */
package com.fenvaro.video.materials.ui

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.simple.ui.select.PickerFixture
import com.fenvaro.video.materials.R
import com.google.android.material.tabs.TabLayout
import host.materials.MaterialsServer
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MaterialHomeTest {

    /** An animation file in the PAG stand-in's form: size and duration, no audio. */
    private fun pag(dir: File, name: String, width: Int, height: Int) {
        // The group folder is created first, because FileOutputStream does not create missing
        // parent directories.
        dir.mkdirs()
        // use closes the stream, and so flushes the written bytes, even when a write throws.
        DataOutputStream(FileOutputStream(File(dir, name))).use {
            it.write("PAG".toByteArray()); it.write(1)
            it.writeInt(width); it.writeInt(height); it.writeLong(2_000_000L); it.writeInt(0)
        }
    }

    /**
     * Recurses depth-first so texts come out in child order; any other kind of leaf view adds
     * nothing, so a cell holding just an image contributes no name.
     */
    private fun names(page: View): List<String> = when (page) {
        is TextView -> listOf(page.text.toString())
        is ViewGroup -> (0 until page.childCount).flatMap { names(page.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list of the pager's current page, once laid out. */
    private fun page(activity: MaterialHomeActivity, pager: ViewPager2): RecyclerView {
        // ViewPager2's first child is the RecyclerView that holds its pages, and each page's item
        // view is itself a RecyclerView.
        val pages = pager.getChildAt(0) as RecyclerView
        var list: RecyclerView? = null
        assertTrue(PickerFixture.waitFor {
            PickerFixture.layout(activity)
            list = pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView as RecyclerView?
            list != null && list!!.childCount == list!!.adapter!!.itemCount
        })
        return list!!
    }

    @Test
    fun theMaterialsOfTheServerAreListedByGroup() {
        val root = Files.createTempDirectory("materials").toFile()
        pag(File(root, "Love"), "heart.pag", 720, 1280)
        pag(File(root, "Love"), "kiss.pag", 720, 720)
        // A PNG sits beside heart.pag, yet the expected names list only heart and kiss, so the
        // image is not counted as a material of its own.
        FileOutputStream(File(root, "Love/heart.png")).use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        pag(File(root, "Travel"), "plane.pag", 1080, 1920)
        // The try/finally stops the server even when an assertion fails.
        val server = MaterialsServer.start(root)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), MaterialHomeActivity::class.java)
            val activity = Robolectric.buildActivity(MaterialHomeActivity::class.java, intent).setup().get()
            val tabs = activity.findViewById<TabLayout>(R.id.materialTabs)
            assertTrue(PickerFixture.waitFor { tabs.tabCount == 2 })
            // The tabs follow the folders in the order Love, then Travel.
            assertEquals(listOf("Love", "Travel"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })

            val pager = activity.findViewById<ViewPager2>(R.id.materialPager)
            assertEquals(listOf("heart", "kiss"), names(page(activity, pager)))

            tabs.getTabAt(1)!!.select()
            // Selecting the second tab moves the pager, and settle lets the page change finish
            // before currentItem is read.
            PickerFixture.settle()
            assertEquals(1, pager.currentItem)
            assertEquals(listOf("plane"), names(page(activity, pager)))
        } finally {
            server.stop()
        }
    }
}
