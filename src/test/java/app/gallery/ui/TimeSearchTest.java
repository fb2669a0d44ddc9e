/*
 * Drives search from the home screen. It makes three beach pictures ten days old and two park
 * pictures five days old, opens HomeActivity, then types "Beach" and submits it. It then checks
 * the result count, the highlighted title of the first row and a grid of three items. Last, it
 * checks that a row tap opens a PhotoGalleryFragment with one item and that the more button opens
 * one with three. Each step is awaited with TimeMediaFixture.await because fragments and lists
 * fill in the background.
 */
package app.gallery.ui;

import static app.timeline.TimeMediaFixture.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.timeline.TimeMediaFixture;
import gallery.photomanager.photogallery.hidepictures.R;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search from the home screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class TimeSearchTest {
    @Test
    public void searchShowsMatchesWithCountAndMoreOpensTheFolder() throws Exception {
        long now = System.currentTimeMillis();
        TimeMediaFixture.media("beach", TimeMediaFixture.run(now - 10 * DAY, 3));
        TimeMediaFixture.media("park", TimeMediaFixture.run(now - 5 * DAY, 2));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The condition never holds, so this only runs the looper so start-up work can finish
        // before the button is pressed; its false result is ignored.
        TimeMediaFixture.await(() -> false);
        home.findViewById(R.id.btn_search).performClick();
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag("SearchFragment") != null));
        SearchFragment search = (SearchFragment) fm.findFragmentByTag("SearchFragment");
        EditText box = search.mSearchEdt;
        // "Beach" differs in case from the lowercase names, so three matches show that the search
        // ignores case.
        box.setText("Beach");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag("SearchResultFragment") != null));
        SearchResultFragment result = (SearchResultFragment) fm.findFragmentByTag("SearchResultFragment");
        assertTrue(TimeMediaFixture.await(() -> result.selectedList.size() == 3));
        assertEquals("3", result.resultCountView.getText().toString());
        // each row names its match with the keyword highlighted
        RecyclerView rows = result.requireView().findViewById(R.id.rv_search_result);
        // The rows are laid out explicitly so that view holders exist for
        // findViewHolderForAdapterPosition.
        TimeMediaFixture.layout(rows);
        android.widget.TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        Spanned text = (Spanned) title.getText();
        assertEquals("beach2.jpg", text.toString());
        // A span over the first five characters, "beach", is the highlighted keyword.
        assertTrue(text.getSpans(0, 5, Object.class).length > 0);
        // the result grid holds the three pictures
        MediaListFragment grid = (MediaListFragment) result.getChildFragmentManager().findFragmentById(R.id.item_search_result_container);
        assertTrue(TimeMediaFixture.await(() -> grid.getAdapter().getCurrentList().size() == 3));
        // a tap on a row opens its folder
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Folder fragments are looked up by their class name used as a tag.
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag(PhotoGalleryFragment.class.getName()) != null));
        PhotoGalleryFragment folder = (PhotoGalleryFragment) fm.findFragmentByTag(PhotoGalleryFragment.class.getName());
        assertTrue(TimeMediaFixture.await(() -> folder.getView() != null && folder.getAdapter().getCurrentList().size() == 1));
        // back, then "more" opens all the matched pictures
        home.onBackPressed();
        // The folder fragment must be gone before more is tapped; otherwise the same tag lookup
        // below would find the old one.
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag(PhotoGalleryFragment.class.getName()) == null));
        result.requireView().findViewById(R.id.btn_more).performClick();
        assertTrue(TimeMediaFixture.await(() -> fm.findFragmentByTag(PhotoGalleryFragment.class.getName()) != null));
        PhotoGalleryFragment more = (PhotoGalleryFragment) fm.findFragmentByTag(PhotoGalleryFragment.class.getName());
        assertTrue(TimeMediaFixture.await(() -> more.getView() != null && more.getAdapter().getCurrentList().size() == 3));
    }
}
