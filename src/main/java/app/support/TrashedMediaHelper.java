/*
 * Lists the images and videos that MediaStore holds in its trash, and also acts as a coroutine
 * flow collector, an event poster and a bitmap create and recycle helper. Each list query sends a
 * trash-matching argument bundle to the resolver and maps every cursor row to an album item. It
 * drops rows whose recycledDate lies more than about a day in the past, fills display strings from
 * the file path and closes the cursor before returning. The class declares no instance fields, so
 * its many static instances behave alike.
 */
package app.support;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import util.AppHelper;

import billing.model.IabProduct;

import com.google.android.gms.internal.play_billing.m0_2;

import app.event.MemoryUpdateEvent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.album.AlbumItemCreator;
import app.album.ImageItem;
import app.album.VideoItem;
import app.album.VideoItemMapper;

import org.greenrobot.eventbus.EventBus;

import app.state.SuccessState;
import app.state.ViewState;

import app.util.DurationFormatter;

public class TrashedMediaHelper implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Each of these eagerly built instances is the same field-less object; any of them can serve
     * as the collector or bitmap helper.
     */
    public static final TrashedMediaHelper primaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper secondaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper tertiaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper quaternaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper quinaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper senaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper septenaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper octonaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper nonaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper denaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper udenaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper dudenaryInstance = new TrashedMediaHelper();
    public static volatile TrashedMediaHelper sharedInstance = null;
    public static final TrashedMediaHelper tredenaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper qudenaryInstance = new TrashedMediaHelper();
    public static final AppHelper bitmapPool = new AppHelper(20);
    public static final TrashedMediaHelper quindenaryInstance = new TrashedMediaHelper();

    public TrashedMediaHelper() {
    }

    /**
     * Passes loadThumbnails as false, so the size argument 2 never reaches the switch and only
     * sizeString gets filled.
     */
    public static ArrayList<ImageItem> getTrashedImages(ContentResolver contentResolver) {
        return queryTrashedImages(contentResolver, false, 2);
    }

    /**
     * Returns an empty list, never null, when the query throws or gives no cursor. When
     * loadThumbnails is true, thumbnailSize 0 fills dateString, 1 fills timeString and
     * durationString, and any other value fills neither.
     */
    public static ArrayList<ImageItem> queryTrashedImages(ContentResolver contentResolver, boolean loadThumbnails,
            int thumbnailSize) {

        m0_2.i(contentResolver, "contentResolver");
        ArrayList<ImageItem> trashedImages = new ArrayList<>();
        Cursor cursor = null;

        Bundle queryArgs = new Bundle();
        // The trash-matching key only takes effect through the Bundle-based query overload used
        // below, which is why the arguments travel in a Bundle rather than a selection string.
        queryArgs.putInt("android:query-arg-match-trashed", 3);
        try {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(queryUri, ImageItem.PROJECTION, queryArgs, null);

        } catch (Exception e) {
            // A failed query is only logged; cursor stays null, so the loop is skipped and the
            // empty list is returned.
            Log.i("getTrashedImage", "Exception " + e.getMessage());
        }
        try {
        while (cursor != null && cursor.moveToNext()) {
            ImageItem imageItem = AlbumItemCreator.createFromCursor(cursor, true);
            if (imageItem == null) {
                continue;
            }

            // The difference is positive while recycledDate is still in the future. Integer
            // division truncates toward zero: 36 hours ahead gives 129,600,000 ms and days 1, and
            // the item is kept. 12 hours past also gives days 0 and is kept, while 30 hours past
            // gives -1 and the item is skipped.
            long diffrent = imageItem.recycledDate - System.currentTimeMillis(); // milliseconds
            int days = (int) (diffrent / 1000 / 60 / 60 / 24);
            DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
            if (days >= 0) {

                if (loadThumbnails) {
                    switch (thumbnailSize) {
                        case 0:
                            imageItem.dateString = durationFormatter.formatDate(imageItem.path);
                            break;
                        case 1:
                            imageItem.timeString = durationFormatter.formatTime(imageItem.path);
                            imageItem.durationString = durationFormatter.formatDuration(imageItem.path);
                            break;
                    }
                }
                // Filled for every kept item whatever the two flags say.
                imageItem.sizeString = durationFormatter.formatSize(imageItem.path);

                trashedImages.add(imageItem);
            }
        }
        } finally {
            // Closing in finally releases the cursor even when item mapping or formatting throws
            // partway through.
            if (cursor != null) {
                cursor.close();
            }
        }
        return trashedImages;
    }

    public static ArrayList<VideoItem> getTrashedVideos(ContentResolver contentResolver) {
        return queryTrashedVideos(contentResolver, false, 2);
    }

    /**
     * Mirrors queryTrashedImages for the video collection, with the same empty-list and
     * thumbnailSize rules.
     */
    public static ArrayList<VideoItem> queryTrashedVideos(ContentResolver contentResolver, boolean loadThumbnails,
            int thumbnailSize) {

        m0_2.i(contentResolver, "contentResolver");
        ArrayList<VideoItem> trashedVideos = new ArrayList<>();
        Cursor cursor = null;

        Bundle queryArgs = new Bundle();
        queryArgs.putInt("android:query-arg-match-trashed", 3);
        try {
            Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(queryUri, VideoItem.PROJECTION, queryArgs, null);

        } catch (Exception e) {
            Log.i("getTrashedVideo", "Exception " + e.getMessage());
        }
        try {
        while (cursor != null && cursor.moveToNext()) {
            VideoItem videoItem = VideoItemMapper.createFromCursor(cursor, true);
            if (videoItem == null) {
                continue;
            }

            // Same one-day cutoff as for images, with truncation letting items up to just under a
            // day overdue through.
            long diffMs = videoItem.recycledDate - System.currentTimeMillis(); // milliseconds
            int days = (int) (diffMs / 1000 / 60 / 60 / 24);
            DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
            if (days >= 0) {
                if (loadThumbnails) {
                    switch (thumbnailSize) {
                        case 0:
                            videoItem.dateString = durationFormatter.formatDate(videoItem.path);
                            break;
                        case 1:
                            videoItem.timeString = durationFormatter.formatTime(videoItem.path);
                            videoItem.durationString = durationFormatter.formatDuration(videoItem.path);
                            break;
                    }
                }
                videoItem.sizeString = durationFormatter.formatSize(videoItem.path);
                trashedVideos.add(videoItem);
            }
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return trashedVideos;
    }

    public static void postDefaultEvent() {
        // Each call posts a fresh event object to the default EventBus, so every subscriber
        // registered there receives it.
        EventBus.getDefault().post(new MemoryUpdateEvent());
    }

    /**
     * Allocates a new bitmap on every call; nothing is reused.
     */
    public Bitmap c(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public void d(Bitmap bitmap) {
        // Recycling frees the pixel memory, so the caller must not read or draw this bitmap
        // afterwards.
        bitmap.recycle();
    }

    /**
     * Behaves exactly like c, creating a new bitmap of the given size and config.
     */
    public Bitmap e(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Any emitted value that is not a ViewState throws ClassCastException here. Only a
        // SuccessState leads to logging each product key with its formatted and original formatted
        // prices.
        ViewState state = (ViewState) value;
        if (state instanceof SuccessState) {
            for (Map.Entry entry : (Set<Map.Entry>) ((SuccessState) state).productsMap.entrySet()) {
                Log.d("TAGF", (String) entry.getKey() + " " + ((IabProduct) entry.getValue()).formattedPrice + " "
                        + ((IabProduct) entry.getValue()).originFormattedPrice);
            }
        }
        // Returning Unit directly means the collector finishes each emission without suspending.
        return kotlin.Unit.INSTANCE;
    }
}
