// Stand-in for the device's media store (the system MediaProvider behind authority "media"), which
// does not exist on the JVM. It answers the MediaStore calls the app makes (query with selection,
// sort order or Bundle args such as android:query-arg-match-trashed, insert, update, delete,
// openFile and the create*Request calls on the images/video/files collections and their item
// URIs, volume "external" or "external_primary") from one in-memory SQLite table `files`, filled
// from the image and video files of a folder by scan(). Register it under Robolectric with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); a provider registered with
// ShadowContentResolver.registerProviderInternal answers queries too, but needs attachInfo first
// for file streams, change notifications and requests. Streams need the JVM flag
// --add-opens=java.base/java.io=ALL-UNNAMED (Robolectric closes file descriptors by reflection).
package host.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    public static final Uri FILES_URI = Uri.parse("content://media/external/file");
    /** MediaStore.Files.FileColumns.MEDIA_TYPE values. */
    public static final int TYPE_IMAGE = 1, TYPE_VIDEO = 3;
    /** MediaStore.MATCH_* values for the android:query-arg-match-* Bundle args. */
    private static final int MATCH_DEFAULT = 0, MATCH_INCLUDE = 1, MATCH_EXCLUDE = 2, MATCH_ONLY = 3;
    private static final long TRASH_SECONDS = 30L * 24 * 3600; // MediaStore keeps trash 30 days
    private static final int IMAGES = 1, VIDEO = 2, FILES = 3, ITEM = 10;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(AUTHORITY, "*/images/media", IMAGES);
        MATCHER.addURI(AUTHORITY, "*/images/media/#", IMAGES + ITEM);
        MATCHER.addURI(AUTHORITY, "*/video/media", VIDEO);
        MATCHER.addURI(AUTHORITY, "*/video/media/#", VIDEO + ITEM);
        MATCHER.addURI(AUTHORITY, "*/file", FILES);
        MATCHER.addURI(AUTHORITY, "*/file/#", FILES + ITEM);
    }
    private static final String CREATE = "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " _data TEXT UNIQUE, _display_name TEXT, title TEXT, mime_type TEXT,"
            + " media_type INTEGER NOT NULL DEFAULT 0, _size INTEGER, date_added INTEGER,"
            + " date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER,"
            + " orientation INTEGER DEFAULT 0, duration INTEGER, resolution TEXT, bucket_id INTEGER,"
            + " bucket_display_name TEXT, relative_path TEXT, volume_name TEXT DEFAULT 'external',"
            + " latitude REAL, longitude REAL, is_trashed INTEGER NOT NULL DEFAULT 0,"
            + " is_pending INTEGER NOT NULL DEFAULT 0, is_favorite INTEGER NOT NULL DEFAULT 0,"
            + " date_expires INTEGER)";

    private SQLiteDatabase db;

    @Override public boolean onCreate() { return true; }

    /** Created on first use: registerProviderInternal does not call onCreate. */
    private synchronized SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL(CREATE);
        }
        return db;
    }

    /** Scans folder and its sub-folders (skipping hidden ones and those with .nomedia). */
    public static int scan(Context context, File folder) {
        File[] children = folder.listFiles();
        if (children == null || new File(folder, ".nomedia").exists()) return 0;
        java.util.Arrays.sort(children);
        int count = 0;
        for (File f : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) count += scan(context, f);
            else if (mimeOf(f.getName()) != null && scanFile(context, f.getPath(), null) != null) count++;
        }
        return count;
    }

    /**
     * Like MediaScannerConnection.scanFile: inserts or refreshes the row of one file and returns
     * its images/video item Uri; a file that is gone has its row removed and gives null.
     */
    public static Uri scanFile(Context context, String path, String mimeType) {
        ContentResolver resolver = context.getContentResolver();
        String abs = new File(path).getAbsolutePath();
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "_data=?");
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{abs});
        args.putInt("android:query-arg-match-trashed", MATCH_INCLUDE);
        args.putInt("android:query-arg-match-pending", MATCH_INCLUDE);
        long id = -1;
        try (Cursor c = resolver.query(FILES_URI, new String[]{"_id"}, args, null)) {
            if (c != null && c.moveToFirst()) id = c.getLong(0);
        }
        File file = new File(abs);
        if (!file.isFile()) {
            if (id >= 0) resolver.delete(ContentUris.withAppendedId(FILES_URI, id), null, null);
            return null;
        }
        ContentValues values = readFile(file, mimeType);
        if (values.getAsString("mime_type") == null) return null;
        if (id < 0) {
            Uri inserted = resolver.insert(FILES_URI, values);
            if (inserted == null) return null;
            id = ContentUris.parseId(inserted);
        } else {
            values.remove("date_added"); // a rescan keeps the date the file was first added
            resolver.update(ContentUris.withAppendedId(FILES_URI, id), values, null, null);
        }
        String kind = values.getAsString("mime_type").startsWith("video/") ? "video/media" : "images/media";
        return ContentUris.withAppendedId(Uri.parse("content://media/external/" + kind), id);
    }

    /** The columns the scanner reads from the file itself. */
    static ContentValues readFile(File file, String mimeType) {
        ContentValues v = new ContentValues();
        String mime = mimeType != null ? mimeType : mimeOf(file.getName());
        v.put("_data", file.getAbsolutePath());
        v.put("mime_type", mime);
        v.put("_size", file.length());
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("datetaken", file.lastModified());
        if (mime != null && mime.startsWith("image/")) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            if (o.outWidth > 0) { v.put("width", o.outWidth); v.put("height", o.outHeight); }
            try {
                ExifInterface exif = new ExifInterface(file.getPath());
                int[] degrees = {0, 0, 0, 180, 180, 90, 90, 270, 270};
                int o2 = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                v.put("orientation", o2 >= 0 && o2 < degrees.length ? degrees[o2] : 0);
                String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                if (taken != null) {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                    f.setTimeZone(TimeZone.getDefault());
                    v.put("datetaken", f.parse(taken).getTime());
                }
                float[] latLong = new float[2];
                if (exif.getLatLong(latLong)) { v.put("latitude", latLong[0]); v.put("longitude", latLong[1]); }
            } catch (Exception | LinkageError ignored) {
                // no readable EXIF: orientation 0, datetaken from the file time
            }
        } else if (mime != null && mime.startsWith("video/")) {
            try (MediaMetadataRetriever r = new MediaMetadataRetriever()) {
                r.setDataSource(file.getPath());
                putLong(v, "width", r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                putLong(v, "height", r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                putLong(v, "duration", r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                putLong(v, "orientation", r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception | LinkageError ignored) {
                // no metadata reader on this host: width, height and duration stay empty
            }
        }
        return v;
    }

    private static void putLong(ContentValues v, String key, String value) {
        if (value != null && value.matches("\\d+")) v.put(key, Long.parseLong(value));
    }

    /** Mime type from the file extension; null for anything that is not an image or a video. */
    public static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "webp": case "bmp": case "heic": case "heif": return "image/" + ext;
            case "mp4": case "3gpp": case "webm": return "video/" + ext;
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "avi": return "video/avi";
            default: return null;
        }
    }

    private static int match(Uri uri) {
        int m = MATCHER.match(uri);
        if (m == UriMatcher.NO_MATCH) throw new UnsupportedOperationException("Unknown URI: " + uri);
        return m;
    }

    /**
     * The rows a URI addresses: its collection's media type and item id, plus trashed/pending
     * rows left out of collections unless asked for (items by id include them, as on a device).
     */
    private static String where(int m, Uri uri, Bundle extras, String selection, String[] selectionArgs,
            List<String> args) {
        StringBuilder w = new StringBuilder("1");
        int type = m % ITEM;
        if (type != FILES) { w.append(" AND media_type=?"); args.add(type == IMAGES ? "1" : "3"); }
        if (m > ITEM) { w.append(" AND _id=?"); args.add(uri.getLastPathSegment()); }
        int defaultMatch = m > ITEM ? MATCH_INCLUDE : MATCH_EXCLUDE;
        for (String flag : new String[]{"trashed", "pending", "favorite"}) {
            int how = extras == null ? MATCH_DEFAULT : extras.getInt("android:query-arg-match-" + flag, MATCH_DEFAULT);
            if (how == MATCH_DEFAULT) how = flag.equals("favorite") ? MATCH_INCLUDE : defaultMatch;
            if (how != MATCH_INCLUDE) { w.append(" AND is_").append(flag).append("=?"); args.add(how == MATCH_ONLY ? "1" : "0"); }
        }
        if (selection != null && !selection.isEmpty()) w.append(" AND (").append(selection).append(')');
        if (selectionArgs != null) java.util.Collections.addAll(args, selectionArgs);
        return w.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        int m = MATCHER.match(uri);
        if (m == UriMatcher.NO_MATCH) return null;
        if (m > ITEM) refresh(uri);
        Bundle a = args != null ? args : Bundle.EMPTY;
        List<String> whereArgs = new ArrayList<>();
        String w = where(m, uri, a, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), whereArgs);
        String limit = a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null && a.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = a.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) + "," + a.getInt(ContentResolver.QUERY_ARG_LIMIT);
        }
        Cursor c = db().query("files", projection, w, whereArgs.toArray(new String[0]), null, null,
                a.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
        if (getContext() != null) c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    /** Re-reads an item's file when it changed since it was recorded, as FUSE does on a device. */
    private void refresh(Uri uri) {
        try (Cursor c = db().query("files", new String[]{"_data", "_size", "date_modified", "mime_type"},
                "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst() || c.isNull(0)) return;
            File f = new File(c.getString(0));
            if (!f.isFile() || (f.length() == c.getLong(1) && f.lastModified() / 1000 == c.getLong(2))) return;
            ContentValues v = readFile(f, c.getString(3));
            v.remove("date_added");
            db().update("files", v, "_id=?", new String[]{uri.getLastPathSegment()});
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int m = match(uri);
        if (m > ITEM) throw new UnsupportedOperationException("Insert into an item: " + uri);
        ContentValues v = new ContentValues(values);
        v.remove("_id");
        String path = v.getAsString("_data");
        String name = v.getAsString("_display_name");
        if (path == null) {
            if (name == null) name = v.containsKey("title") ? v.getAsString("title") : String.valueOf(System.currentTimeMillis());
            String rel = v.getAsString("relative_path");
            if (rel == null) rel = m == VIDEO ? Environment.DIRECTORY_MOVIES : m == IMAGES ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
            path = new File(new File(root(), rel), name).getAbsolutePath();
        }
        fillFromPath(v, path);
        String mime = v.getAsString("mime_type");
        if (mime == null) mime = mimeOf(path) != null ? mimeOf(path) : m == VIDEO ? "video/mp4" : "image/jpeg";
        v.put("mime_type", mime);
        v.put("media_type", m == IMAGES ? TYPE_IMAGE : m == VIDEO ? TYPE_VIDEO
                : mime.startsWith("image/") ? TYPE_IMAGE : mime.startsWith("video/") ? TYPE_VIDEO : 0);
        String shown = v.getAsString("_display_name");
        if (!v.containsKey("title")) v.put("title", shown.contains(".") ? shown.substring(0, shown.lastIndexOf('.')) : shown);
        long now = System.currentTimeMillis() / 1000;
        if (!v.containsKey("date_added")) v.put("date_added", now);
        if (!v.containsKey("date_modified")) v.put("date_modified", now);
        long id = db().insert("files", null, v);
        if (id < 0) return null;
        notifyChange(id, v.getAsInteger("media_type"));
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * The volume root relative paths hang from: the parent of the public DCIM folder, which is the
     * external storage directory on a device and where Robolectric puts the public folders.
     */
    private static File root() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
    }

    /** The columns MediaStore derives from a file path. */
    private static void fillFromPath(ContentValues v, String path) {
        File file = new File(path).getAbsoluteFile();
        File parent = file.getParentFile();
        v.put("_data", file.getPath());
        v.put("_display_name", file.getName());
        v.put("bucket_id", parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parent.getName());
        String root = root().getAbsolutePath() + "/";
        v.put("relative_path", (parent.getPath() + "/").startsWith(root)
                ? (parent.getPath() + "/").substring(root.length()) : parent.getName() + "/");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String w = where(match(uri), uri, null, selection, selectionArgs, args);
        ContentValues v = new ContentValues(values);
        v.remove("_id");
        Integer trashed = v.getAsInteger("is_trashed");
        if (trashed != null && !v.containsKey("date_expires")) {
            if (trashed == 1) v.put("date_expires", System.currentTimeMillis() / 1000 + TRASH_SECONDS);
            else v.putNull("date_expires");
        }
        boolean moves = v.containsKey("_data") || v.containsKey("_display_name") || v.containsKey("relative_path");
        int count = 0;
        try (Cursor c = db().query("files", new String[]{"_id", "_data", "media_type"}, w,
                args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                ContentValues row = new ContentValues(v);
                if (moves && !c.isNull(1)) {
                    File old = new File(c.getString(1));
                    String path = v.getAsString("_data");
                    if (path == null) {
                        // A rename or move through MediaStore moves the file on disk too.
                        String rel = v.getAsString("relative_path");
                        File dir = rel != null ? new File(root(), rel) : old.getParentFile();
                        String name = v.containsKey("_display_name") ? v.getAsString("_display_name") : old.getName();
                        File target = new File(dir, name);
                        if (old.exists() && !target.equals(old)) {
                            dir.mkdirs();
                            if (!old.renameTo(target)) continue;
                        }
                        path = target.getPath();
                    }
                    fillFromPath(row, path);
                }
                count += db().update("files", row, "_id=?", new String[]{c.getString(0)});
                notifyChange(c.getLong(0), c.getInt(2));
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String w = where(match(uri), uri, null, selection, selectionArgs, args);
        int count = 0;
        try (Cursor c = db().query("files", new String[]{"_id", "_data", "media_type"}, w,
                args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                // As on a device, deleting a media row deletes its file.
                if (!c.isNull(1)) new File(c.getString(1)).delete();
                count += db().delete("files", "_id=?", new String[]{c.getString(0)});
                notifyChange(c.getLong(0), c.getInt(2));
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        if (MATCHER.match(uri) < ITEM) return null;
        try (Cursor c = db().query("files", new String[]{"mime_type"}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) < ITEM) throw new FileNotFoundException("Not an item: " + uri);
        String path = null;
        try (Cursor c = db().query("files", new String[]{"_data"}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (c.moveToFirst()) path = c.getString(0);
        }
        if (path == null) throw new FileNotFoundException("No item for " + uri);
        File file = new File(path);
        if (mode.contains("w")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The action of the intent a MediaStore.create*Request PendingIntent starts. */
    public static final String ACTION_REQUEST = "host.media.action.MEDIA_REQUEST";
    private static int requestCode;

    /**
     * MediaStore.createWriteRequest/createDeleteRequest/createTrashRequest/createFavoriteRequest
     * arrive here; as on a device the answer is a PendingIntent for the confirmation screen, whose
     * intent carries the request (method, clip_data, content_values) for applyRequest.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (getContext() == null || !method.startsWith("create_") || !method.endsWith("_request")) {
            return super.call(method, arg, extras);
        }
        Intent intent = new Intent(ACTION_REQUEST).putExtras(extras).putExtra("method", method);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), ++requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /**
     * What the system does once the user allows a request: a trash/favorite request updates each
     * item with its values, a delete request deletes them, a write request changes nothing.
     */
    public static int applyRequest(Context context, Intent request) {
        ClipData clip = request.getParcelableExtra("clip_data");
        ContentValues values = request.getParcelableExtra("content_values");
        boolean delete = "create_delete_request".equals(request.getStringExtra("method"));
        int count = 0;
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            Uri uri = clip.getItemAt(i).getUri();
            if (delete) count += context.getContentResolver().delete(uri, null, null);
            else if (values != null) count += context.getContentResolver().update(uri, values, null, null);
        }
        return count;
    }

    /** Tells the observers of the row's collection (and so of that collection's descendants). */
    private void notifyChange(long id, int mediaType) {
        if (getContext() == null) return; // registered without attachInfo: nobody to tell
        String kind = mediaType == TYPE_IMAGE ? "images/media/" : mediaType == TYPE_VIDEO ? "video/media/" : "file/";
        getContext().getContentResolver().notifyChange(Uri.parse("content://media/external/" + kind + id), null);
    }
}
