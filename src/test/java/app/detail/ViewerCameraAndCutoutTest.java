package app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import app.album.MediaItem;
import com.fenvaro.photos.gallery.simple.ui.children.CutoutAlbumChildrenActivity;
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity;
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The simple viewers: a just-taken photo, and an album's media opened from its children list. */
@RunWith(RobolectricTestRunner.class)
public class ViewerCameraAndCutoutTest {
    @Test
    public void aJustTakenPhotoIsShownForReview() throws Exception {
        File camera = ViewerTestSupport.setupMedia();
        List<MediaItem> items = ViewerTestSupport.items();
        ViewerTestSupport.awaitIndex();
        Intent intent = new Intent(ViewerTestSupport.app, CameraSimpleDetailActivity.class)
                .setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items.get(0).id))
                .putExtra("key-album-path", camera.getAbsolutePath());
        CameraSimpleDetailActivity activity = Robolectric.buildActivity(CameraSimpleDetailActivity.class, intent).setup().get();
        BaseDetailFragment detail = activity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.getCurrentItem() != null));
        assertEquals("a.png", detail.getCurrentItem().displayName);
    }

    @Test
    public void anAlbumsMediaOpenInTheCutoutViewer() throws Exception {
        File camera = ViewerTestSupport.setupMedia();
        ViewerTestSupport.awaitIndex();
        Intent intent = new Intent(ViewerTestSupport.app, CutoutAlbumChildrenActivity.class)
                .putExtra("key-album-path", camera.getAbsolutePath()).putExtra("args-media-type", 1);
        CutoutAlbumChildrenActivity activity = Robolectric.buildActivity(CutoutAlbumChildrenActivity.class, intent).setup().get();
        assertTrue(ViewerTestSupport.await(() -> activity.childrenFragment.getAdapter().getItemCount() > 0));
        int position = 0;
        while (!(activity.childrenFragment.getAdapter().getItem(position) instanceof MediaItem)) position++;
        activity.childrenFragment.onItemClicked(new android.view.View(activity), position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutoutDetailActivity.class.getName(), next.getComponent().getClassName());
        CutoutDetailActivity detailActivity = Robolectric.buildActivity(CutoutDetailActivity.class, next).setup().get();
        BaseDetailFragment detail = detailActivity.getDetailFragment();
        assertTrue(ViewerTestSupport.await(() -> detail.getCurrentItem() != null));
    }
}
