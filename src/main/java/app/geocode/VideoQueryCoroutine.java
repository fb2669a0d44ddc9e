/*
 * Queries MediaStore external videos through the owner's ContentResolver and maps each row to a
 * VideoItem with VideoItemMapper. It sorts the result by MediaItem.DATE_ORDER and stores it in
 * owner.sortedVideos, which VideoStoreUpdateCoroutine merges into the store. a and f copy the
 * instance with a new completion and run i, which returns i_2.a rather than the list.
 */
package app.geocode;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import app.album.MediaItem;
import app.album.VideoItem;
import app.album.VideoItemMapper;
import kotlin.base.i_2;
import coroutines.context.d_2;
import lf.h_2;
import pf.p_2;
import app.media2.x_2;

import com.google.android.gms.internal.play_billing.j1_2;

import java.util.ArrayList;
import java.util.Collections;

public final class VideoQueryCoroutine extends h_2 implements p_2
{

    public final MediaRepository owner;

    public VideoQueryCoroutine(MediaRepository owner, d_2 completion) {

        super(completion);
        this.owner = owner;
    }

    @Override
    public final d_2 a(Object p1, d_2 p2) {

        return new VideoQueryCoroutine(owner, p2);
    }

    @Override
    public final Object f(Object p1, Object p2) {

        return ((VideoQueryCoroutine) a((x_2) p1, (d_2) p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);
        Cursor cursor;
        MediaRepository this_ = owner;
        ContentResolver resolver = this_.resolver;
        cursor = null;
        try {
            // Rows are requested newest first by datetaken, with ties broken by descending _id. An
            // exception from the query is printed and leaves cursor null.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VideoItem.projection, null, null, "datetaken DESC, _id DESC");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null cursor, whether from the caught exception or from query returning null, leaves
        // sortedVideos as it was and skips the index reset.
        if (cursor != null) {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                // Rows the mapper returns null for are dropped. A cursor with 10 rows, 2 of them
                // mapped to null, gives 8 videos.
                VideoItem item = VideoItemMapper.createFromCursor(cursor, false);
                if (item == null)
                    continue;
                arrayList.add(item);
            }

            // Reset the column indices cached while reading the cursor
            VideoItem.idColumnIndex = -1;
            VideoItem.dataColumnIndex = -1;
            VideoItem.displayNameColumnIndex = -1;
            VideoItem.mimeTypeColumnIndex = -1;
            VideoItem.sizeColumnIndex = -1;
            VideoItem.widthColumnIndex = -1;
            VideoItem.heightColumnIndex = -1;
            VideoItem.durationColumnIndex = -1;
            VideoItem.resolutionColumnIndex = -1;
            VideoItem.orientationColumnIndex = -1;
            VideoItem.dateAddedColumnIndex = -1;
            VideoItem.dateModifiedColumnIndex = -1;
            VideoItem.dateTakenColumnIndex = -1;
            VideoItem.bucketIdColumnIndex = -1;
            VideoItem.bucketNameColumnIndex = -1;
            VideoItem.relativePathColumnIndex = -1;
            // Besides the columns reset for images, the video reset also clears the cached
            // duration, resolution, latitude and longitude indices.
            VideoItem.latitudeColumnIndex = -1;
            VideoItem.longitudeColumnIndex = -1;
            // This comparator decides the final order after the SQL sort. sortedVideos is assigned
            // only once the list is complete.
            Collections.sort(arrayList, MediaItem.DATE_ORDER.comparator());
            this_.sortedVideos = arrayList;
            cursor.close();
        }
        return i_2.a;
    }
}
