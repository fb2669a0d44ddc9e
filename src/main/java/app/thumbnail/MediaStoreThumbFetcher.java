/*
 * Gives Glide either a MediaStore thumbnail stream or a scaled video frame bitmap, and the choice
 * is fixed by which constructor set mMode. In mode 0, loadData asks the config's listener for a
 * thumbnail file path, opens that file and wraps it with the EXIF orientation read from the
 * original uri. In mode 1, a MediaMetadataRetriever made in the constructor grabs a frame near the
 * requested time and scales it. mResource holds whatever must be released, and cleanup and cancel
 * release it according to the mode.
 */
package app.thumbnail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ExifOrientationStream;
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class MediaStoreThumbFetcher implements DataFetcher {

    private static final String TAG = "MediaStoreThumbFetcher";
    private static final String OPENER_TAG = "ThumbStreamOpener";

    // 0: thumbnail stream from MediaStore, 1: video frame bitmap
    public final int mMode;
    /**
     * Holds the Uri in mode 0 and the Context in mode 1; code casts it according to mMode.
     */
    @NonNull
    public final Object mArgs;
    /**
     * Holds the FetcherConfig in mode 0 and the Thumbnail in mode 1.
     */
    @NonNull
    public final Object mSource;
    /**
     * In mode 0 this stays null until loadData opens a stream; in mode 1 it holds the retriever
     * from construction onward.
     */
    @Nullable
    public AutoCloseable mResource;


    /**
     * Builds a mode 0 fetcher that reuses Glide's header parsers and array pool for the
     * orientation read; encoderFactory becomes the query source that getPath uses.
     */
    @NonNull
    public static MediaStoreThumbFetcher create(
            @NonNull Context context, @NonNull Uri uri, GpuOutputListener encoderFactory) {
        ArrayPool bitmapPool = Glide.get(context).getArrayPool();

        FetcherConfig args =
                new FetcherConfig(
                        Glide.get(context).getRegistry().getImageHeaderParsers(),
                        encoderFactory,
                        bitmapPool,
                        context.getContentResolver());

        return new MediaStoreThumbFetcher(uri, args);
    }

    /**
     * Fetches a thumbnail from MediaStore.
     *
     * @param mUri      the MediaStore uri
     * @param mResolver the query and stream configuration
     */
    public MediaStoreThumbFetcher(Uri mUri, FetcherConfig mResolver) {
        mMode = 0;
        mArgs = mUri;
        mSource = mResolver;
    }

    /**
     * Extracts a scaled frame of a video.
     *
     * @param context   the context used to open the video
     * @param thumbnail the video uri, frame time and target size
     */
    public MediaStoreThumbFetcher(Context context, Thumbnail thumbnail) {
        mMode = 1;
        mArgs = context;
        mSource = thumbnail;
        // The retriever is made eagerly, so cleanup and cancel in mode 1 always have one to
        // release, even if loadData never ran.
        mResource = new MediaMetadataRetriever();
    }

    @Override
    public void loadData(
            @NonNull Priority priority,
            @NonNull DataFetcher.DataCallback callback) {
        if (mMode == 0) {
            try {
                InputStream inputStream = openThumbnailStream();
                // The stream is stored before it is handed on, so cleanup can close it once Glide
                // is done.
                mResource = inputStream;
                callback.onDataReady(inputStream);
            } catch (FileNotFoundException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to find thumbnail file", e);
                }
                callback.onLoadFailed(e);
            }
            return;
        }

        try {
            MediaMetadataRetriever retriever = (MediaMetadataRetriever) mResource;
            Thumbnail thumbnail = (Thumbnail) mSource;
            // The data source must be set before any metadata or frame can be read.
            retriever.setDataSource((Context) mArgs, thumbnail.uri);
            String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Missing metadata falls back to rotation 0 and a 320x180 size; a non-numeric value
            // throws and is reported through the catch below.
            int rotation = rotationValue != null ? Integer.parseInt(rotationValue) : 0;
            String widthValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int videoWidth = widthValue != null ? Integer.parseInt(widthValue) : 320;
            String heightValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int videoHeight = heightValue != null ? Integer.parseInt(heightValue) : 180;
            // With a rotation of 90 or 270 the sides are swapped, so the thumbnail's height bounds
            // the target width.
            boolean rotated = rotation == 270 || rotation == 90;
            int targetWidth = rotated ? thumbnail.height : thumbnail.width;
            // Keep the video's aspect ratio for the other side
            int targetHeight = rotated
                    ? videoWidth * thumbnail.height / videoHeight
                    : videoHeight * thumbnail.width / videoWidth;
            // For example, a 1920x1080 video at rotation 0 with a thumbnail width of 200 gives 200
            // by 1080*200/1920 = 112 after integer division; if the video height is 0, the
            // division throws and the load fails.
            Bitmap bitmap;
            // From API 27 the retriever scales the frame itself; older versions take a full frame
            // and let ThumbnailUtils fit it, and OPTIONS_RECYCLE_INPUT recycles the full-size
            // bitmap.
            if (Build.VERSION.SDK_INT >= 27) {
                // OPTION_CLOSEST_SYNC takes the sync frame nearest timeUs, which may not be the
                // exact requested time.
                bitmap = retriever.getScaledFrameAtTime(thumbnail.timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, targetWidth, targetHeight);
            } else {
                bitmap = retriever.getFrameAtTime(thumbnail.timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(
                            bitmap, targetWidth, targetHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            }
            // A null frame counts as a failure and is not passed on as data.
            if (bitmap != null) {
                callback.onDataReady(bitmap);
            } else {
                callback.onLoadFailed(new Exception("thumb is null"));
            }
        } catch (Exception e) {
            // Any exception here, including parse and division errors, is reported to Glide as a
            // failed load.
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Mode 0 closes the stream only if one was opened and ignores errors on close; mode 1
        // releases the retriever.
        if (mMode == 0) {
            if (mResource != null) {
                try {
                    ((InputStream) mResource).close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
        } else {
            releaseRetriever();
        }
    }

    @Override
    public void cancel() {
        // Mode 0 does nothing on cancel; its stream is closed only in cleanup.
        if (mMode == 0) {
            // Do nothing
            return;
        }
        releaseRetriever();
    }

    @NonNull
    @Override
    public Class getDataClass() {
        // This must match what loadData passes to onDataReady: an InputStream in mode 0 and a
        // Bitmap in mode 1.
        if (mMode == 0) {
            return InputStream.class;
        }
        return Bitmap.class;
    }

    @Override
    public DataSource getDataSource() {
        // Both modes report LOCAL.
        return DataSource.LOCAL;
    }


    /**
     * Looks up the path, checks the file, opens it and then adds orientation; it returns null when
     * there is no path, the file is missing or empty, or the resolver gives no stream.
     */
    @Nullable
    public InputStream openThumbnailStream() throws FileNotFoundException {
        Uri mediaStoreUri = (Uri) mArgs;
        FetcherConfig thumbStreamOpener = (FetcherConfig) mSource;
        String thumbFilePath = getPath(thumbStreamOpener, mediaStoreUri);
        boolean hasValidThumb;
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(thumbFilePath)) {
            File thumbFile = new File(thumbFilePath);
            // A missing or zero-length file counts as no thumbnail and leaves the stream null.
            hasValidThumb = thumbFile.exists() && thumbFile.length() > 0;

            if (hasValidThumb) {
                Uri fileUri = Uri.fromFile(thumbFile);
                // A NullPointerException from the resolver becomes a FileNotFoundException, so
                // loadData reports it through onLoadFailed.
                try {
                    inputStream = thumbStreamOpener.contentResolver.openInputStream(fileUri);
                } catch (NullPointerException e) {
                    throw (FileNotFoundException)
                            new FileNotFoundException("NPE opening uri: " + mediaStoreUri + " -> " + fileUri).initCause(e);
                }
            }
        }

        if (inputStream != null) {
            // Orientation is read from the original MediaStore uri, not from the thumbnail file;
            // -1 means unknown, and the stream is then returned unwrapped.
            int orientation = getOrientation(thumbStreamOpener, mediaStoreUri);
            return (orientation != -1) ? new ExifOrientationStream(inputStream, orientation) : inputStream;
        }
        return inputStream;
    }


    /**
     * @param opener        the query and stream configuration
     * @param mediaStoreUri the MediaStore uri
     * @return the thumbnail file path, or null if none was found
     */
    private String getPath(FetcherConfig opener, Uri mediaStoreUri) {
        String path = null;
        Cursor cursor = null;

        try {
            // The first column of the first row is taken as the path; a null or empty cursor
            // leaves the path null.
            cursor = opener.factory.query(mediaStoreUri);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (SecurityException e) {
            if (Log.isLoggable(OPENER_TAG, Log.DEBUG)) {
                Log.d(OPENER_TAG, "Failed to query for thumbnail for Uri: " + mediaStoreUri, e);
            }
        } finally {
            // The cursor is closed on every path, including after a SecurityException.
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Opens the media uri separately and lets Glide's header parsers read its orientation, using
     * the array pool for buffers; if the open or the parse fails, -1 is returned.
     */
    private int getOrientation(FetcherConfig opener, Uri uri) {
        int orientation = -1;
        InputStream is = null;
        try {
            is = opener.contentResolver.openInputStream(uri);
            List decoders = opener.decoders;
            ArrayPool byteArrayPool = opener.bitmapPool;
            orientation = ImageHeaderParserUtils.getOrientation(decoders, is, byteArrayPool);
        } catch (IOException | NullPointerException e) {
            if (Log.isLoggable(OPENER_TAG, Log.DEBUG)) {
                Log.d(OPENER_TAG, "Failed to open uri: " + uri, e);
            }
        } finally {
            // The probe stream is always closed, and any error on close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }
        return orientation;
    }

    /**
     * The checked IOException from release is rethrown unchanged through sneakyThrow, so cleanup
     * and cancel need no throws clause.
     */
    private void releaseRetriever() {
        try {
            ((MediaMetadataRetriever) mResource).release();
        } catch (IOException e) {
            // The throw keyword tells the compiler this path ends; sneakyThrow itself throws and
            // never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates with its own
        // type.
        throw (T) thrown;
    }
}
