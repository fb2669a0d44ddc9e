/*
 * Queries MediaStore external images through the owner's ContentResolver and turns each cursor row
 * into an ImageItem. It then sorts the list by MediaItem.DATE_ORDER and stores it in
 * owner.sortedImages, where ImageStoreUpdateCoroutine reads it as its source data. a and f copy
 * the instance with a new completion and run i, which returns i_2.a rather than the list.
 */
package app.geocode;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import app.album.AlbumItemCreator;
import app.album.ImageItem;
import app.album.MediaItem;
import kotlin.base.i_2;
import coroutines.context.d_2;
import lf.h_2;
import pf.p_2;
import app.media2.x_2;

import com.google.android.gms.internal.play_billing.j1_2;

import java.util.ArrayList;
import java.util.Collections;

public final class ImageQueryCoroutine extends h_2 implements p_2
{
    public final MediaRepository owner;



    public ImageQueryCoroutine(MediaRepository owner, d_2 completion) {

        super(completion);
        this.owner = owner;
    }

    @Override
    public final d_2 a(Object obj, d_2 completion) {

        return new ImageQueryCoroutine(owner, completion);
    }


    @Override
    public final Object f(Object p1, Object p2) {

        return ((ImageQueryCoroutine)a((x_2) p1, (d_2)p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);

        MediaRepository this_ = owner;
        ContentResolver resolver = this_.resolver;
        Cursor cursor = null;
        try {
            // Rows are requested newest first by datetaken, with ties broken by descending _id. An
            // exception from the query is only printed, and cursor stays null.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ImageItem.projection, null, null, "datetaken DESC, _id DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null cursor leaves sortedImages at its previous value and skips the reset and the
        // sort. It can come from the caught exception or from query itself returning null.
        if (cursor != null) {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                // Rows that the creator maps to null are skipped. A cursor of 10 rows with 2 null
                // results yields a list of 8 items.
                ImageItem item = AlbumItemCreator.createFromCursor(cursor, false);
                if (item == null)
                    continue;
                arrayList.add(item);
            }

            // Reset the column indices cached while reading the cursor
            ImageItem.idColumnIndex = -1;
            ImageItem.dataColumnIndex = -1;
            ImageItem.displayNameColumnIndex = -1;
            ImageItem.mimeTypeColumnIndex = -1;
            ImageItem.sizeColumnIndex = -1;
            ImageItem.widthColumnIndex = -1;
            ImageItem.heightColumnIndex = -1;
            ImageItem.orientationColumnIndex = -1;
            ImageItem.dateAddedColumnIndex = -1;
            ImageItem.dateModifiedColumnIndex = -1;
            ImageItem.dateTakenColumnIndex = -1;
            ImageItem.bucketIdColumnIndex = -1;
            ImageItem.bucketNameColumnIndex = -1;
            ImageItem.relativePathColumnIndex = -1;
            // The SQL ordering is followed by this in-memory sort, so the DATE_ORDER comparator,
            // not the query, decides the final order.
            Collections.sort(arrayList, MediaItem.DATE_ORDER.comparator());
            // sortedImages is replaced only after the list is fully built and sorted, so readers
            // never see a partly filled list from this call.
            this_.sortedImages = arrayList;
            cursor.close();
        }
        return i_2.a;
    }
}
