/*
 * Exercises two parts of the Time tab on the home screen. The first test seeds twelve pictures an
 * hour apart and follows them from the memory card to the detail fragment's header and grid, and
 * then to the viewer activity. The second writes a picture with GPS EXIF data and replaces the
 * platform geocoder with a shadow that always answers Paris, so the places list can be checked.
 * header() finds the detail header by walking the view tree depth-first.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.album.TimeValue;
import app.gallery.ui3.TimeDetailHeader;
import app.timedetail.TimeDetailFragment;
import com.fenvaro.photos.gallery.widget.RoundPlayView;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Time tab: a run of pictures becomes a memory card; tapping it opens the memory's detail. */
@RunWith(RobolectricTestRunner.class)
public class TimeTabTest {
    @Test
    public void aRunOfTwelvePicturesShowsAMemoryCardThatOpensItsDetail() throws Exception {
        // Twelve pictures an hour apart, starting 400 days ago, form one run long enough to become
        // a memory.
        TimeMediaFixture.media("run", TimeMediaFixture.run(System.currentTimeMillis() - 400 * TimeMediaFixture.DAY, 12));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TimeFragment time = TimeMediaFixture.timeTab(home);
        // Two rows because there is a single memory: there is no second card and no "more" row.
        assertTrue(TimeMediaFixture.await(() -> time.items.size() == 2));
        // a header row, then the run as the first memory card
        assertEquals(5, ((TimeValue) time.items.get(0)).type);
        assertEquals(12, ((TimeValue) time.items.get(1)).items.size());
        RecyclerView list = time.getTimeRecyclerView();
        TimeMediaFixture.layout(list);
        // Position 1 holds the card; position 0 is the header.
        RoundPlayView card = ((TimeItemHolder) list.findViewHolderForAdapterPosition(1)).playView;
        // the card's date line: the days of the run
        assertTrue(card.subTitleView.getText().toString().matches(".*\\d{4}.*"));
        // The tap goes to the view_switcher inside the card, which opens the detail.
        card.findViewById(R.id.view_switcher).performClick();
        assertTrue(TimeMediaFixture.await(() -> home.getSupportFragmentManager().findFragmentByTag("TimeDetailFragment") != null));
        TimeDetailFragment detail = (TimeDetailFragment) home.getSupportFragmentManager().findFragmentByTag("TimeDetailFragment");
        // The header's count is filled in after the data loads, so waiting only for the fragment
        // to exist is not enough.
        assertTrue(TimeMediaFixture.await(() -> detail.getView() != null && header(detail.getView()) != null
                && ((android.widget.TextView) header(detail.getView()).findViewById(R.id.tv_count)).getText().length() > 0));
        TimeDetailHeader header = header(detail.getView());
        // media() names files by prefix plus index with dates that rise with the index, so run11
        // is the picture with the latest date.
        assertEquals("run11", ((android.widget.TextView) header.findViewById(R.id.tv_title)).getText().toString());
        // The count text starts with the number of pictures followed by a space, for example "12
        // ...".
        assertTrue(((android.widget.TextView) header.findViewById(R.id.tv_count)).getText().toString().startsWith("12 "));
        assertTrue(((android.widget.TextView) header.findViewById(R.id.tv_sub_title)).getText().toString().matches(".*\\d{4}.*"));
        // a tap on the first picture opens the viewer
        RecyclerView grid = (RecyclerView) header.getParent();
        TimeMediaFixture.layout(grid);
        // Position 1 is the first picture tile; position 0 is the header.
        RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(1);
        // The tap waits until the tile reports that its image has loaded.
        assertTrue(TimeMediaFixture.await(() -> ((app.viewholder.MediaViewHolder) tile).loaded));
        tile.itemView.findViewById(R.id.iv_image).performClick();
        android.content.Intent viewer = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(viewer);
        // Only the simple class name is compared: the regex removes everything up to the last dot.
        assertEquals("GalleryDetailActivity", viewer.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = TimeTabTest.ParisGeocoder.class)
    public void aPictureTakenInParisShowsUnderPlaces() throws Exception {
        // paris.jpg is written before media() runs; media() scans the whole Camera folder, so this
        // file is picked up along with here0.jpg.
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        java.io.File paris = new java.io.File(camera, "paris.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(paris)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(paris.getPath());
        // The shadow geocoder below ignores these values and answers Paris for any point.
        exif.setLatLong(48.8566, 2.3522);
        exif.saveAttributes();
        TimeMediaFixture.media("here", System.currentTimeMillis() - TimeMediaFixture.DAY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TimeFragment time = TimeMediaFixture.timeTab(home);
        // The places list is a child fragment of the Time tab; get() throws if none is found.
        gallery.fragment.TimeLocationFragment places = (gallery.fragment.TimeLocationFragment) time.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof gallery.fragment.TimeLocationFragment).findFirst().get();
        // the place is looked up after the first sync; the list follows
        assertTrue(TimeMediaFixture.await(() -> places.locationItems.size() == 1
                && "Paris".equals(((app.album.GalleryItem) places.locationItems.get(0)).name)));
    }

    /** The device's geocoder: every point is in Paris. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class ParisGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for this test only, through the shadows entry in its
         * Config.
         */
        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            android.location.Address paris = new android.location.Address(java.util.Locale.FRANCE);
            paris.setAddressLine(0, "Paris, France");
            paris.setLocality("Paris");
            paris.setCountryName("France");
            // It returns a single address, so exactly one place is expected.
            return java.util.Collections.singletonList(paris);
        }
    }

    /**
     * Returns the first TimeDetailHeader found depth-first, counting the root itself, or null if
     * the tree holds none.
     */
    static TimeDetailHeader header(View root) {
        if (root instanceof TimeDetailHeader) {
            return (TimeDetailHeader) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TimeDetailHeader found = header(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that is not a header, or for a group whose children hold none.
        return null;
    }
}
