package app.billing;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.album.AlbumItem;
import app.album.CameraItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The picker grid's view model: loads the media of the chosen album and media type from the media
 * store into mediaItems (the camera tile and the samples first), off the main thread.
 */
public class MediaRepository extends AndroidViewModel {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** The rows of the picker grid: CameraItem, samples, then the media newest first. */
    public final MutableLiveData<List> mediaItems = new MutableLiveData<>();
    /** The rows grouped by date for the timed picker. */
    public final MutableLiveData<List> dateSectionItems = new MutableLiveData<>();
    /** A request for more media access; true when the user asked for it. */
    public final MutableLiveData<Boolean> permissionRequest = new MutableLiveData<>();
    /** Whether only the detail screen uses this model. */
    public boolean detailOnly;
    /** Whether the picker leaves GIF images out. */
    public boolean filterOutGif;

    public MediaRepository(Application application) {
        super(application);
    }

    public final void setDetailOnly(boolean detailOnly) {
        this.detailOnly = detailOnly;
    }

    /** Asks the host screen for more media access. */
    public final void requestMorePermission(boolean fromUser) {
        permissionRequest.setValue(fromUser);
    }

    /**
     * Loads the album's media of mediaType (1 all, 2 images, 4 videos). A null album, or the album
     * of type 1 or 6 (the "all" summary), means every bucket; type 2 means every video; any other
     * type is a bucket id.
     */
    public final void loadItems(AlbumItem album, int mediaType, int itemSpacing, int columnCount,
            boolean containCamera, List samples, boolean showHint, boolean limitedAccess) {
        ContentResolver resolver = getApplication().getContentResolver();
        int albumType = album != null ? album.type : 6;
        boolean allBuckets = albumType == 1 || albumType == 6 || albumType == 2;
        List sampleRows = samples != null ? new ArrayList(samples) : Collections.emptyList();
        LOADER.execute(() -> {
            ArrayList<MediaItem> media = new ArrayList<>();
            boolean videosOnly = albumType == 2;
            if (mediaType != 4 && !videosOnly) {
                readImages(resolver, allBuckets ? null : albumType, media);
            }
            if (mediaType != 2) {
                readVideos(resolver, allBuckets ? null : albumType, media);
            }
            if (filterOutGif) {
                media.removeIf(item -> "image/gif".equals(item.mimeType));
            }
            Collections.sort(media, MediaItem.comparator());
            ArrayList rows = new ArrayList();
            if (containCamera) {
                rows.add(new CameraItem());
            }
            rows.addAll(sampleRows);
            rows.addAll(media);
            mediaItems.postValue(rows);
        });
    }

    private static void readImages(ContentResolver resolver, Integer bucketId, List<MediaItem> out) {
        Cursor cursor = query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.PROJECTION, bucketId);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = ImageItem.createFromCursor(cursor, false);
                if (item != null) {
                    out.add(item);
                }
            }
        } finally {
            cursor.close();
            ImageItem.resetColumnIndexes();
        }
    }

    private static void readVideos(ContentResolver resolver, Integer bucketId, List<MediaItem> out) {
        Cursor cursor = query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoItem.PROJECTION, bucketId);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                VideoItem item = VideoItem.createFromCursor(cursor, false);
                if (item != null) {
                    out.add(item);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** Queries one media table, newest first; a null bucket id means every bucket. */
    private static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Integer bucketId) {
        String selection = bucketId != null ? "bucket_id = ?" : null;
        String[] args = bucketId != null ? new String[]{String.valueOf(bucketId)} : null;
        try {
            return resolver.query(uri, projection, selection, args, "datetaken DESC, _id DESC");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
