/*
 * Runs the gallery picker activity twice on a 360 by 640 dp phone configuration. The first run
 * passes an album name to fill. The second runs in album-select mode. The open helper builds the
 * activity, finds the fragment by its simple class name used as tag, and waits until its adapter
 * has rows, so every check runs against a filled grid. Looks helpers assert that the header, tips
 * and grid are visibly shown. The second run taps the first album and reads the picker's result
 * from the activity's shadow.
 */
package gallery.photomanager.photogallery.hidepictures.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.AlbumPickerFragment;
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity;
import gallery.photomanager.photogallery.hidepictures.R;
import host.Looks;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the album picker draws on a phone: its header in one row, the tips, the album grid below, and an album a tap picks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumPickerLooksTest {
    /**
     * Runs after each test, passing or failing, so the HomeScreenSupport session begun by start is
     * finished.
     */
    @After
    public void tearDown() {
        HomeScreenSupport.finish();
    }

    private static AlbumPickerFragment open(Intent intent) {
        GalleryPickerActivity activity = Robolectric.buildActivity(GalleryPickerActivity.class, intent).setup().get();
        AlbumPickerFragment picker = (AlbumPickerFragment) activity.getSupportFragmentManager().findFragmentByTag(AlbumPickerFragment.class.getSimpleName());
        // The open fails here if the adapter never fills, rather than later on an empty grid.
        assertTrue(HomeScreenSupport.await(() -> picker.adapter != null && picker.adapter.getItemCount() > 0));
        return picker;
    }

    @Test
    public void theHeaderAndTheAlbumGridShowAndATapPicksAnAlbum() throws Exception {
        HomeScreenSupport.addMedia(2, false);
        HomeScreenSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryPickerActivity.class);
        // Each open wraps a fresh copy of the base intent, so the extras of one run never reach
        // the other.
        View root = open(new Intent(intent).putExtra("key-album-name", "Holiday")).requireView();
        Looks.assertShown("back", root.findViewById(R.id.cgallery_multi_picker_back_btn));
        TextView ok = root.findViewById(R.id.cgallery_multi_picker_ok);
        Looks.assertShown("ok", ok);
        // Nothing has been picked yet, and the OK button must be disabled until then.
        assertFalse(ok.isEnabled());
        TextView tips = root.findViewById(R.id.cgallery_multi_picker_tips);
        // The tips must name the album given in the extra and fit within two lines at this narrow
        // width.
        assertTrue(tips.isShown() && tips.getText().toString().contains("Holiday") && tips.getLineCount() <= 2);
        Looks.assertShown("album grid", root.findViewById(R.id.album_list));

        // from the viewer's "copy to album": a tap on an album hands it back
        AlbumPickerFragment picker = open(new Intent(intent).putExtra("key-select-album", true));
        TextView title = picker.requireView().findViewById(R.id.cgallery_album_picker_title);
        assertTrue(title.isShown() && title.length() > 0);
        RecyclerView albums = picker.requireView().findViewById(R.id.album_list);
        // Rows are laid out asynchronously, so the first row is awaited before it is taken.
        assertTrue(HomeScreenSupport.await(() -> HomeScreenSupport.row(albums, 0) != null));
        View album = HomeScreenSupport.row(albums, 0);
        Looks.assertShown("album", album);
        Looks.tap(album);
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(picker.requireActivity());
        // The tap must finish the picker with RESULT_OK and hand back the same album the adapter
        // holds at position 0, under key-result-pick-album.
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(picker.adapter.getAlbum(0), shadow.getResultIntent().getParcelableExtra("key-result-pick-album"));
    }
}
