/*
 * Reads each video's duration, size, rotation and location from its file with
 * MediaMetadataRetriever, updates the VideoItem objects in place, and writes the changed ones back
 * through MediaDao. Videos that gain coordinates are passed to the geocode callback. A
 * featured-video row with the same id receives the new size, resolution and duration. The returned
 * list holds the videos changed in this pass.
 */
package app.media.metadata;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.album.ExtraFileItem;
import app.album.VideoItem;
import app.geocode.GeocodeCallback;
import app.geocode.GeocodeBase;
import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MetadataLoader extends GeocodeBase {

    public final AppDatabase store;
    public final GeocodeCallback callback;

    public MetadataLoader(AppDatabase mediaDao, GeocodeCallback dataSourceContract) {
        m0_2.i(dataSourceContract, "dataSourceContract");
        this.store = mediaDao;
        this.callback = dataSourceContract;
    }

    /**
     * Each element must be a VideoItem. An exception for one item, whether from the cast, the
     * retriever or a number parse, drops the rest of that item's work, and the loop moves on to
     * the next item.
     */
    public final List loadMetadata(List list) {
        m0_2.i(list, "data");
        ArrayList updatedVideos = new ArrayList();
        ArrayList featuredVideos = new ArrayList();
        ListIterator iterator = list.listIterator();
        ArrayList locatedVideos = new ArrayList();
        while (iterator.hasNext()) {
            MediaMetadataRetriever retriever = null;
            try {
                VideoItem videoItem = (VideoItem) iterator.next();
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoItem.path);
                String rotation = retriever.extractMetadata(24);
                String videoWidth = retriever.extractMetadata(18);
                String videoHeight = retriever.extractMetadata(19);
                String duration = retriever.extractMetadata(9);
                // A missing duration keeps the item's previous value.
                if (duration != null) {
                    Long decoded = Long.decode(duration);
                    m0_2.h(decoded, "decode(it)");
                    videoItem.duration = decoded.longValue();
                }
                boolean changed = false;
                // Location is read only when either coordinate is exactly 0, so a video that
                // already has both coordinates keeps them.
                if (videoItem.longitude == 0.0d || videoItem.latitude == 0.0d) {
                    String location = retriever.extractMetadata(23);
                    if (location != null && !TextUtils.isEmpty(location)) {
                        char[] charArray = location.toCharArray();
                        m0_2.h(charArray, "this as java.lang.String).toCharArray()");
                        int length = charArray.length;
                        int i = 0;
                        String latitude = null;
                        String longitude = null;
                        // The longitude starts at the second sign; the last character is dropped.
                        while (i < length) {
                            char c = charArray[i];
                            // For example, "+12.5-045.25/" gives the latitude "+12.5" and the
                            // longitude "-045.25". A string with no sign after its first character
                            // leaves both null, and the item's coordinates stay unchanged.
                            if ((c == '+' || c == '-') && i > 0) {
                                latitude = location.substring(0, i);
                                m0_2.h(latitude, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                longitude = location.substring(i, charArray.length - 1);
                                m0_2.h(longitude, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                break;
                            }
                            i++;
                        }
                        if (latitude != null) {
                            videoItem.latitude = Double.parseDouble(latitude);
                        }
                        if (longitude != null) {
                            videoItem.longitude = Double.parseDouble(longitude);
                        }
                        // The video counts as located, and as changed, only when both coordinates
                        // are non-zero after parsing.
                        if (videoItem.latitude != 0.0d && videoItem.longitude != 0.0d) {
                            locatedVideos.add(videoItem);
                            changed = true;
                        }
                    }
                }
                retriever.release();
                // The retriever is released before the sizes are parsed and the variable is
                // nulled, so the catch block never releases it a second time.
                retriever = null;
                if (rotation != null) {
                    // A rotation of 90 or 270 degrees swaps width and height.
                    if (Integer.parseInt(rotation) / 90 % 2 == 1) {
                        if (videoWidth != null) {
                            videoItem.height = Integer.parseInt(videoWidth);
                        }
                        if (videoHeight != null) {
                            videoItem.width = Integer.parseInt(videoHeight);
                        }
                    } else {
                        if (videoWidth != null) {
                            videoItem.width = Integer.parseInt(videoWidth);
                        }
                        if (videoHeight != null) {
                            videoItem.height = Integer.parseInt(videoHeight);
                        }
                    }
                    // The resolution is rebuilt from the fields even when one size value was
                    // missing, for example "1920 x 1080".
                    videoItem.resolution = videoItem.width + " x " + videoItem.height;
                    changed = true;
                }
                // Changed means a rotation value was present or a location was found. A video
                // whose only new value is its duration is neither stored nor returned.
                if (changed) {
                    updatedVideos.add(videoItem);
                    // The featured-video row with the same id takes the same size, resolution and
                    // duration, and it is saved after the transaction.
                    ExtraFileItem findFeaturedVideo = ((MediaDao) this.store).findFeaturedVideo(videoItem.id);
                    if (findFeaturedVideo != null) {
                        findFeaturedVideo.width = videoItem.width;
                        findFeaturedVideo.height = videoItem.height;
                        findFeaturedVideo.resolution = videoItem.resolution;
                        findFeaturedVideo.duration = videoItem.duration;
                        featuredVideos.add(findFeaturedVideo);
                    }
                }
            } catch (Exception unused) {
                // The retriever is null when the failure came before it was created or after the
                // normal release; errors from releasing it here are ignored.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        MediaDao mediaDao = (MediaDao) this.store;
        // Called once after the loop, even when the lists are empty. Each stored row takes what was
        // read and keeps its other columns (private, favourite, address); rows are read and written
        // in one transaction, so a move to the vault meanwhile is kept.
        mediaDao.database.runInTransaction(() -> {
            ArrayList rows = new ArrayList();
            for (Object item : updatedVideos) {
                VideoItem videoItem = (VideoItem) item;
                VideoItem row = mediaDao.findVideo(videoItem.id);
                // Rows that are no longer in the store are skipped.
                if (row == null) continue;
                row.duration = videoItem.duration;
                row.latitude = videoItem.latitude;
                row.longitude = videoItem.longitude;
                row.width = videoItem.width;
                row.height = videoItem.height;
                row.resolution = videoItem.resolution;
                rows.add(row);
            }
            mediaDao.updateVideos(rows);
        });
        // Featured rows are saved one at a time, outside the transaction.
        for (Object item : featuredVideos) mediaDao.updateFeaturedVideo((ExtraFileItem) item);
        if (!locatedVideos.isEmpty()) {
            // The callback receives only videos with both coordinates set, and it is skipped when
            // there are none.
            this.callback.addToActiveSet(locatedVideos);
        }
        // Returns the same VideoItem objects that were passed in, not the rows re-read inside the
        // transaction.
        return updatedVideos;
    }
}
