/*
 * Merges owner.sortedVideos, the queried videos, with the videos the store reports as visible,
 * using owner.trashCache for the store, the comparators and the active flag. With no stored
 * videos, the whole list is inserted. Otherwise each queried video found by binary search takes
 * over the stored metadata. Videos for which m0_2.c returns false and whose path text is unchanged
 * are queued for deletion, with their featured entries updated and rebuilt entries inserted.
 * Unlike the image merge, no lock is taken here, and i returns the queried list.
 */
package app.geocode;

import android.text.TextUtils;

import app.album.ExtraVideoItem;
import app.album.VideoItem;
import app.media.dao.MediaDao;
import app.media.metadata.MetadataSession;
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
import java.util.Iterator;
import java.util.List;

public final class VideoStoreUpdateCoroutine extends h_2 implements p_2
{
    public final MediaRepository owner;

    public VideoStoreUpdateCoroutine(MediaRepository owner, d_2 completion) {

        super(completion);
        this.owner = owner;
    }

    @Override
    public final d_2 a(Object p1, d_2 p2) {

        return new VideoStoreUpdateCoroutine(owner, p2);
    }

    @Override
    public final Object f(Object p1, Object p2) {

        return ((VideoStoreUpdateCoroutine) a((x_2) p1, (d_2) p2)).i(i_2.a);
    }

    @Override
    public final Object i(Object obj) {

        j1_2.v(obj);

        MediaRepository this_ = owner;
        MetadataSession trashCache = this_.trashCache;
        List data = this_.sortedVideos;
        // pending is cleared first. An active session is released before the stored videos are
        // read.
        trashCache.pending = false;
        if (trashCache.active) {
            trashCache.release();
        }

        MediaDao mediaDao = (MediaDao) trashCache.store;

        List items2 = mediaDao.getVisibleVideos();

        // With no stored videos, the session is released and all of data is inserted as one batch
        // between appDatabase.c() and appDatabase.q(). appDatabase.f() sits in finally, so it runs
        // even if the insert throws.
        if (items2.isEmpty()) {
            trashCache.release();

            z_2 appDatabase = mediaDao.__db;

            appDatabase.b();

            appDatabase.c();
            try {
                mediaDao.__insertionAdapterOfVideoItem.z(data);
                appDatabase.q();
            } finally {
                appDatabase.f();
            }
        } else {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();

            Iterator itr= data.iterator();

            while (itr.hasNext()) {
                VideoItem videoItem1 = (VideoItem) itr.next();

                // The search expects items2 in keyComparator order as getVisibleVideos returns it.
                // A negative result leaves the queried video untouched and out of every write
                // list.
                int binarySearch = Collections.binarySearch((List) items2, videoItem1, trashCache.keyComparator);
                VideoItem videoItem2 = binarySearch >= 0 && binarySearch < items2.size() ? (VideoItem) items2.get(binarySearch) : null;
                // Within a match, favorite can only be turned on: a stored true sets it, and a
                // stored false keeps the queried value. The other listed fields are overwritten
                // outright.
                if (videoItem2 != null) {
                    // Carry the stored metadata over to the freshly queried item
                    if (videoItem2.favorite)
                        videoItem1.favorite = true;

                    videoItem1.size = videoItem2.size;

                    videoItem1.orientation = videoItem2.orientation;

                    videoItem1.latitude = videoItem2.latitude;

                    videoItem1.longitude = videoItem2.longitude;

                    videoItem1.altitude = videoItem2.altitude;

                    videoItem1.dateAdded = videoItem2.dateAdded;

                    videoItem1.dateModified = videoItem2.dateModified;

                    videoItem1.width = videoItem2.width;

                    videoItem1.height = videoItem2.height;

                    // Address fields are copied whenever the session is inactive. Unlike the image
                    // merge, no path comparison gates this copy.
                    if (!trashCache.active) {
                        videoItem1.address = videoItem2.address;

                        videoItem1.country = videoItem2.country;

                        videoItem1.city = videoItem2.city;

                        videoItem1.province = videoItem2.province;
                    }

                    // A video is queued for deletion only when m0_2.c(stored, queried) returns
                    // false and both hold the same path text.
                    if (!m0_2.c(videoItem2, videoItem1) && TextUtils.equals(videoItem1.path, videoItem2.path)) {

                        arrayList.add(videoItem1);

                        MetadataSession trashCache2 = trashCache;

                        // A video with no featured entry skips the address work through continue,
                        // but it stays queued for deletion in arrayList.
                        ExtraVideoItem video = ((MediaDao) trashCache2.store).findFeaturedVideo(videoItem1.mediaId);

                        ExtraVideoItem extraVideoItem = video;

                        if (video == null)
                            continue;

                        arrayList2.add(extraVideoItem);

                        String str8 = extraVideoItem.extraName;
                        String str = str8;

                        // A null extraName and a null address are each replaced with
                        // DurationFormatter.INSTANCE.getAddress of their path. The filled address
                        // is written back to the queried video.
                        if (str8 == null)
                            str = DurationFormatter.INSTANCE.getAddress(extraVideoItem.path);

                        String str4 = videoItem1.address;

                        if (str4 == null)
                            str4 = DurationFormatter.INSTANCE.getAddress(videoItem1.path);

                        videoItem1.address = str4;

                        // A mismatch skips only the rebuilt entry. The old featured entry is
                        // already in arrayList2 and is still updated.
                        if (!TextUtils.equals(str, str4))
                            continue;

                        ExtraVideoItem extraVideoItem2 = new ExtraVideoItem(videoItem1);

                        extraVideoItem2.extraName = str;
                        arrayList3.add(extraVideoItem2);
                    }
                }
            }

            // If the session was active at the start and is still active here, it is released only
            // once, before the stored videos were read.
            if (!trashCache.active) {
                trashCache.release();
            }
            // Writes run in order: deleteAll for the changed videos, updateAll for their old
            // featured entries, then the batch insert of rebuilt entries, with f() in finally.
            if (arrayList.isEmpty() ^ true) {

                MediaDao videoDao1 = (MediaDao) trashCache.store;

                videoDao1.deleteAll(arrayList);
            }

            if (arrayList2.isEmpty() ^ true) {


                MediaDao videoDao = (MediaDao) trashCache.store;

                videoDao.updateAll(arrayList2);
            }

            if (arrayList3.isEmpty() ^ true) {
                z_2 appDatabase = mediaDao.__db;
                appDatabase.b();
                appDatabase.c();
                try {
                    mediaDao.__insertionAdapterOfExtraVideoItem.z(arrayList3);
                    appDatabase.q();
                } finally {
                    appDatabase.f();
                }
            }

            // This branch sets active to false; the empty-store branch never assigns it.
            trashCache.active = false;
            Collections.sort(items2, trashCache.sortComparator);
        }
        // The returned list is owner.sortedVideos itself, with the merged fields written into its
        // items in place.
        return data;
    }
}
