/*
 * Writes a favourite image with a label, a recycled image with its recycled date, and a private
 * video to the Room database cgallery-db. It then closes the database and opens a new instance on
 * the same file, as a restart would. The rereads check that each flag survived, and that the
 * visible-image and visible-video queries leave out recycled and private items.
 */
package com.fenvaro.photos.gallery.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.room.Room;
import app.album.ImageItem;
import app.album.VideoItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMediaDatabaseTest {
    private static AppMediaDatabase open(Context context) {
        // Main-thread queries are allowed so the test can call the DAO directly without an
        // executor.
        return Room.databaseBuilder(context, AppMediaDatabase.class, "cgallery-db").allowMainThreadQueries().build();
    }

    @Test
    public void flagsPersistAcrossARestartAndHideItemsFromTheGallery() {
        Context context = RuntimeEnvironment.getApplication();
        AppMediaDatabase db = open(context);
        ImageItem favourite = new ImageItem(0);
        favourite.id = 1;
        favourite.path = "/sdcard/DCIM/Camera/a.jpg";
        favourite.favorite = true;
        favourite.label = "beach";
        ImageItem trashed = new ImageItem(0);
        trashed.id = 2;
        trashed.path = "/sdcard/DCIM/Camera/b.jpg";
        trashed.isRecycled = true;
        trashed.recycledDate = 1_700_000_000_000L;
        VideoItem hidden = new VideoItem(0);
        hidden.id = 3;
        hidden.path = "/sdcard/Movies/c.mp4";
        hidden.isPrivate = true;
        db.getMediaDao().insertImage(favourite);
        db.getMediaDao().insertImage(trashed);
        db.getMediaDao().insertVideo(hidden);
        // Closing before reopening makes the reads come from the file rather than from the first
        // instance.
        db.close();

        db = open(context);
        ImageItem read = db.getMediaDao().findImage(1);
        assertTrue(read.favorite);
        assertEquals("beach", read.label);
        ImageItem readTrashed = db.getMediaDao().findImage(2);
        assertTrue(readTrashed.isRecycled);
        assertEquals(1_700_000_000_000L, readTrashed.recycledDate);
        assertTrue(db.getMediaDao().findVideo(3).isPrivate);
        // private and trashed items are not in the gallery's lists
        assertEquals(1, db.getMediaDao().getVisibleImages().size());
        // The only video is private, so the visible list is empty.
        assertFalse(db.getMediaDao().getVisibleVideos().iterator().hasNext());
        db.close();
    }
}
