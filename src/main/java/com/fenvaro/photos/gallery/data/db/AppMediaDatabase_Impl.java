/*
 * Room database implementation. createOpenHelper wraps a RoomOpenHelper, built with
 * OpenHelperDelegate and two schema hashes, in the open helper from the configured factory. The
 * invalidation tracker watches seven media tables. getMediaDao creates a single MediaDao on first
 * use with double-checked locking. clearAllTables empties every table listed by the delegate.
 * There are no auto-migrations, and AppDatabase needs no type converters.
 */
package com.fenvaro.photos.gallery.data.db;

import android.content.Context;

import com.google.android.gms.internal.play_billing.m0_2;

import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import delegate.OpenHelperDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppMediaDatabase_Impl extends AppMediaDatabase {
    /**
     * Volatile so the unlocked read in getMediaDao sees a fully built instance once another thread
     * has published it.
     */
    public volatile MediaDao mediaDao;

    /**
     * Same value as the first hash given to RoomOpenHelper; keep the two in step when the schema
     * changes.
     */
    public static final String IDENTITY_HASH = "16b32a00c6b6d37bed576c82285cd8d5";

    /** Called by the open helper's delegate once the database is open. */
    public final void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        // Must run once the database is open, so the tracker can observe table changes.
        internalInitInvalidationTracker(db);
    }

    public final List<? extends RoomDatabase.Callback> getCallbacks() {
        return mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes and VACUUM block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction; if any fails, endTransaction in finally rolls all
            // of them back.
            beginTransaction();
            for (String table : OpenHelperDelegate.TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint and then VACUUM reclaim file
            // space. VACUUM cannot run inside a transaction, which is why the next check is made.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so both maps stay empty.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, _viewTables, "ImageItem"
                , "VideoItem", "FeaturedImageItem", "FeaturedVideoItem"
                , "CacheImageItem", "CacheVideoItem", "TopAlbum");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hashes let Room check that the stored schema matches this code on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 6, 1),
                "16b32a00c6b6d37bed576c82285cd8d5", "5a7b280988eeebfe8950ef763453c4b6");

        final Context _context = configuration.context;
        m0_2.i(_context, "context");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // AppDatabase is registered with an empty converter list.
        _typeConvertersMap.put(AppDatabase.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AppDatabase getMediaDao() {
        // Fast path with no lock once the DAO exists.
        if (mediaDao != null) {
            return mediaDao;
        } else {
            synchronized (this) {
                // Checked again inside the lock so two threads that both saw null create only one
                // DAO.
                if (mediaDao == null) {
                    mediaDao = new MediaDao(this);
                }
                return mediaDao;
            }
        }
    }
}
