/*
 * Exercises the single photo picker and the photo detail screen, each built from an intent and
 * recreated as a rotation would. The picker test fills the media store through PickerFixture with
 * two pictures and one video, opens the picker limited to video, and waits for the list. It then
 * taps the only cell and reads the selected items from the activity's result intent. The detail
 * test sends an ImageItem through a recreate and checks that back returns it with the same id.
 */
package com.fenvaro.video.editor.res.picker.ui

import android.app.Activity
import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.simple.ui.select.PickerFixture
import com.fenvaro.video.editor.res.picker.PickerParameters
import com.fenvaro.video.editor.res.picker.bean.ResItemWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SinglePhotoPickerTypeTest {

    @Test
    fun videoPickerListsOnlyTheVideosAndReturnsTheTappedOne() {
        PickerFixture.media(2, 1)
        // The parameters travel under the fragment_args extra; mediaType video is what should
        // narrow the list to the single video.
        val intent = Intent(RuntimeEnvironment.getApplication(), SinglePhotoPickerActivity::class.java)
            .putExtra("fragment_args", PickerParameters(mediaType = "video"))
        // a rotation recreates the picker with its fragment
        val activity = Robolectric.buildActivity(SinglePhotoPickerActivity::class.java, intent).setup().recreate().get()
        PickerFixture.layout(activity)
        // The list is taken as the first child of the container view.
        val grid = activity.findViewById<android.view.ViewGroup>(resources.R.id.container).getChildAt(0) as RecyclerView
        // waitFor polls because the adapter fills after the query over the store completes, not
        // during setup.
        PickerFixture.waitFor { grid.adapter!!.itemCount > 0 }
        // the store holds two pictures and one video: a video picker offers the video alone
        assertEquals(1, grid.adapter!!.itemCount)

        // Layout is forced inside the poll because a view holder for position 0 exists only once
        // the list has been laid out.
        PickerFixture.waitFor {
            PickerFixture.layout(activity)
            grid.findViewHolderForAdapterPosition(0) != null
        }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        PickerFixture.idle()

        // A single tap is enough to finish the picker with a result; no confirm step is needed.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = IntentCompat.getParcelableArrayListExtra(
            shadowOf(activity).resultIntent, "key_selected_res_items", ResItemWrapper::class.java
        )!!
        // Only the file name is compared, so the check does not depend on the folder PickerFixture
        // writes to; clip0.mp4 is the name of its first video.
        assertEquals(listOf("clip0.mp4"), picked.map { java.io.File(it.path!!).name })
    }

    @Test
    fun theDetailOfAnItemSurvivesARotationAndReturnsIt() {
        // The id 3 is the value checked after the round trip; the path only has to be set.
        val item = com.fenvaro.photos.gallery.data.bean.ImageItem(3).apply { filePath = "/sdcard/a.jpg" }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity::class.java)
            .putExtra("fragment_args", PickerParameters()).putExtra("arg_shared_media_item", item)
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().recreate().get()
        // Back is what produces the result, which is read under the same key the item was sent
        // with.
        activity.onBackPressedDispatcher.onBackPressed()
        val returned = IntentCompat.getParcelableExtra(
            shadowOf(activity).resultIntent, "arg_shared_media_item", com.fenvaro.photos.gallery.data.bean.MediaItem::class.java
        )!!
        assertEquals(3, returned.mediaId)
    }
}
