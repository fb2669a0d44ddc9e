/*
 * Fills in GPS coordinates and reverse-geocoded addresses for the images and videos in the app's
 * media database, then stores a done flag. Unless force is set, a stored true flag ends the run at
 * once. On API 29 and up it first reads GPS tags from each image's original file and saves them in
 * batches. It then looks up addresses for images and videos that have coordinates, writes back
 * those that got one, sets the flag and passes the updated items to the repository's
 * GeocodeCallback. The Room query inside must not run on the main thread.
 */
package app.geocode;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import app.album.ImageItem;
import app.album.VideoItem;
import app.media.MediaManager;
import app.media.dao.MediaDao;
import app.media2.CoroutineScope;
import app.security.SecurePrefs;
import kotlin.base.Unit;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.play_billing.j1_2;
import coroutines.ContinuationImpl;
import coroutines.context.Continuation;
import db.ColumnIndexUtil;
import editor.EditorLauncher;
import androidx.exifinterface.media.ExifInterface;
import function.SuspendFunction2;
import graphics.ColorFilterUtils;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import room.RoomDatabase;
import room.RoomStatement;

public final class GeocodeMissingCoroutine extends ContinuationImpl implements SuspendFunction2 {
    public final MediaRepository repository;
    /**
     * When true, the done flag is ignored and every image and video with a location is geocoded
     * again, not only those that still lack an address.
     */
    public final boolean force;

    public GeocodeMissingCoroutine(MediaRepository mediaRepository, boolean force, Continuation continuation) {
        super(continuation);
        this.repository = mediaRepository;
        this.force = force;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GeocodeMissingCoroutine(this.repository, this.force, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs the whole body
        // synchronously. The caller always gets Unit back, whatever the body returned.
        GeocodeMissingCoroutine geocodeMissingCoroutine = (GeocodeMissingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        geocodeMissingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j1_2.v(obj);
        MediaRepository mediaRepository = this.repository;
        SecurePrefs securePrefs = mediaRepository.settings;
        // A null settings object counts as not yet processed, so the run goes ahead.
        boolean alreadyProcessed = securePrefs != null ? securePrefs.defaultPrefs.getBoolean("key_geo_process_success", false) : false;
        boolean force = this.force;
        if (alreadyProcessed && !force) {
            return Unit.INSTANCE;
        }
        // MediaStore.setRequireOriginal exists only from API 29, so older devices skip the file
        // pass and rely on coordinates already stored in the database.
        if (Build.VERSION.SDK_INT >= 29) {
            // Read coordinates from the original EXIF data, saving them in batches of 100
            MediaManager source = mediaRepository.mediaStoreSource;
            try {
                ArrayList<ImageItem> images = ((MediaDao) source.database).getImages();
                ArrayList<ImageItem> located = new ArrayList<>();
                int count = 0;
                for (ImageItem imageItem : images) {
                    // Only MIME types that ExifInterface can parse are opened. Skipped items leave
                    // count unchanged and never reach the batch check below.
                    if (imageItem.mimeType == null || !ExifInterface.isSupportedMimeType(imageItem.mimeType)) {
                        continue;
                    }
                    Uri uri = imageItem.getUri();
                    if (uri != null) {
                        try {
                            // Requests the original, unredacted file, because on API 29 and up
                            // location tags can otherwise be stripped from the stream.
                            Uri originalUri = MediaStore.setRequireOriginal(uri);
                            InputStream stream = source.contentResolver.openInputStream(originalUri);
                            if (stream != null) {
                                try {
                                    // getLatLong returns null when the file has no usable GPS
                                    // tags, and such images stay out of located. Otherwise index 0
                                    // is the latitude and index 1 the longitude.
                                    double[] latLong = new ExifInterface(stream).getLatLong();
                                    if (latLong != null) {
                                        imageItem.latitude = latLong[0];
                                        imageItem.longitude = latLong[1];
                                        located.add(imageItem);
                                        count++;
                                    }
                                } catch (Throwable th) {
                                    // Closes the stream with the failure attached, then rethrows
                                    // it. If it is an Exception, the handler below catches it.
                                    ColorFilterUtils.closeFinally(stream, th);
                                    throw th;
                                }
                                ColorFilterUtils.closeFinally(stream, null);
                            }
                        } catch (Exception e) {
                            // An exception for any single file ends the whole coroutine before the
                            // address pass, so the done flag stays unset and a later run starts
                            // over. Only UnsupportedOperationException is logged.
                            if (e instanceof UnsupportedOperationException) {
                                Log.i("GeoProcessor", "\u6ca1\u6709\u540e\u53f0\u8bfb\u53d6\u4f4d\u7f6e\u7684\u6743\u9650");
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    // Flushes every 100 located images to keep the list bounded. For example, 250
                    // located images are written here as 100 and then 100, and the last 50 are
                    // written after the loop.
                    if (count == 100) {
                        ((MediaDao) source.database).update(located);
                        located.clear();
                        count = 0;
                    }
                }
                // Writes whatever is left below 100, if anything.
                if (count > 0) {
                    ((MediaDao) source.database).update(located);
                    located.clear();
                }
            } catch (IllegalStateException e) {
                // This catches an IllegalStateException thrown outside the per-file try, such as
                // one from the DAO calls. It ends the file pass but still lets geocoding run.
                y61.y("Geocoder failed ", e.getMessage(), "msg");
            }
        }
        List<ImageItem> list = null;
        // With force, the DAO returns all images that have a location. Without it, a raw query
        // picks only those still missing an address.
        if (force) {
            list = ((MediaDao) mediaRepository.mediaStoreSource.database).getImagesWithLocation();
        } else {
            MediaDao mediaDao = (MediaDao) mediaRepository.mediaStoreSource.database;
            // Both coordinates must be nonzero, so an image at latitude 0.0 and longitude 12.5 is
            // not selected. The 0 means the statement binds no parameters.
            RoomStatement statement = RoomStatement.acquire("SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL", 0);
            RoomDatabase roomDatabase = mediaDao.database;
            // Fails fast if called on the main thread, so this coroutine has to be dispatched to a
            // background thread.
            roomDatabase.assertNotMainThread();
            Cursor cursor = ColorFilterUtils.query(roomDatabase, statement);
            try {
                // getColumnIndexOrThrow throws when a column is missing, so the ImageItem table
                // must contain every column named here.
                int orientationIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "orientation");
                int idIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "_id");
                int titleIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "title");
                int displayNameIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "_display_name");
                int mimeTypeIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "mime_type");
                int widthIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "width");
                int heightIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "height");
                int sizeIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "_size");
                int dataIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "_data");
                int bucketIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "bucket_id");
                int bucketDisplayNameIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "bucket_display_name");
                int latitudeIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "latitude");
                int longitudeIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "longitude");
                int favoriteIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "favorite");
                int privateIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "private");
                int privatePathIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "privatePath");
                int recycledIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "recycled");
                int recycledDateIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "recycledDate");
                int recycleBinPathIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "recycleBinPath");
                int addressIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "address");
                int adminIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "admin");
                int localityIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "locality");
                int thoroughfareIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "thoroughfare");
                int countryNameIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "countryName");
                int clickTimesIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "clickTimes");
                int labelIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "label");
                int dateTakenIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "datetaken");
                int dateAddedIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "date_added");
                int dateModifiedIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "date_modified");
                int mediaYearIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "mediaYear");
                int mediaMonthIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "mediaMonth");
                int mediaDayIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "mediaDay");
                int mediaTimelineMonthIndex = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "mediaTimelineMonth");
                // The list is sized to the row count so it does not need to grow while it is
                // filled.
                ArrayList images = new ArrayList(cursor.getCount());
                // Maps each row to an ImageItem. Nullable text columns stay null instead of being
                // read, and integer flags count as true when nonzero.
                while (cursor.moveToNext()) {
                    ImageItem imageItem = new ImageItem(cursor.getInt(idIndex));
                    imageItem.orientation = cursor.getInt(orientationIndex);
                    imageItem.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                    imageItem.displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                    imageItem.mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                    imageItem.width = cursor.getInt(widthIndex);
                    imageItem.height = cursor.getInt(heightIndex);
                    imageItem.size = cursor.getInt(sizeIndex);
                    imageItem.data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                    imageItem.bucketId = cursor.getInt(bucketIdIndex);
                    imageItem.bucketDisplayName = cursor.isNull(bucketDisplayNameIndex) ? null : cursor.getString(bucketDisplayNameIndex);
                    imageItem.latitude = cursor.getDouble(latitudeIndex);
                    imageItem.longitude = cursor.getDouble(longitudeIndex);
                    imageItem.favorite = cursor.getInt(favoriteIndex) != 0;
                    imageItem.isPrivate = cursor.getInt(privateIndex) != 0;
                    imageItem.privatePath = cursor.isNull(privatePathIndex) ? null : cursor.getString(privatePathIndex);
                    imageItem.recycled = cursor.getInt(recycledIndex) != 0;
                    imageItem.recycledDate = cursor.getLong(recycledDateIndex);
                    imageItem.recycleBinPath = cursor.isNull(recycleBinPathIndex) ? null : cursor.getString(recycleBinPathIndex);
                    imageItem.address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                    imageItem.admin = cursor.isNull(adminIndex) ? null : cursor.getString(adminIndex);
                    imageItem.locality = cursor.isNull(localityIndex) ? null : cursor.getString(localityIndex);
                    imageItem.thoroughfare = cursor.isNull(thoroughfareIndex) ? null : cursor.getString(thoroughfareIndex);
                    imageItem.countryName = cursor.isNull(countryNameIndex) ? null : cursor.getString(countryNameIndex);
                    imageItem.clickTimes = cursor.getInt(clickTimesIndex);
                    imageItem.label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                    imageItem.dateTaken = cursor.getLong(dateTakenIndex);
                    imageItem.dateAdded = cursor.getLong(dateAddedIndex);
                    imageItem.dateModified = cursor.getLong(dateModifiedIndex);
                    imageItem.mediaYear = cursor.isNull(mediaYearIndex) ? null : cursor.getString(mediaYearIndex);
                    imageItem.mediaMonth = cursor.isNull(mediaMonthIndex) ? null : cursor.getString(mediaMonthIndex);
                    imageItem.mediaDay = cursor.isNull(mediaDayIndex) ? null : cursor.getString(mediaDayIndex);
                    imageItem.mediaTimelineMonth = cursor.isNull(mediaTimelineMonthIndex) ? null : cursor.getString(mediaTimelineMonthIndex);
                    images.add(imageItem);
                }
                list = images;
            } finally {
                cursor.close();
                statement.release();
            }
        }

        ArrayList geocodedImages = new ArrayList();
        ArrayList geocodedItems = new ArrayList();
        // Each image costs one geocoder lookup. A null Address leaves the item unchanged and keeps
        // it out of the update.
        for (ImageItem mediaItem : list) {
            Address address = EditorLauncher.getAddress(mediaRepository.mediaStoreSource.context, mediaItem.latitude, mediaItem.longitude);
            if (address != null) {
                address.toString();
                mediaItem.address = address.getAddressLine(0);
                mediaItem.admin = address.getAdminArea();
                String locality = address.getLocality();
                // An image with no locality takes its admin area instead, so admin "X" with a null
                // locality stores "X". Videos below keep the locality as returned.
                mediaItem.locality = locality == null ? mediaItem.admin : locality;
                mediaItem.thoroughfare = address.getThoroughfare();
                mediaItem.countryName = address.getCountryName();
                geocodedImages.add(mediaItem);
            }
        }
        // Images are written and queued for the callback before videos, so geocodedItems lists
        // images first.
        if (!geocodedImages.isEmpty()) {
            ((MediaDao) mediaRepository.mediaStoreSource.database).update(geocodedImages);
            geocodedItems.addAll(geocodedImages);
        }
        // Videos follow the same rule as images: force takes every video with a location,
        // otherwise only those without an address.
        List<VideoItem> videosWithLocation = force ? ((MediaDao) mediaRepository.mediaStoreSource.database).getVideosWithLocation() : ((MediaDao) mediaRepository.mediaStoreSource.database).getVideosWithoutAddress();
        ArrayList geocodedVideos = new ArrayList();
        for (VideoItem mediaItem2 : videosWithLocation) {
            Address address = EditorLauncher.getAddress(mediaRepository.mediaStoreSource.context, mediaItem2.latitude, mediaItem2.longitude);
            if (address != null) {
                address.toString();
                mediaItem2.address = address.getAddressLine(0);
                mediaItem2.admin = address.getAdminArea();
                mediaItem2.locality = address.getLocality();
                mediaItem2.thoroughfare = address.getThoroughfare();
                mediaItem2.countryName = address.getCountryName();
                geocodedVideos.add(mediaItem2);
            }
        }
        if (!geocodedVideos.isEmpty()) {
            ((MediaDao) mediaRepository.mediaStoreSource.database).updateVideos(geocodedVideos);
            geocodedItems.addAll(geocodedVideos);
        }
        // The flag goes to the shared SecurePrefs instance for the context rather than to
        // settings, so it is written even when settings is null. It is also set when no lookup
        // succeeded, and after that every non-forced run returns at the top.
        SecurePrefs prefs = SecurePrefs.helper.getInstance(mediaRepository.mediaStoreSource.context);
        SharedPreferences.Editor edit = prefs.defaultPrefs.edit();
        edit.putBoolean("key_geo_process_success", true);
        edit.apply();
        // The repository behind mediaStoreSource must implement GeocodeCallback. It is notified
        // only when at least one image or video got an address.
        if (!geocodedItems.isEmpty()) {
            MediaManager mediaManager = mediaRepository.mediaStoreSource;
            ((GeocodeCallback) mediaManager.repository).onGeocoded(geocodedItems);
        }
        return Unit.INSTANCE;
    }
}
