/*
 * Confirms that the app's resources resolve under Robolectric: the app's own name string reads
 * Gallery, and an attribute id from the Material library maps back to the entry name colorPrimary
 * in the same resource table.
 */
package gallery.photomanager.photogallery.hidepictures;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLinkWithTheLibraries() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Gallery", context.getString(R.string.app_name));
        // a library resource linked by aapt beside the app's own
        assertEquals(context.getResources().getResourceEntryName(com.google.android.material.R.attr.colorPrimary), "colorPrimary");
    }
}
