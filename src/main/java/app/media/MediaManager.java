/*
 * Moves or copies photos and videos into album folders and mirrors each change in both the
 * MediaStore and the app's own database; it also fills in place names for items from their stored
 * or EXIF coordinates. The four untyped fields mean different things depending on the constructor.
 * The ContentResolver/AppDatabase constructor builds the move/copy instance, the four-argument
 * constructor builds the geocoding instance, and the int constructor may hold only a PromoConfig.
 * A batch call clears the two result lists, picks a free target path for each item and hands it to
 * moveMediaFile, which appends the before and after items. It then returns both lists, with
 * SyncGate.suppressed raised for the batch on legacy storage.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.internal.ads.pk;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.m0_2;

import app.geocode.GeocodeCallback;
import app.geocode.SyncGate;
import app.geocode.ListStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.album.AlbumItem;
import app.album.AlbumItemCreator;
import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;
import app.album.VideoItemMapper;

import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import editor.EditorLauncher;

import files.FileNameUtils;
import files.FileOps;

import util.MediaUtil;

import app.media.MediaType;

import editor.core.EnumNames;

import promotion.exitdialog.PromoConfig;

public final class MediaManager {
    /**
     * Holds the AppDatabase for the move/copy instance (cast to MediaDao when used), the Context
     * for the geocoding instance, or a PromoConfig for kind 14.
     */
    public Object callbackOrList;
    /**
     * Holds the ContentResolver for the move/copy instance and the AppDatabase for the geocoding
     * instance.
     */
    public Object context;
    /**
     * For the move/copy instance, the list of items at their new location. For the geocoding
     * instance, the ContentResolver used to open originals.
     */
    public Object itemsAdded;
    /**
     * For the move/copy instance, the list of source items, index-aligned with itemsAdded. For the
     * geocoding instance, the GeocodeCallback told about the updated items.
     */
    public Object repository;
    /** Set for a copy: moveMediaFile then leaves the source file and its row where they were. */
    public boolean keepSource;

    /**
     * Kind 14 sets up the dialog settings. Any other kind leaves all four null.
     */
    public MediaManager(int kind, int extra) {
        initForKind(kind, extra);
    }

    /**
     * Moves one media item into `file` at newPath and records the outcome. Needs the instance
     * built from a ContentResolver and an AppDatabase: context is cast to ContentResolver and
     * callbackOrList to MediaDao. Every path that records a result adds the new item to itemsAdded
     * and the old item to repository together, so the two lists always grow in step. With
     * keepSource the item is copied: the source stays.
     */
    public static void moveMediaFile(MediaManager mediaManager, File file, MediaItem mediaItem, String newPath) throws FileNotFoundException {
        // sourceItem starts as the passed item but is replaced by the plain DAO row when an extra
        // (featured) item is passed, which is why the passed item is also kept in featuredItem.
        MediaItem sourceItem = mediaItem;
        mediaManager.getClass();
        String oldPath = mediaItem.path;
        // With no path there is no source file, so nothing is moved or recorded.
        if (oldPath == null) {
            return;
        }
        File sourceFile = new File(oldPath);
        MediaItem featuredItem;
        // Extra kinds look up their underlying image or video by id and keep the passed item as
        // the featured record. Plain images and videos look up their featured record by id, which
        // can be null. Any other type has no featured record.
        if (mediaItem instanceof ExtraMediaItem) {
            sourceItem = ((MediaDao) mediaManager.callbackOrList).findImage(mediaItem.id);
            featuredItem = mediaItem;
        } else if (mediaItem instanceof ExtraFileItem) {
            sourceItem = ((MediaDao) mediaManager.callbackOrList).findVideo(mediaItem.id);
            featuredItem = mediaItem;
        } else if (mediaItem instanceof ImageItem) {
            featuredItem = ((MediaDao) mediaManager.callbackOrList).findFeaturedImage(mediaItem.id);
        } else if (mediaItem instanceof VideoItem) {
            featuredItem = ((MediaDao) mediaManager.callbackOrList).findFeaturedVideo(mediaItem.id);
        } else {
            featuredItem = null;
        }
        // A DAO lookup that finds no row aborts the whole move with nothing recorded.
        if (sourceItem == null) {
            return;
        }
        // The new location is written onto the object returned by copy(), while sourceItem is
        // still used later as the old item for the DAO update, the source delete and the
        // repository list.
        MediaItem copy = sourceItem.copy();
        File parentFile = file.getParentFile();
        // The bucket name is taken from the target folder. For /sdcard/Pictures/Trip/a.jpg that
        // gives bucketDisplayName "Trip" and displayName "a.jpg". A target with no parent gets a
        // null bucket name.
        copy.bucketDisplayName = parentFile != null ? parentFile.getName() : null;
        copy.displayName = file.getName();
        copy.path = newPath;
        ContentValues contentValues = copy.toContentValues();
        // The id and bucket id are dropped so the provider assigns fresh ones on insert. The
        // legacy branch then reads both back from the inserted row.
        contentValues.remove("_id");
        contentValues.remove("bucket_id");
        // Scoped storage creates a new MediaStore row and streams the bytes into it. Legacy
        // storage moves or copies the file on disk and inserts contentValues. The scoped branch
        // never uses contentValues.
        if (MediaType.isScopedStorage()) {
            ContentValues insertValues = new ContentValues();
            boolean isImage = copy instanceof ImageItem;
            // When pk.p yields no relative path, neither the image nor the video branch does
            // anything, so the item is silently skipped.
            String relativePath = pk.p(file, "", isImage);
            // On scoped storage, an item that is neither an ImageItem nor a VideoItem falls
            // through both branches and is not recorded.
            if (isImage) {
                insertValues.put("datetaken", Long.valueOf(copy.dateTaken));
                insertValues.put("_display_name", copy.displayName);
                insertValues.put("title", copy.title);
                if (relativePath != null) {
                    insertValues.put("relative_path", relativePath);
                    // A null uri from insert means no row was created, so nothing is copied or
                    // recorded.
                    Uri uri = ((ContentResolver) mediaManager.context).insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insertValues);
                    if (uri != null) {
                        InputStream inputStream = ((ContentResolver) mediaManager.context).openInputStream(copy.getUri());
                        try {
                            boolean copied = false;
                            try {
                                // If pk.v returns false or throws, the finally block deletes the
                                // just-inserted row, so a failed copy leaves no empty entry
                                // behind.
                                copied = pk.v((ContentResolver) mediaManager.context, uri, inputStream);
                            } finally {
                                if (!copied) {
                                    ((ContentResolver) mediaManager.context).delete(uri, null, null);
                                }
                            }
                            if (copied) {
                                ContentResolver contentResolver = (ContentResolver) mediaManager.context;
                                ImageItem.CREATOR.getClass();
                                // Re-reads the inserted row so the stored item is built from what
                                // the provider actually holds, including its new id.
                                Cursor query = contentResolver.query(uri, ImageItem.PROJECTION, null, null, null);
                                // Once the cursor has a row, the source DB row is updated before
                                // the new item is built. If createdItem then turns out null,
                                // nothing is added to either list.
                                if (query != null && query.moveToFirst()) {
                                    ((MediaDao) mediaManager.callbackOrList).updateImage((ImageItem) sourceItem);
                                    ImageItem createdItem = AlbumItemCreator.createFromCursor(query, false);
                                    if (createdItem != null) {
                                        // These fields are carried over from copy instead of the
                                        // cursor, so geocoded place data and the mime type survive
                                        // the move.
                                        createdItem.dateModified = copy.dateModified;
                                        createdItem.address = copy.address;
                                        createdItem.admin = copy.admin;
                                        createdItem.locality = copy.locality;
                                        createdItem.thoroughfare = copy.thoroughfare;
                                        createdItem.countryName = copy.countryName;
                                        createdItem.mimeType = copy.mimeType;
                                        ((MediaDao) mediaManager.callbackOrList).insertImage(createdItem);
                                        // Only a move deletes the source MediaStore row. With
                                        // keepSource, the source row stays and both items remain.
                                        if (!mediaManager.keepSource) {
                                            ((ContentResolver) mediaManager.context).delete(sourceItem.getUri(), null, null);
                                        }
                                        ((List) mediaManager.itemsAdded).add(createdItem);
                                        ((List) mediaManager.repository).add(sourceItem);
                                        // A featured record is carried over only when it is the
                                        // image-extra kind. It is updated first, and a new
                                        // featured record is inserted only when m0_2.c(extraPath,
                                        // createdItem.mediaYear) holds: extraPath is the featured
                                        // year tag.
                                        if (featuredItem != null && featuredItem instanceof ExtraMediaItem) {
                                            ((MediaDao) mediaManager.callbackOrList).updateFeaturedImage((ExtraMediaItem) featuredItem);
                                            String extraPath = ((ExtraMediaItem) featuredItem).extraPath;
                                            if (m0_2.c(extraPath, createdItem.mediaYear)) {
                                                ExtraMediaItem extraMediaItem = new ExtraMediaItem(createdItem);
                                                extraMediaItem.extraPath = extraPath;
                                                ((MediaDao) mediaManager.callbackOrList).insertFeaturedImage(extraMediaItem);
                                            }
                                        }
                                    }
                                }
                                // The cursor is closed whether or not it had a row.
                                if (query != null) {
                                    query.close();
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                // Rethrows the original failure after closeFinally has closed the
                                // input stream with it as the cause.
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(inputStream, th);
                            }
                        }
                        // Normal exit closes the input stream without a pending cause.
                        kotlin.io.CloseableKt.closeFinally(inputStream, null);
                    }
                }
            } else if (copy instanceof VideoItem) {
                // Mirrors the image branch for videos, inserting into the video collection
                // instead.
                insertValues.put("datetaken", Long.valueOf(copy.dateTaken));
                insertValues.put("_display_name", copy.displayName);
                insertValues.put("title", copy.title);
                if (relativePath != null) {
                    insertValues.put("relative_path", relativePath);
                    Uri uri = ((ContentResolver) mediaManager.context).insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insertValues);
                    if (uri != null) {
                        InputStream inputStream = ((ContentResolver) mediaManager.context).openInputStream(copy.getUri());
                        try {
                            boolean copied = false;
                            try {
                                copied = pk.v((ContentResolver) mediaManager.context, uri, inputStream);
                            } finally {
                                if (!copied) {
                                    ((ContentResolver) mediaManager.context).delete(uri, null, null);
                                }
                            }
                            if (copied) {
                                ContentResolver contentResolver = (ContentResolver) mediaManager.context;
                                VideoItem.CREATOR.getClass();
                                Cursor query = contentResolver.query(uri, VideoItem.PROJECTION, null, null, null);
                                // On a freshly returned cursor, moveToNext lands on the first row
                                // just as moveToFirst does in the image branch.
                                if (query != null && query.moveToNext()) {
                                    VideoItem createdItem = VideoItemMapper.createFromCursor(query, false);
                                    if (createdItem != null) {
                                        createdItem.dateModified = copy.dateModified;
                                        createdItem.address = copy.address;
                                        createdItem.admin = copy.admin;
                                        createdItem.locality = copy.locality;
                                        createdItem.thoroughfare = copy.thoroughfare;
                                        createdItem.countryName = copy.countryName;
                                        // Unlike the image branch, the source video row is updated
                                        // only after createdItem has been built successfully.
                                        createdItem.mimeType = copy.mimeType;
                                        ((MediaDao) mediaManager.callbackOrList).updateVideo((VideoItem) sourceItem);
                                        ((MediaDao) mediaManager.callbackOrList).insertVideo(createdItem);
                                        // Only a move deletes the source MediaStore row. A copy
                                        // keeps it.
                                        if (!mediaManager.keepSource) {
                                            ((ContentResolver) mediaManager.context).delete(sourceItem.getUri(), null, null);
                                        }
                                        ((List) mediaManager.itemsAdded).add(createdItem);
                                        ((List) mediaManager.repository).add(sourceItem);
                                        // A featured video record carries over only for the
                                        // ExtraFileItem kind, and a new one is inserted only when
                                        // m0_2.c(extraName, createdItem.mediaYear) holds.
                                        if (featuredItem != null && featuredItem instanceof ExtraFileItem) {
                                            ((MediaDao) mediaManager.callbackOrList).updateFeaturedVideo((ExtraFileItem) featuredItem);
                                            String extraName = ((ExtraFileItem) featuredItem).extraName;
                                            if (m0_2.c(extraName, createdItem.mediaYear)) {
                                                ExtraFileItem extraFileItem = new ExtraFileItem(createdItem);
                                                extraFileItem.extraName = extraName;
                                                ((MediaDao) mediaManager.callbackOrList).insertFeaturedVideo(extraFileItem);
                                            }
                                        }
                                    }
                                }
                                // The cursor is closed whether or not it had a row.
                                if (query != null) {
                                    query.close();
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(inputStream, th);
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(inputStream, null);
                    }
                }
            }
        } else {
            // Any IOException from moving, copying or inserting is handled at the bottom of this
            // block by removing the target file.
            try {
                // On API 30 and up, Files.move is tried first and a plain copy is the fallback if
                // it throws IOException. Older versions always copy. After a copy, the source file
                // is only removed further down when keepSource is false.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        java.nio.file.Files.move(sourceFile.toPath(), file.toPath(), new CopyOption[0]);
                    } catch (IOException unused) {
                        FileOps.copy(sourceFile, file);
                    }
                } else {
                    FileOps.copy(sourceFile, file);
                }
                // Inserts the edited values into the collection chosen by the item's own type.
                Uri uri = ((ContentResolver) mediaManager.context).insert(copy.getCollectionUri(), contentValues);
                if (uri != null) {
                    int parseId = (int) ContentUris.parseId(uri);
                    copy.id = parseId;
                    ContentResolver contentResolver = (ContentResolver) mediaManager.context;
                    Uri itemUri = copy.getUri();
                    m0_2.f(itemUri);
                    // The bucket id was removed before insert, so it is read back from the
                    // provider's new row.
                    Cursor query = contentResolver.query(itemUri, new String[]{"bucket_id"}, null, null, null);
                    if (query != null && query.moveToFirst()) {
                        copy.bucketId = query.getInt(query.getColumnIndex("bucket_id"));
                        query.close();
                    }
                    // A new id means a separate row was created: the old DB row is updated and the
                    // copy inserted. An id equal to the source id means the provider reused the
                    // row, so the DB row with that id is deleted instead.
                    if (parseId != sourceItem.id) {
                        if (sourceItem instanceof ImageItem) {
                            ((MediaDao) mediaManager.callbackOrList).updateImage((ImageItem) sourceItem);
                            ((MediaDao) mediaManager.callbackOrList).insertImage((ImageItem) copy);
                        } else if (sourceItem instanceof VideoItem) {
                            ((MediaDao) mediaManager.callbackOrList).updateVideo((VideoItem) sourceItem);
                            ((MediaDao) mediaManager.callbackOrList).insertVideo((VideoItem) copy);
                        }
                    } else if (sourceItem instanceof ImageItem) {
                        ((MediaDao) mediaManager.callbackOrList).deleteImage((ImageItem) copy);
                    } else if (sourceItem instanceof VideoItem) {
                        ((MediaDao) mediaManager.callbackOrList).deleteVideo((VideoItem) copy);
                    }
                    ((List) mediaManager.itemsAdded).add(copy);
                    ((List) mediaManager.repository).add(sourceItem);
                    // The source MediaStore row and file are removed only for a move. With
                    // keepSource, both stay.
                    ContentResolver deleteResolver = (ContentResolver) mediaManager.context;
                    Uri sourceUri = sourceItem.getUri();
                    m0_2.f(sourceUri);
                    if (!mediaManager.keepSource) deleteResolver.delete(sourceUri, null, null);
                    if (sourceFile.exists() && !mediaManager.keepSource) {
                        FileOps.delete(sourceFile);
                    }
                } else {
                    // When insert returns null, the existing row at copy's id (still the source
                    // id) is updated in place with the new path and names, and its bucket id is
                    // re-read.
                    try {
                        ContentResolver updateResolver = (ContentResolver) mediaManager.context;
                        Uri itemUri = copy.getUri();
                        m0_2.f(itemUri);
                        updateResolver.update(itemUri, contentValues, null, null);
                        ContentResolver queryResolver = (ContentResolver) mediaManager.context;
                        Uri queryUri = copy.getUri();
                        m0_2.f(queryUri);
                        Cursor query = queryResolver.query(queryUri, new String[]{"bucket_id"}, null, null, null);
                        if (query != null && query.moveToFirst()) {
                            copy.bucketId = query.getInt(query.getColumnIndex("bucket_id"));
                            query.close();
                        }
                        if (sourceItem instanceof ImageItem) {
                            ((MediaDao) mediaManager.callbackOrList).deleteImage((ImageItem) copy);
                        } else if (sourceItem instanceof VideoItem) {
                            ((MediaDao) mediaManager.callbackOrList).deleteVideo((VideoItem) copy);
                        }
                        ((List) mediaManager.itemsAdded).add(copy);
                        ((List) mediaManager.repository).add(sourceItem);
                    } catch (SQLiteConstraintException e) {
                        // A constraint failure stops the method here, before the lists or any
                        // featured record are touched.
                        e.printStackTrace();
                        return;
                    }
                }
                // Unlike the scoped branch, the legacy branch carries a featured record over
                // without checking m0_2.c. The cast of copy to ImageItem or VideoItem relies on
                // the featured kind matching the item's kind.
                if (featuredItem != null) {
                    if (featuredItem instanceof ExtraMediaItem) {
                        String extraPath = ((ExtraMediaItem) featuredItem).extraPath;
                        ExtraMediaItem extraMediaItem = new ExtraMediaItem((ImageItem) copy);
                        extraMediaItem.extraPath = extraPath;
                        ((MediaDao) mediaManager.callbackOrList).updateFeaturedImage((ExtraMediaItem) featuredItem);
                        ((MediaDao) mediaManager.callbackOrList).insertFeaturedImage(extraMediaItem);
                    } else if (featuredItem instanceof ExtraFileItem) {
                        String extraName = ((ExtraFileItem) featuredItem).extraName;
                        ExtraFileItem extraFileItem = new ExtraFileItem((VideoItem) copy);
                        extraFileItem.extraName = extraName;
                        ((MediaDao) mediaManager.callbackOrList).updateFeaturedVideo((ExtraFileItem) featuredItem);
                        ((MediaDao) mediaManager.callbackOrList).insertFeaturedVideo(extraFileItem);
                    }
                }
            } catch (IOException e) {
                // Only the partially written target is removed. A failure before anything was
                // recorded leaves the lists unchanged for this item.
                e.printStackTrace();
                if (file.exists()) {
                    FileOps.delete(file);
                }
            }
        }
    }

    /**
     * Needs the four-argument instance. For API 29 and up, supported images first get their
     * coordinates from the original file's EXIF, and each hit is saved at once. Then every image
     * and video with non-zero coordinates and no address is reverse-geocoded. The DB is updated in
     * one batch per kind, and the callback is called once with all geocoded items. A latitude or
     * longitude of exactly 0.0 counts as missing, so (0.0, 12.5) is skipped.
     */
    public final void geocodeMediaItems(List<? extends MediaItem> imageItems, List<? extends MediaItem> videoItems) {
        m0_2.i(imageItems, "imageItems");
        m0_2.i(videoItems, "videoItems");
        ArrayList updatedImages = new ArrayList();
        ArrayList updatedItems = new ArrayList();
        // Stays true until the first UnsupportedOperationException. After that, the remaining
        // images in this call skip the EXIF read and use their stored coordinates.
        boolean canReadLocation = true;
        for (ImageItem imageItem : (List<ImageItem>) imageItems) {
            if (Build.VERSION.SDK_INT >= 29 && canReadLocation && MediaUtil.isSupportedImage(imageItem.path)) {
                Uri itemUri = imageItem.getUri();
                if (itemUri != null) {
                    try {
                        // setRequireOriginal asks the provider for the file with its location
                        // metadata intact. Opening it without the media-location permission raises
                        // UnsupportedOperationException, which is caught below.
                        Uri requireOriginal = MediaStore.setRequireOriginal(itemUri);
                        m0_2.h(requireOriginal, "setRequireOriginal(it)");
                        InputStream inputStream = ((ContentResolver) this.itemsAdded).openInputStream(requireOriginal);
                        if (inputStream != null) {
                            try {
                                // getLatLong returns null when the file has no GPS tags. Otherwise
                                // index 0 is the latitude and index 1 the longitude.
                                double[] latLong = new ExifInterface(inputStream, 0).getLatLong();
                                inputStream.close();
                                if (latLong != null) {
                                    imageItem.latitude = latLong[0];
                                    imageItem.longitude = latLong[1];
                                    ((MediaDao) ((AppDatabase) this.context)).updateImage(imageItem);
                                }
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    kotlin.io.CloseableKt.closeFinally(inputStream, th);
                                }
                            }
                            kotlin.io.CloseableKt.closeFinally(inputStream, null);
                        }
                    } catch (Exception e) {
                        // Other exceptions are only logged. The image still goes on to geocoding
                        // with whatever coordinates it already had.
                        if (e instanceof UnsupportedOperationException) {
                            Log.i("GeoProcessor", "没有后台读取位置的权限");
                            canReadLocation = false;
                        }
                        // Passes the exception message to y61.y together with the other two
                        // strings.
                        y61.y("decode exception ", e.getMessage(), "msg");
                    }
                }
            }
            // Items that already have an address are not geocoded again, so repeat calls only
            // touch items still missing one.
            double latitude = imageItem.latitude;
            if (latitude != 0.0) {
                double longitude = imageItem.longitude;
                if (longitude != 0.0 && imageItem.address == null) {
                    Address reverseGeocode = EditorLauncher.getAddress((Context) this.callbackOrList, latitude, longitude);
                    if (reverseGeocode != null) {
                        m0_2.h(reverseGeocode.toString(), "address.toString()");
                        imageItem.address = reverseGeocode.getAddressLine(0);
                        imageItem.admin = reverseGeocode.getAdminArea();
                        String locality = reverseGeocode.getLocality();
                        // For images, a missing locality falls back to the admin area, so an
                        // address with admin area "Bavaria" and no locality gets locality
                        // "Bavaria". Videos below keep a null locality.
                        if (locality == null) {
                            locality = imageItem.admin;
                        }
                        imageItem.locality = locality;
                        imageItem.thoroughfare = reverseGeocode.getThoroughfare();
                        imageItem.countryName = reverseGeocode.getCountryName();
                        updatedImages.add(imageItem);
                    } else {
                        // A failed lookup leaves the item out of the update lists, so a later call
                        // can retry it.
                        m0_2.i("Geocoder failed " + imageItem, "msg");
                    }
                }
            }
        }
        // Images changed only by the EXIF read were already saved one by one and are not included
        // here unless they were also geocoded.
        if (!updatedImages.isEmpty()) {
            ((MediaDao) ((AppDatabase) this.context)).updateImages(updatedImages);
            updatedItems.addAll(updatedImages);
        }
        ArrayList updatedVideos = new ArrayList();
        // Videos have no EXIF step, so only their stored coordinates are used.
        for (VideoItem videoItem : (List<VideoItem>) videoItems) {
            double latitude = videoItem.latitude;
            if (latitude != 0.0) {
                double longitude = videoItem.longitude;
                if (longitude != 0.0 && videoItem.address == null) {
                    Address reverseGeocode = EditorLauncher.getAddress((Context) this.callbackOrList, latitude, longitude);
                    if (reverseGeocode != null) {
                        m0_2.h(reverseGeocode.toString(), "address.toString()");
                        videoItem.address = reverseGeocode.getAddressLine(0);
                        videoItem.admin = reverseGeocode.getAdminArea();
                        videoItem.locality = reverseGeocode.getLocality();
                        videoItem.thoroughfare = reverseGeocode.getThoroughfare();
                        videoItem.countryName = reverseGeocode.getCountryName();
                        updatedVideos.add(videoItem);
                    } else {
                        m0_2.i("Geocoder failed " + videoItem, "msg");
                    }
                }
            }
        }
        // Geocoded videos are saved in one batch and appended after the images in the callback
        // list.
        if (!updatedVideos.isEmpty()) {
            ((MediaDao) ((AppDatabase) this.context)).updateVideos(updatedVideos);
            updatedItems.addAll(updatedVideos);
        }
        // The callback is not called when nothing was geocoded.
        if (updatedItems.isEmpty()) {
            return;
        }
        ((GeocodeCallback) this.repository).updateBatch(updatedItems);
    }

    /**
     * Moves every item into albumItem and returns two halves: the repository list (items before)
     * and itemsAdded (items after), each item at the same index in both.
     */
    public final ArrayList updateMediaItems(List list, AlbumItem albumItem, ListStore listStore) {
        // Both result lists are cleared first, so the returned lists describe only this batch.
        m0_2.i(list, "mUpdatedMediaItems");
        m0_2.i(albumItem, "mAlbumItem");
        ((List) this.itemsAdded).clear();
        ((List) this.repository).clear();
        if (!list.isEmpty()) {
            boolean legacyMode = SyncGate.suppressed;
            // The static flag is raised for the batch only on legacy storage and cleared again
            // below.
            SyncGate.suppressed = !MediaType.isScopedStorage();
            if (MediaType.isScopedStorage()) {
                // On scoped storage the caller's list is reversed in place, and the returned lists
                // follow that reversed order.
                Collections.reverse(list);
            }
            int size = list.size();
            if (listStore != null) {
                listStore.onStart(size);
            }
            try {
                // The first item that throws an Exception stops the batch. Items already moved
                // stay in both lists, and the progress callback receives the 0-based index of each
                // finished item.
                for (int i = 0; i < size; i++) {
                    try {
                        moveItemToAlbum(albumItem, (MediaItem) list.get(i));
                        if (listStore != null) {
                            listStore.onItemProcessed(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (Throwable th) {
                // Only a throwable that is not an Exception reaches here. The store is still
                // finished before it propagates.
                if (listStore != null) {
                    listStore.onFinish();
                }
                throw th;
            }
            if (listStore != null) {
                listStore.onFinish();
            }
        }
        // Runs even for an empty list, so legacy storage always ends with the flag cleared on the
        // normal path.
        if (!MediaType.isScopedStorage()) {
            SyncGate.suppressed = false;
        }
        // Index 0 holds the source items and index 1 the moved items.
        return new ArrayList(Arrays.asList((List) this.repository, (List) this.itemsAdded));
    }

    /**
     * An item whose bucket already matches the album's type is recorded unchanged in both lists,
     * with no file or DB work.
     */
    public final void moveItemToAlbum(AlbumItem albumItem, MediaItem mediaItem) throws FileNotFoundException {
        if (albumItem.type == mediaItem.bucketId) {
            ((List) this.itemsAdded).add(mediaItem);
            ((List) this.repository).add(mediaItem);
            return;
        }
        // The first target tried is albumPath/displayName.
        String path = EnumNames.concat3(albumItem.path, File.separator, mediaItem.displayName);
        File file = new File(path);
        // On a name clash, the base name gets a counter until a free path is found: with a.jpg and
        // a(1).jpg taken, the item goes to a(2).jpg. Each try starts again from the original
        // display name, so names never nest as a(1)(1).jpg.
        if (file.exists()) {
            String displayName = mediaItem.displayName;
            int index = 1;
            do {
                String albumPath = albumItem.path;
                String separator = File.separator;
                String baseName = FileNameUtils.getBaseName(displayName);
                String extension = FileNameUtils.getExtension(displayName);
                path = EnumNames.appendTwoStrings(new StringBuilder().append(albumPath).append(separator).append(baseName).append("(").append(index), ").", extension);
                file = new File(path);
                index++;
            } while (file.exists());
        }
        // Appends to both lists only when moveMediaFile records a result.
        moveMediaFile(this, file, mediaItem, path);
    }

    /**
     * Same batch flow as updateMediaItems, but each item goes to rootDirectory/albumName. Whether
     * sources are kept depends on keepSource, which this method does not set. Here the flag is
     * cleared only inside the non-empty branch.
     */
    public final ArrayList copyMediaItems(ListStore listStore, String albumName, List list) {
        m0_2.i(list, "mUpdatedMediaItems");
        m0_2.i(albumName, "mAlbumName");
        ((List) this.itemsAdded).clear();
        ((List) this.repository).clear();
        if (!list.isEmpty()) {
            boolean legacyMode = SyncGate.suppressed;
            SyncGate.suppressed = !MediaType.isScopedStorage();
            if (MediaType.isScopedStorage()) {
                Collections.reverse(list);
            }
            int size = list.size();
            if (listStore != null) {
                listStore.onStart(size);
            }
            try {
                for (int i = 0; i < size; i++) {
                    try {
                        copyItemToAlbum((MediaItem) list.get(i), albumName);
                        if (listStore != null) {
                            listStore.onItemProcessed(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (Throwable th) {
                if (listStore != null) {
                    listStore.onFinish();
                }
                throw th;
            }
            if (listStore != null) {
                listStore.onFinish();
            }
            if (!MediaType.isScopedStorage()) {
                SyncGate.suppressed = false;
            }
        }
        return new ArrayList(Arrays.asList((List) this.repository, (List) this.itemsAdded));
    }

    /**
     * There is no same-album shortcut here: every item goes through moveMediaFile.
     */
    public final void copyItemToAlbum(MediaItem mediaItem, String albumName) throws FileNotFoundException {
        String rootDirectory = MediaType.rootDirectory;
        String separator = File.separator;
        // The target is rootDirectory/albumName/displayName, for example root/Trip/a.jpg.
        String path = rootDirectory + separator + albumName + separator + mediaItem.displayName;
        File file = new File(path);
        // A clash picks the first free a(1).jpg, a(2).jpg and so on, built from the original
        // display name each time.
        if (file.exists()) {
            String displayName = mediaItem.displayName;
            int index = 1;
            do {
                String root = MediaType.rootDirectory;
                String fileSeparator = File.separator;
                path = root + fileSeparator + albumName + fileSeparator + FileNameUtils.getBaseName(displayName) + "(" + index + ")." + FileNameUtils.getExtension(displayName);
                file = new File(path);
                index++;
            } while (file.exists());
        }
        moveMediaFile(this, file, mediaItem, path);
    }

    /**
     * Builds the move/copy instance: the database goes in callbackOrList, the resolver in context,
     * and both result lists start empty.
     */
    public MediaManager(ContentResolver contentResolver, AppDatabase appDatabase) {
        this.callbackOrList = appDatabase;
        this.context = contentResolver;
        this.itemsAdded = new ArrayList();
        this.repository = new ArrayList();
    }

    /**
     * Builds the geocoding instance, with its fields laid out as geocodeMediaItems casts them.
     * Calling the move or batch methods on this instance would cast these fields to the wrong
     * types.
     */
    public MediaManager(Context context, AppDatabase appDatabase, ContentResolver contentResolver, GeocodeCallback geocodeCallback) {
        m0_2.i(context, "context");
        m0_2.i(geocodeCallback, "dataSourceContract");
        this.callbackOrList = context;
        this.context = appDatabase;
        this.itemsAdded = contentResolver;
        this.repository = geocodeCallback;
    }

    /**
     * Only kind 14 has any effect.
     */
    private void initForKind(int kind, int extra) {
        if (kind != 14) {
            return;
        }
        initDialog(0);
    }

    /**
     * Stores a PromoConfig with the given dialog type in callbackOrList. Kind 14 always passes
     * type 0.
     */
    private void initDialog(int dialogType) {
        PromoConfig exitDialogConfig = new PromoConfig();
        this.callbackOrList = exitDialogConfig;
        exitDialogConfig.dialogType = dialogType;
    }
}
