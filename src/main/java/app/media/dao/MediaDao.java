/*
 * Maps media items to SQLite rows through Room's runtime adapters. Each table's column array is
 * the shared media columns with the kind-specific ones in front. From these arrays the insert and
 * update SQL is generated, and bindItem fills the placeholders in the same order, so the arrays
 * and bindItem must stay in step. Every write batch runs in one transaction through insert or
 * handle. Reads bind int arguments to a pooled RoomSQLiteQuery, turn each row into a fresh object
 * from a RowFactory, fill it by column name in readItem, then close the cursor and release the
 * query.
 */
package app.media.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.album.ExtraFileItem;
import app.album.ExtraMediaItem;
import app.album.FileMediaItem;
import app.album.ImageItem;
import app.album.MediaItem;
import app.album.ProviderMediaFile;
import app.album.TopAlbumItem;
import app.album.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO of cgallery-db over Room's runtime: one insertion, update and deletion adapter per
 * table, and the queries the repository runs. Rows are keyed by the media store _id.
 */
public final class MediaDao extends AppDatabase {

    /** Columns every media table has, in binding order after the kind-specific ones. */
    private static final String[] MEDIA_COLUMNS = {
            "_id", "title", "_display_name", "mime_type", "width", "height", "_size", "_data",
            "bucket_id", "bucket_display_name", "latitude", "longitude", "favorite", "private",
            "privatePath", "recycled", "recycledDate", "recycleBinPath", "address", "admin",
            "locality", "thoroughfare", "countryName", "clickTimes", "label", "datetaken",
            "date_added", "date_modified", "mediaYear", "mediaMonth", "mediaDay", "mediaTimelineMonth"
    };

    /**
     * Images have one extra column in front, so there are 33 columns: orientation, then the 32
     * shared ones. The cache image tables reuse this layout.
     */
    private static final String[] IMAGE_COLUMNS = concat(new String[]{"orientation"}, MEDIA_COLUMNS);
    /**
     * Videos have duration and resolution in front of the 32 shared columns, 34 in all.
     */
    private static final String[] VIDEO_COLUMNS = concat(new String[]{"duration", "resolution"}, MEDIA_COLUMNS);
    /**
     * Featured images put extraPath before the image layout, giving 34 columns, which matches
     * bindItem binding extraPath before orientation.
     */
    private static final String[] FEATURED_IMAGE_COLUMNS = concat(new String[]{"extraPath"}, IMAGE_COLUMNS);
    /**
     * Featured videos put extraName before the video layout, giving 35 columns.
     */
    private static final String[] FEATURED_VIDEO_COLUMNS = concat(new String[]{"extraName"}, VIDEO_COLUMNS);

    /**
     * Newest taken first; rows with equal datetaken are ordered by _id descending, so the list
     * order is fixed between reads.
     */
    private static final String ORDER = " ORDER BY datetaken DESC, _id DESC";

    public final RoomDatabase database;

    public final EntityInsertionAdapter<ImageItem> __insertionAdapterOfImageItem;
    public final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;
    public final EntityInsertionAdapter<ExtraMediaItem> featuredImageInsertAdapter;
    public final EntityInsertionAdapter<ExtraFileItem> featuredVideoInsertAdapter;
    public final EntityInsertionAdapter<ImageItem> cacheImageInsertAdapter;
    public final EntityInsertionAdapter<VideoItem> cacheVideoInsertAdapter;
    public final EntityInsertionAdapter<TopAlbumItem> topAlbumInsertAdapter;

    public final EntityDeletionOrUpdateAdapter<ImageItem> imageUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<VideoItem> videoUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<ExtraMediaItem> featuredImageUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter<ExtraFileItem> featuredVideoUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter<MediaItem> imageDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter<MediaItem> videoDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter<MediaItem> featuredImageDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter<MediaItem> featuredVideoDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter<MediaItem> cacheImageDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter<MediaItem> cacheVideoDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter<TopAlbumItem> topAlbumDeleteAdapter;

    /** Resets the open counts of the images once the popular ones have been featured. */
    public final SharedSQLiteStatement albumRowMapper;
    /** Resets the open counts of the videos once the popular ones have been featured. */
    public final SharedSQLiteStatement cacheVideoRowMapper;

    public MediaDao(RoomDatabase database) {
        this.database = database;
        // Each insertion adapter gets its table name and column array; its SQL is built from that
        // array, and bindItem supplies the values.
        __insertionAdapterOfImageItem = insertAdapter("ImageItem", IMAGE_COLUMNS);
        __insertionAdapterOfVideoItem = insertAdapter("VideoItem", VIDEO_COLUMNS);
        featuredImageInsertAdapter = insertAdapter("FeaturedImageItem", FEATURED_IMAGE_COLUMNS);
        featuredVideoInsertAdapter = insertAdapter("FeaturedVideoItem", FEATURED_VIDEO_COLUMNS);
        // The cache tables use the same column arrays as the main tables, so the same bindItem
        // order fills them.
        cacheImageInsertAdapter = insertAdapter("CacheImageItem", IMAGE_COLUMNS);
        cacheVideoInsertAdapter = insertAdapter("CacheVideoItem", VIDEO_COLUMNS);
        topAlbumInsertAdapter = new EntityInsertionAdapter<TopAlbumItem>(database) {
            @Override
            protected String createQuery() {
                // Three placeholders bound as id, name, time; a row with the same key is replaced
                // rather than rejected.
                return "INSERT OR REPLACE INTO `TopAlbum` (`id`,`name`,`time`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TopAlbumItem entity) {
                // Only name can be null here, which is why it alone goes through bindString.
                statement.bindLong(1, entity.id);
                bindString(statement, 2, entity.name);
                statement.bindLong(3, entity.time);
            }
        };
        // Update adapters use the same column arrays, with one more placeholder for the WHERE
        // clause.
        imageUpdateAdapter = updateAdapter("ImageItem", IMAGE_COLUMNS);
        videoUpdateAdapter = updateAdapter("VideoItem", VIDEO_COLUMNS);
        featuredImageUpdateAdapter = updateAdapter("FeaturedImageItem", FEATURED_IMAGE_COLUMNS);
        featuredVideoUpdateAdapter = updateAdapter("FeaturedVideoItem", FEATURED_VIDEO_COLUMNS);
        // Delete adapters need only the table, since they match on _id alone.
        imageDeleteAdapter = deleteAdapter("ImageItem");
        videoDeleteAdapter = deleteAdapter("VideoItem");
        featuredImageDeleteAdapter = deleteAdapter("FeaturedImageItem");
        featuredVideoDeleteAdapter = deleteAdapter("FeaturedVideoItem");
        cacheImageDeleteAdapter = deleteAdapter("CacheImageItem");
        cacheVideoDeleteAdapter = deleteAdapter("CacheVideoItem");
        topAlbumDeleteAdapter = new EntityDeletionOrUpdateAdapter<TopAlbumItem>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `TopAlbum` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TopAlbumItem entity) {
                // Only the id is bound, so the other fields of the passed album do not affect the
                // delete.
                statement.bindLong(1, entity.id);
            }
        };
        // Shared statements are compiled once and reused on each call; both clear clickTimes
        // across every row of their table, with no WHERE clause.
        albumRowMapper = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ImageItem SET clickTimes = 0";
            }
        };
        cacheVideoRowMapper = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE VideoItem SET clickTimes = 0";
            }
        };
    }

    // ---- adapters ----

    private static String[] concat(String[] first, String[] second) {
        // The first array's entries come before the second's; for example concat({"orientation"},
        // MEDIA_COLUMNS) gives 33 entries with orientation at index 0.
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Quotes each name in backticks and joins them with commas, so {"a","b"} becomes `a`,`b`.
     */
    private static String columnList(String[] columns) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            builder.append(i == 0 ? "`" : ",`").append(columns[i]).append('`');
        }
        return builder.toString();
    }

    private <T extends MediaItem> EntityInsertionAdapter<T> insertAdapter(final String table, final String[] columns) {
        return new EntityInsertionAdapter<T>(database) {
            @Override
            protected String createQuery() {
                // One "?" per column, so the image insert has 33 placeholders that bindItem fills
                // from index 1 to 33.
                StringBuilder marks = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    marks.append(i == 0 ? "?" : ",?");
                }
                // INSERT OR REPLACE means a row that conflicts on its key is replaced, so
                // inserting an existing _id overwrites the whole row.
                return "INSERT OR REPLACE INTO `" + table + "` (" + columnList(columns) + ") VALUES (" + marks + ")";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T entity) {
                bindItem(statement, entity);
            }
        };
    }

    private <T extends MediaItem> EntityDeletionOrUpdateAdapter<T> updateAdapter(final String table, final String[] columns) {
        return new EntityDeletionOrUpdateAdapter<T>(database) {
            @Override
            protected String createQuery() {
                // Each column becomes `name` = ?, in array order, so the SET placeholders line up
                // with bindItem's indexes.
                StringBuilder set = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    set.append(i == 0 ? "`" : ",`").append(columns[i]).append("` = ?");
                }
                // The WHERE placeholder comes after all SET placeholders; for an image it is index
                // 34. With OR ABORT, a constraint failure aborts the statement.
                return "UPDATE OR ABORT `" + table + "` SET " + set + " WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T entity) {
                // bindItem returns the index after its last column, for example 34 for a plain
                // image or 36 for a featured video, and the item's id goes there for the WHERE
                // clause.
                int next = bindItem(statement, entity);
                statement.bindLong(next, entity.id);
            }
        };
    }

    private <T extends MediaItem> EntityDeletionOrUpdateAdapter<T> deleteAdapter(final String table) {
        return new EntityDeletionOrUpdateAdapter<T>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `" + table + "` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T entity) {
                // Only the id is bound, so a delete needs just a correct id on the passed item.
                statement.bindLong(1, entity.id);
            }
        };
    }

    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        // A null string is bound as SQL NULL instead of being passed to bindString.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Binds the item's columns in table order (kind-specific columns first) and returns the next
     * free index.
     */
    static int bindItem(SupportSQLiteStatement s, MediaItem item) {
        // SQLite parameter indexes start at 1.
        int i = 1;
        // The extra column comes first to match the FEATURED_* arrays, where it sits in front of
        // the kind-specific columns.
        if (item instanceof ExtraMediaItem) {
            bindString(s, i++, ((ExtraMediaItem) item).extraPath);
        } else if (item instanceof ExtraFileItem) {
            bindString(s, i++, ((ExtraFileItem) item).extraName);
        }
        // The else-if means an item binds at most one kind-specific group; the group it binds
        // decides how many columns the table must have.
        if (item instanceof ImageItem) {
            s.bindLong(i++, ((ImageItem) item).orientation);
        } else if (item instanceof VideoItem) {
            s.bindLong(i++, ((VideoItem) item).duration);
            bindString(s, i++, ((VideoItem) item).resolution);
        }
        // From here on, the order must match MEDIA_COLUMNS exactly; moving a line without moving
        // the column name writes values into the wrong columns.
        s.bindLong(i++, item.id);
        bindString(s, i++, item.title);
        bindString(s, i++, item.displayName);
        bindString(s, i++, item.mimeType);
        s.bindLong(i++, item.width);
        s.bindLong(i++, item.height);
        s.bindLong(i++, item.size);
        bindString(s, i++, item.path);
        s.bindLong(i++, item.bucketId);
        bindString(s, i++, item.bucketDisplayName);
        s.bindDouble(i++, item.latitude);
        s.bindDouble(i++, item.longitude);
        // Booleans are stored as 1 or 0, and readItem treats any non-zero value as true.
        s.bindLong(i++, item.favorite ? 1 : 0);
        s.bindLong(i++, item.isPrivate ? 1 : 0);
        bindString(s, i++, item.privatePath);
        s.bindLong(i++, item.isRecycled ? 1 : 0);
        s.bindLong(i++, item.recycledDate);
        bindString(s, i++, item.recycleBinPath);
        bindString(s, i++, item.address);
        bindString(s, i++, item.admin);
        bindString(s, i++, item.locality);
        bindString(s, i++, item.thoroughfare);
        bindString(s, i++, item.countryName);
        s.bindLong(i++, item.clickTimes);
        bindString(s, i++, item.label);
        s.bindLong(i++, item.dateTaken);
        s.bindLong(i++, item.dateAdded);
        s.bindLong(i++, item.dateModified);
        bindString(s, i++, item.mediaYear);
        bindString(s, i++, item.mediaMonth);
        bindString(s, i++, item.mediaDay);
        bindString(s, i++, item.mediaTimelineMonth);
        // The index one past the last bound column; for a plain image 1 + 1 + 32 = 34.
        return i;
    }

    // ---- reading rows ----

    private static String text(Cursor c, String column) {
        // Throws if the cursor has no such column; a NULL cell comes back as null rather than a
        // string.
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getString(index);
    }

    private static long number(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    /** Fills item from the cursor's current row; the columns are read by name. */
    static <T extends MediaItem> T readItem(Cursor c, T item) {
        // Which columns are read depends on the item's runtime type, so the factory that builds
        // the item decides the expected row shape; a column missing from that shape makes
        // getColumnIndexOrThrow throw.
        if (item instanceof ExtraMediaItem) {
            ((ExtraMediaItem) item).extraPath = text(c, "extraPath");
        } else if (item instanceof ExtraFileItem) {
            ((ExtraFileItem) item).extraName = text(c, "extraName");
        }
        if (item instanceof ImageItem) {
            ((ImageItem) item).orientation = (int) number(c, "orientation");
        } else if (item instanceof VideoItem) {
            ((VideoItem) item).duration = number(c, "duration");
            ((VideoItem) item).resolution = text(c, "resolution");
        }
        // The stored integers are read as long, then narrowed to int for the int fields.
        item.id = (int) number(c, "_id");
        item.title = text(c, "title");
        item.displayName = text(c, "_display_name");
        item.mimeType = text(c, "mime_type");
        item.width = (int) number(c, "width");
        item.height = (int) number(c, "height");
        item.size = number(c, "_size");
        item.path = text(c, "_data");
        item.bucketId = (int) number(c, "bucket_id");
        item.bucketDisplayName = text(c, "bucket_display_name");
        item.latitude = c.getDouble(c.getColumnIndexOrThrow("latitude"));
        item.longitude = c.getDouble(c.getColumnIndexOrThrow("longitude"));
        // Any non-zero stored value counts as true.
        item.favorite = number(c, "favorite") != 0;
        item.isPrivate = number(c, "private") != 0;
        item.privatePath = text(c, "privatePath");
        item.isRecycled = number(c, "recycled") != 0;
        item.recycledDate = number(c, "recycledDate");
        item.recycleBinPath = text(c, "recycleBinPath");
        item.address = text(c, "address");
        item.admin = text(c, "admin");
        item.locality = text(c, "locality");
        item.thoroughfare = text(c, "thoroughfare");
        item.countryName = text(c, "countryName");
        item.clickTimes = (int) number(c, "clickTimes");
        item.label = text(c, "label");
        item.dateTaken = number(c, "datetaken");
        item.dateAdded = number(c, "date_added");
        item.dateModified = number(c, "date_modified");
        item.mediaYear = text(c, "mediaYear");
        item.mediaMonth = text(c, "mediaMonth");
        item.mediaDay = text(c, "mediaDay");
        item.mediaTimelineMonth = text(c, "mediaTimelineMonth");
        return item;
    }

    private interface RowFactory<T> {
        T create();
    }

    /**
     * Runs a read with the given int arguments bound in order and maps every row.
     */
    private <T extends MediaItem> ArrayList<T> query(String sql, RowFactory<T> factory, int... args) {
        // The pooled query is sized for the number of arguments and must be released after use,
        // which the finally block does.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // Arguments are bound in the order given, from index 1, as longs.
            statement.bindLong(i + 1, args[i]);
        }
        // Room's check that this blocking read is not run inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // No cursor copy and no cancellation signal, so the cursor reads the result directly.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Sized from the row count, so the list is not resized while rows are added.
            ArrayList<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row gets a new object from the factory, so no two results share an
                // instance.
                result.add(readItem(cursor, factory.create()));
            }
            return result;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor is always closed and the
            // query returned to the pool.
            cursor.close();
            statement.release();
        }
    }

    private static <T> T first(List<T> list) {
        // Null for an empty result, which is how the find methods report a missing id.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Factories building empty items for readItem to fill; the cache factories pick the item types
     * that getCacheImagesByBucket and getCacheVideosByBucket return.
     */
    private static final RowFactory<ImageItem> IMAGE = () -> new ImageItem(0);
    private static final RowFactory<VideoItem> VIDEO = () -> new VideoItem(0);
    private static final RowFactory<ExtraMediaItem> FEATURED_IMAGE = () -> new ExtraMediaItem(null);
    private static final RowFactory<ExtraFileItem> FEATURED_VIDEO = () -> new ExtraFileItem(null);
    private static final RowFactory<ProviderMediaFile> CACHE_IMAGE = ProviderMediaFile::new;
    private static final RowFactory<FileMediaItem> CACHE_VIDEO = FileMediaItem::new;

    // ---- writes ----

    private <T> void insert(EntityInsertionAdapter<T> adapter, Iterable<? extends T> items) {
        // The whole batch is one transaction: if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            adapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private <T> void handle(EntityDeletionOrUpdateAdapter<T> adapter, Iterable<? extends T> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the adapter's statement once per item inside the same transaction as insert,
            // with the same all-or-nothing rollback.
            adapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps one item in a list so the single-item methods reuse the batch paths.
     */
    private static <T> List<T> one(T item) {
        List<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    @Override
    public void insertImage(ImageItem item) {
        insert(__insertionAdapterOfImageItem, one(item));
    }

    @Override
    public void insertVideo(VideoItem item) {
        insert(__insertionAdapterOfVideoItem, one(item));
    }

    @Override
    public void updateImage(ImageItem item) {
        handle(imageUpdateAdapter, one(item));
    }

    @Override
    public void updateVideo(VideoItem item) {
        handle(videoUpdateAdapter, one(item));
    }

    @Override
    public void deleteImage(ImageItem item) {
        // Cast to MediaItem so the list's type matches the delete adapter's type parameter.
        handle(imageDeleteAdapter, one((MediaItem) item));
    }

    @Override
    public void deleteVideo(VideoItem item) {
        handle(videoDeleteAdapter, one((MediaItem) item));
    }

    @Override
    public void updateImages(List items) {
        // The raw list is cast unchecked; each element is bound as a MediaItem, so an element of
        // another type fails during binding and rolls back the batch.
        handle(imageUpdateAdapter, (List<ImageItem>) items);
    }

    @Override
    public void updateVideos(List items) {
        handle(videoUpdateAdapter, (List<VideoItem>) items);
    }

    @Override
    public void deleteImages(List items) {
        handle(imageDeleteAdapter, (List<MediaItem>) items);
    }

    @Override
    public void deleteVideos(List items) {
        handle(videoDeleteAdapter, (List<MediaItem>) items);
    }

    @Override
    public void insertFeaturedImage(ExtraMediaItem item) {
        insert(featuredImageInsertAdapter, one(item));
    }

    @Override
    public void insertFeaturedVideo(ExtraFileItem item) {
        insert(featuredVideoInsertAdapter, one(item));
    }

    @Override
    public void updateFeaturedImage(ExtraMediaItem item) {
        handle(featuredImageUpdateAdapter, one(item));
    }

    @Override
    public void updateFeaturedVideo(ExtraFileItem item) {
        handle(featuredVideoUpdateAdapter, one(item));
    }

    @Override
    public void deleteFeaturedImage(ExtraMediaItem item) {
        handle(featuredImageDeleteAdapter, one((MediaItem) item));
    }

    @Override
    public void deleteFeaturedVideo(ExtraFileItem item) {
        handle(featuredVideoDeleteAdapter, one((MediaItem) item));
    }

    @Override
    public void deleteFeaturedImages(List items) {
        handle(featuredImageDeleteAdapter, (List<MediaItem>) items);
    }

    @Override
    public void deleteFeaturedVideos(List items) {
        handle(featuredVideoDeleteAdapter, (List<MediaItem>) items);
    }

    /** The cache rows are written whole: a row with the same _id is replaced. */
    @Override
    public void updateCacheImage(ImageItem item) {
        insert(cacheImageInsertAdapter, one(item));
    }

    @Override
    public void updateCacheVideo(VideoItem item) {
        insert(cacheVideoInsertAdapter, one(item));
    }

    @Override
    public void updateCacheImages(List items) {
        // Batch cache writes also insert or replace, one transaction for the whole list.
        insert(cacheImageInsertAdapter, (List<ImageItem>) items);
    }

    @Override
    public void updateCacheVideos(List items) {
        insert(cacheVideoInsertAdapter, (List<VideoItem>) items);
    }

    @Override
    public void deleteFolderImages(List items) {
        // Deletes from the image cache table by each item's _id.
        handle(cacheImageDeleteAdapter, (List<MediaItem>) items);
    }

    @Override
    public void deleteVideoCache(List items) {
        // Deletes from the video cache table by each item's _id.
        handle(cacheVideoDeleteAdapter, (List<MediaItem>) items);
    }

    // ---- reads ----

    @Override
    public ImageItem findImage(int id) {
        // Null when no image row has this _id.
        return first(query("SELECT * FROM ImageItem WHERE _id = ?", IMAGE, id));
    }

    @Override
    public VideoItem findVideo(int id) {
        return first(query("SELECT * FROM VideoItem WHERE _id = ?", VIDEO, id));
    }

    @Override
    public ArrayList<ImageItem> getImages() {
        // No filter, so private and recycled items are included.
        return query("SELECT * FROM ImageItem" + ORDER, IMAGE);
    }

    @Override
    public ArrayList<VideoItem> getVideos() {
        return query("SELECT * FROM VideoItem" + ORDER, VIDEO);
    }

    /** Items that are neither private nor in the recycle bin. */
    @Override
    public ArrayList<ImageItem> getVisibleImages() {
        // Private and recycled items are both left out, in the newest-first order.
        return query("SELECT * FROM ImageItem WHERE private == 0 AND recycled == 0" + ORDER, IMAGE);
    }

    @Override
    public ArrayList<VideoItem> getVisibleVideos() {
        return query("SELECT * FROM VideoItem WHERE private == 0 AND recycled == 0" + ORDER, VIDEO);
    }

    /** Items with a location; a latitude or longitude of exactly 0.0 counts as none. */
    @Override
    public ArrayList<ImageItem> getImagesWithLocation() {
        return query("SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude != 0.0", IMAGE);
    }

    @Override
    public ArrayList<VideoItem> getVideosWithLocation() {
        // Same rule as for images: an exact 0.0 in either coordinate leaves the item out.
        return query("SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude != 0.0", VIDEO);
    }

    /** Located videos whose place name is not looked up yet. */
    @Override
    public ArrayList<VideoItem> getVideosWithoutAddress() {
        // Only a NULL address counts as missing; an empty string counts as already looked up.
        return query("SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude != 0.0 AND address IS NULL", VIDEO);
    }

    @Override
    public ExtraMediaItem findFeaturedImage(int id) {
        // The featured tables are looked up separately from the main tables, by the same _id.
        return first(query("SELECT * FROM FeaturedImageItem WHERE _id = ?", FEATURED_IMAGE, id));
    }

    @Override
    public ExtraFileItem findFeaturedVideo(int id) {
        return first(query("SELECT * FROM FeaturedVideoItem WHERE _id = ?", FEATURED_VIDEO, id));
    }

    @Override
    public ArrayList<ProviderMediaFile> getCacheImagesByBucket(int bucketId) {
        // Only rows of the given bucket, in the same newest-first order as the full lists.
        return query("SELECT * FROM CacheImageItem WHERE bucket_id = ?" + ORDER, CACHE_IMAGE, bucketId);
    }

    @Override
    public ArrayList<FileMediaItem> getCacheVideosByBucket(int bucketId) {
        return query("SELECT * FROM CacheVideoItem WHERE bucket_id = ?" + ORDER, CACHE_VIDEO, bucketId);
    }

    @Override
    public TopAlbumItem findAlbumFlags(int id) {
        // Read by hand because TopAlbumItem is not a MediaItem, so the query and readItem helpers
        // do not apply.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM TopAlbum WHERE id = ?", 1);
        statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Null when no pinned row has this id; otherwise only the first row is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new TopAlbumItem((int) number(cursor, "id"), text(cursor, "name"), number(cursor, "time"));
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
