/*
 * Gives Room's open helper the media database's schema and runs its lifecycle hooks.
 * createAllTables builds every table from CREATE_TABLES and stamps Room's master table, and
 * dropAllTables removes the tables named in TABLES. onCreate, onOpen and dropAllTables pass the
 * event on to the callbacks registered on the owning database. The two arrays must name the same
 * tables, since one creates what the other drops.
 */
package delegate;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvaro.photos.gallery.data.db.AppMediaDatabase_Impl;

import java.util.List;

/**
 * Creates, drops and opens the tables of cgallery-db: the indexed images and videos, their
 * featured copies, the per-album caches and the pinned albums.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {

    /** Columns shared by every image and video table, after the kind-specific ones. */
    private static final String MEDIA_COLUMNS = "`_id` INTEGER NOT NULL, `title` TEXT, `_display_name` TEXT, "
            + "`mime_type` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, "
            + "`_data` TEXT, `bucket_id` INTEGER NOT NULL, `bucket_display_name` TEXT, `latitude` REAL NOT NULL, "
            + "`longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, "
            + "`recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, `address` TEXT, "
            + "`admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, `clickTimes` INTEGER NOT NULL, "
            + "`label` TEXT, `datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, "
            + "`date_modified` INTEGER NOT NULL, `mediaYear` TEXT, `mediaMonth` TEXT, `mediaDay` TEXT, "
            + "`mediaTimelineMonth` TEXT";

    /**
     * Image tables lead with orientation and video tables with duration and resolution, each
     * followed by the shared columns. Featured tables add one more leading text column.
     */
    private static final String IMAGE_COLUMNS = "`orientation` INTEGER NOT NULL, " + MEDIA_COLUMNS;
    private static final String VIDEO_COLUMNS = "`duration` INTEGER NOT NULL, `resolution` TEXT, " + MEDIA_COLUMNS;

    /** The statements that create the current schema (version 6), in table order. */
    public static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `ImageItem` (" + IMAGE_COLUMNS + ", PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `VideoItem` (" + VIDEO_COLUMNS + ", PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `FeaturedImageItem` (`extraPath` TEXT, " + IMAGE_COLUMNS + ", PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `FeaturedVideoItem` (`extraName` TEXT, " + VIDEO_COLUMNS + ", PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `CacheImageItem` (" + IMAGE_COLUMNS + ", PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `CacheVideoItem` (" + VIDEO_COLUMNS + ", PRIMARY KEY(`_id`))",
            "CREATE TABLE IF NOT EXISTS `TopAlbum` (`id` INTEGER NOT NULL, `name` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    };

    /**
     * Table names for dropAllTables; a table added to CREATE_TABLES but not here survives a
     * destructive migration.
     */
    public static final String[] TABLES = {
            "ImageItem", "VideoItem", "FeaturedImageItem", "FeaturedVideoItem",
            "CacheImageItem", "CacheVideoItem", "TopAlbum"
    };

    public final AppMediaDatabase_Impl database;
    public final int kind;

    /**
     * version goes to Room's Delegate; database supplies the callbacks that the hooks below
     * notify.
     */
    public OpenHelperDelegate(AppMediaDatabase_Impl database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        // Room keeps one row with id 42 holding the schema's identity hash, which it compares on
        // later opens to detect a changed schema. INSERT OR REPLACE makes a rerun rewrite that
        // same row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '"
                + AppMediaDatabase_Impl.IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // Callbacks hear onDestructiveMigration only after every table is gone, and a null list
        // skips them.
        List<? extends RoomDatabase.Callback> callbacks = database.getCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = database.getCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The owning database is told first, then each callback in list order.
        database.onOpened(db);
        List<? extends RoomDatabase.Callback> callbacks = database.getCallbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears Room's FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Reports the open schema as valid whatever its columns are, so Room opens the file
        // without comparing it to the entity definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
