/*
 * Merges owner.sortedImages, the freshly queried images, with the images the database reports as
 * visible, holding the lock on owner.albumCache throughout. When the database holds none, the
 * whole list is inserted. Otherwise each queried item that binary search finds in the stored list
 * takes over the stored metadata. Items for which m0_2.c(stored, queried) returns false are queued
 * for deletion, their featured entries for update, and rebuilt featured entries for insertion. i
 * returns the queried list; a and f copy and run the object as in the sibling classes.
 */
package app.geocode;

import android.text.TextUtils;

import app.album.ExtraImageItem;
import app.album.ImageItem;
import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;
import app.media.processor.ImageMediaProcessor;
import app.util.DurationFormatter;
import kotlin.base.i_2;
import j1.z_2;
import coroutines.context.d_2;
import lf.h_2;
import pf.p_2;
import app.media2.x_2;

import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class ImageStoreUpdateCoroutine extends h_2 implements p_2
{
    public final MediaRepository owner;

    public ImageStoreUpdateCoroutine(MediaRepository owner, d_2 completion) {

        super(completion);
        this.owner = owner;
    }

    @Override
    public final d_2 a(Object p1, d_2 p2) {

        return new ImageStoreUpdateCoroutine(owner, p2);
    }

    @Override
    public final Object f(Object p1, Object p2) {

        return ((ImageStoreUpdateCoroutine) a((x_2) p1, (d_2) p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);

        MediaRepository this_ = owner;
        ImageMediaProcessor albumCache = this_.albumCache;
        List data = this_.sortedImages;

        // Every read and write of pending, dirty and the store below happens inside this lock, so
        // other code that synchronizes on albumCache cannot interleave with the merge.
        synchronized (albumCache) {
            ArrayList arrayList;
            albumCache.pending = false;

            // dirty is read three times in this method: here, before copying address fields, and
            // before the final flush. It is cleared only at the end of the non-empty branch.
            if (albumCache.dirty) {
                albumCache.flush();
            }

            arrayList = ((MediaDao) albumCache.store).getVisibleImages();

            // With no stored images there is nothing to merge. The cache is flushed and all of
            // data is inserted as one batch between db.c() and db.q(). db.f() sits in finally, so
            // it runs even when the insert throws.
            if (arrayList.isEmpty()) {
                albumCache.flush();

                MediaDao mediaDao = (MediaDao) albumCache.store;
                z_2 db = mediaDao.__db;
                db.b();
                db.c();
                try {
                    mediaDao.__insertionAdapterOfImageItem.z(data);
                    db.q();
                } finally {
                    db.f();
                }
            } else {
                ArrayList arrayList2 = new ArrayList();

                ArrayList arrayList3 = new ArrayList();

                ArrayList arrayList4 = new ArrayList();

                ListIterator listIterator = data.listIterator();
                while (listIterator.hasNext()) {
                    ImageItem imageItem1 = (ImageItem) listIterator.next();

                    // The search expects arrayList to be in keyComparator order as
                    // getVisibleImages returns it. A negative result, such as -1 for an item that
                    // would sort first, means there is no stored match.
                    int binarySearch = Collections.binarySearch((List) arrayList, imageItem1, albumCache.keyComparator);
                    ImageItem imageItem2 = null;
                    if (binarySearch >= 0)
                        imageItem2 = (ImageItem) arrayList.get(binarySearch);

                    // Items with no stored match keep their queried values and are not queued for
                    // any database write.
                    if (imageItem2 != null) {

                        // Carry the stored metadata over to the freshly queried item
                        imageItem1.favorite = imageItem2.favorite;

                        imageItem1.orientation = imageItem2.orientation;

                        imageItem1.height = imageItem2.height;

                        imageItem1.width = imageItem2.width;

                        imageItem1.latitude = imageItem2.latitude;

                        imageItem1.longitude = imageItem2.longitude;

                        imageItem1.altitude = imageItem2.altitude;

                        imageItem1.dateAdded = imageItem2.dateAdded;

                        imageItem1.dateModified = imageItem2.dateModified;

                        imageItem1.size = imageItem2.size;

                        // Address fields carry over only when the cache is clean and both items
                        // hold the same path.
                        if (!albumCache.dirty && TextUtils.equals(imageItem1.path, imageItem2.path)) {
                            imageItem1.address = imageItem2.address;

                            imageItem1.country = imageItem2.country;

                            imageItem1.city = imageItem2.city;

                            imageItem1.province = imageItem2.province;
                        }

                        // Only when m0_2.c returns false for the stored and updated queried item
                        // is the queried item added to arrayList3, which is later passed to
                        // delete.
                        if (!m0_2.c(imageItem2, imageItem1)) {

                            arrayList3.add(imageItem1);

                            AppDatabase appDatabase = albumCache.store;

                            int i1 = imageItem1.mediaId;

                            // The featured entry is looked up by mediaId. When there is none, this
                            // item adds nothing to arrayList4 or arrayList2.
                            ExtraImageItem extraImageItem1 = ((MediaDao) appDatabase).findFeaturedImage(i1);

                            if (extraImageItem1 != null) {
                                arrayList4.add(extraImageItem1);

                                String str8 = extraImageItem1.extraPath;

                                // A null extraPath and a null address are each replaced with
                                // DurationFormatter.INSTANCE.getAddress of the matching path
                                // before the comparison. The filled address is also stored back on
                                // the queried item.
                                if (str8 == null)
                                    str8 = DurationFormatter.INSTANCE.getAddress(extraImageItem1.path);

                                String str5 = imageItem1.address;

                                if (str5 == null)
                                    str5 = DurationFormatter.INSTANCE.getAddress(imageItem1.path);

                                imageItem1.address = str5;

                                // A rebuilt entry is queued only when the two values match. On a
                                // mismatch the old entry still goes to update, but nothing is
                                // inserted for it.
                                if (TextUtils.equals(str8, str5)) {

                                    ExtraImageItem extraImageItem2 = new ExtraImageItem(imageItem1);

                                    extraImageItem2.extraPath = str8;
                                    arrayList2.add(extraImageItem2);
                                }
                            }
                        }
                    }
                }

                // The final flush runs only when dirty is false. A cache that was dirty at the
                // start was already flushed before the stored images were read.
                if (!albumCache.dirty) {
                    albumCache.flush();
                }


                // Writes run in a fixed order. First the changed items are deleted, then the old
                // featured entries are updated, and then the rebuilt entries are inserted in a
                // batch bracketed by db.c() and db.q(), with db.f() in finally.
                if (arrayList3.size() > 0) {

                    MediaDao mediaDao1 = (MediaDao) albumCache.store;

                    mediaDao1.delete(arrayList3);
                }

                if (arrayList4.isEmpty() ^ true) {

                    MediaDao mediaDao = (MediaDao) albumCache.store;

                    mediaDao.update(arrayList4);
                }

                if (arrayList2.isEmpty() ^ true) {

                    MediaDao mediaDao2 = (MediaDao) albumCache.store;

                    z_2 db = mediaDao2.__db;
                    db.b();
                    db.c();
                    try {
                        mediaDao2.__insertionAdapterOfExtraImageItem.z(arrayList2);
                        db.q();
                    } finally {
                        db.f();
                    }
                }

                // Only this branch sets dirty to false. After the empty-database branch, dirty
                // keeps the value it had before the call.
                albumCache.dirty = false;
                Collections.sort(arrayList, albumCache.sortComparator);
            }
        }
        // The returned list is owner.sortedImages itself, with the merged fields written into its
        // items in place.
        return data;
    }
}
