/*
 * Sets up and maintains the Room database that stores TransformerRecord rows, each holding an
 * input and an output file path with their sizes. createOpenHelper gives SQLite a RoomOpenHelper
 * whose delegate creates, drops, validates and opens this one-table schema at version 1. onOpen
 * stores the live handle and starts the invalidation tracker, which watches the same table.
 * clearAllTables empties the table off the main thread, and getTemplateDao builds a single
 * TransformerDao_Impl bound to this database the first time it is called.
 */
package com.fenvaro.transformer.db;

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

import transformerdao.TransformerDao;
import transformerdao.TransformerDao_Impl;

public final class TransformerDB_Impl extends TransformerDB {
    /**
     * Written at most once, under the lock in getTemplateDao; volatile so a thread taking the
     * unlocked read sees a fully built DAO.
     */
    public volatile TransformerDao transformerDao;

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Uses RoomDatabase's transaction calls, so endTransaction in finally rolls the delete
            // back if setTransactionSuccessful was never reached.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `TransformerRecord`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Whether the delete committed or not, a full WAL checkpoint writes the log into the
            // main file; the cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; only TransformerRecord is watched for
        // changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "TransformerRecord");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 and the two hash strings after the delegate are compared with what the file
        // stores to choose between create, migrate and validate.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT on mId keeps SQLite from handing out the id of a deleted row
                // again.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TransformerRecord` (`inputFilePath` TEXT NOT NULL, `inputFileSize` INTEGER NOT NULL, `outputFilePath` TEXT NOT NULL, `outputFileSize` INTEGER NOT NULL, `mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Saves the same hash string that is passed to RoomOpenHelper below, so a later
                // open can tell whether the file matches this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b0b958eabd60ae4417b3a1b06de28d9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `TransformerRecord`");
                if (TransformerDB_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : TransformerDB_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (TransformerDB_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : TransformerDB_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the handle and sets up change tracking before any user onOpen callback
                // runs.
                TransformerDB_Impl.this.mDatabase = db;
                TransformerDB_Impl.this.internalInitInvalidationTracker(db);
                if (TransformerDB_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : TransformerDB_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, NOT NULL, primary-key position (0 means not in
                // the key) and default, so only mId forms the key; the empty sets mean no foreign
                // keys and no indices.
                HashMap hashMap = new HashMap(5);
                hashMap.put("inputFilePath", new TableInfo.Column("inputFilePath", "TEXT", true, 0, null, 1));
                hashMap.put("inputFileSize", new TableInfo.Column("inputFileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("outputFilePath", new TableInfo.Column("outputFilePath", "TEXT", true, 0, null, 1));
                hashMap.put("outputFileSize", new TableInfo.Column("outputFileSize", "INTEGER", true, 0, null, 1));
                hashMap.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, 1));
                TableInfo tableInfo = new TableInfo("TransformerRecord", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo = TableInfo.read(db, "TransformerRecord");
                // Any difference from the table read from the file fails validation, with both
                // shapes in the message.
                if (tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "TransformerRecord(com.fenvaro.transformer.data.TransformerRecord).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTableInfo);
            }
        }, "3b0b958eabd60ae4417b3a1b06de28d9", "16fdc464cce87e2e059f2bf852c2cca0");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    // Lazily creates the DAO, guarded by double-checked locking
    @Override
    public TransformerDao getTemplateDao() {
        TransformerDao dao;
        if (this.transformerDao != null) {
            return this.transformerDao;
        }
        synchronized (this) {
            if (this.transformerDao == null) {
                this.transformerDao = new TransformerDao_Impl(this);
            }
            dao = this.transformerDao;
        }
        return dao;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are declared for this schema.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Keys the DAO class to the converter types its implementation needs, which Room matches
        // against the converters given to the builder.
        hashMap.put(TransformerDao.class, TransformerDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
