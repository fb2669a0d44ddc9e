/*
 * Sets up the SQLite side of StatisticsDatabase: it creates the tables, validates the schema,
 * clears the tables, and builds an invalidation tracker for them. createOpenHelper wraps a
 * version-1 RoomOpenHelper delegate in the configured helper factory. On first open the delegate
 * creates both tables and stores the identity hash in room_master_table. On every open it runs the
 * registered callbacks, and after creation it checks the on-disk columns against the expected
 * ones. The DAO is built lazily with double-checked locking on a volatile field.
 */
package com.fenvaro.promotion.statistics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over two tables, StatisticsUser and StatisticsEvent, at schema version 1. The DAO
 * is built on first use and then shared.
 */
public final class StatisticsDatabase_Impl extends StatisticsDatabase {
    /**
     * Written into room_master_table when the tables are created, and given to RoomOpenHelper,
     * which compares it with the stored value when the file is opened.
     */
    private static final String IDENTITY_HASH = "5f1c0e2a7b3d4c6e8f9a0b1c2d3e4f50";

    /**
     * volatile so that a DAO published under the lock is seen fully built by threads that read the
     * field without locking.
     */
    private volatile StatisticsDao statisticsDao;

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Both tables are emptied in one transaction, so either both are cleared or neither
            // is.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `StatisticsUser`");
            writableDatabase.execSQL("DELETE FROM `StatisticsEvent`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the log back into the main
            // file. VACUUM runs only when no outer transaction is still open, because SQLite
            // cannot vacuum inside a transaction.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty; changes are tracked for the two tables by
        // name.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "StatisticsUser", "StatisticsEvent");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version. A file stored at another version goes through RoomOpenHelper's
        // migration handling, which may call dropAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `StatisticsUser` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT keeps ids from ever being reused, even after deleteEvents removes
                // rows, so ordering by id stays queue order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `StatisticsEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `userId` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE means re-running creation overwrites the stored hash instead
                // of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `StatisticsUser`");
                db.execSQL("DROP TABLE IF EXISTS `StatisticsEvent`");
                // mCallbacks is null when none were registered. Each callback hears of the
                // destructive migration only after both tables are dropped.
                if (StatisticsDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : StatisticsDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (StatisticsDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : StatisticsDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored and the invalidation tracker started before any
                // callback's onOpen runs.
                StatisticsDatabase_Impl.this.mDatabase = db;
                StatisticsDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (StatisticsDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : StatisticsDatabase_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are dropped before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap users = new HashMap(1);
                // true marks the column NOT NULL, and 1 makes it the first primary-key column,
                // with no default value.
                users.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                TableInfo usersInfo = new TableInfo("StatisticsUser", users, new HashSet(0), new HashSet(0));
                // TableInfo.read reads the actual columns from the file. Any difference, such as a
                // nullable id, makes validation fail with a message that shows both descriptions.
                TableInfo usersFound = TableInfo.read(db, "StatisticsUser");
                if (!usersInfo.equals(usersFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "StatisticsUser.\n Expected:\n" + usersInfo + "\n Found:\n" + usersFound);
                }
                HashMap events = new HashMap(3);
                events.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // A primary-key position of 0 keeps name and userId out of the key.
                events.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                events.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                TableInfo eventsInfo = new TableInfo("StatisticsEvent", events, new HashSet(0), new HashSet(0));
                TableInfo eventsFound = TableInfo.read(db, "StatisticsEvent");
                if (!eventsInfo.equals(eventsFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "StatisticsEvent.\n Expected:\n" + eventsInfo + "\n Found:\n" + eventsFound);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "8e2d4f6a1c3b5d7e9f0a2b4c6d8e0f12");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        // The factory from the configuration opens the file named config.name with openHelper as
        // its callback, so the delegate methods above run when the database is first opened.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public StatisticsDao statisticsDao() {
        // Fast path with no lock once the DAO exists.
        if (this.statisticsDao != null) {
            return this.statisticsDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing on the first call build only
            // one DAO.
            if (this.statisticsDao == null) {
                this.statisticsDao = new StatisticsDao_Impl(this);
            }
            return this.statisticsDao;
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO to its converter list, which is empty.
        hashMap.put(StatisticsDao.class, StatisticsDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
