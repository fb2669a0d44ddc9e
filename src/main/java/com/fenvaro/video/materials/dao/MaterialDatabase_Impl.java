/*
 * Sets up and maintains the Room database holding two tables, MaterialGroup with an id and a name,
 * and MaterialModel with a file's name, cover, path, md5, group id, width, height and duration.
 * createOpenHelper gives SQLite a RoomOpenHelper whose delegate creates, drops, validates and
 * opens both tables at schema version 1. onOpen stores the live handle and starts the invalidation
 * tracker over both tables. clearAllTables empties both in one transaction, and getMaterialDao
 * builds one MaterialDao_Impl bound to this database on first use and reuses it afterwards.
 */
package com.fenvaro.video.materials.dao;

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

import materialdao.MaterialDao;
import materialdao.MaterialDao_Impl;

public final class MaterialDatabase_Impl extends MaterialDatabase {
    /**
     * Set at most once, under the lock in getMaterialDao; volatile so the unlocked read never sees
     * a half-built DAO.
     */
    public volatile MaterialDao materialDao;

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed on the
        // builder.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so when the second fails the finally block rolls
            // back the first as well and neither table is left half-cleared.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `MaterialGroup`");
            writableDatabase.execSQL("DELETE FROM `MaterialModel`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // A full WAL checkpoint runs after the transaction ends either way; the cursor is
            // closed immediately since only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; observers are told of changes to either of the two named
        // tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "MaterialGroup", "MaterialModel");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 and the two trailing hash strings are checked against the stored ones to
        // decide whether to create, migrate or just validate.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id has no AUTOINCREMENT, so SQLite may reuse the id of a deleted row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MaterialGroup` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // groupId is a plain INTEGER; no foreign key or index links it to MaterialGroup,
                // so the schema does not stop a model pointing at a missing group.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MaterialModel` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `path` TEXT NOT NULL, `md5` TEXT NOT NULL, `groupId` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the same hash handed to RoomOpenHelper below, so later opens can detect
                // a schema change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b91a81c72d6c6a1d391693353ecffcd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables go on a destructive migration, then any registered callbacks are
                // told; a null callback list just skips that step.
                db.execSQL("DROP TABLE IF EXISTS `MaterialGroup`");
                db.execSQL("DROP TABLE IF EXISTS `MaterialModel`");
                if (MaterialDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : MaterialDatabase_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (MaterialDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : MaterialDatabase_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle and the change tracking are both in place before user onOpen
                // callbacks see the database.
                MaterialDatabase_Impl.this.mDatabase = db;
                MaterialDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (MaterialDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : MaterialDatabase_Impl.this.mCallbacks) {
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
                // Column arguments are name, type, NOT NULL, primary-key position and default; id
                // at position 1 is the whole key, and the empty sets mean no foreign keys or
                // indices.
                HashMap hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("MaterialGroup", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo = TableInfo.read(db, "MaterialGroup");
                // MaterialGroup is checked first and validation stops at the first mismatch, so a
                // broken MaterialModel is only reported once MaterialGroup matches.
                if (!tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "MaterialGroup(com.fenvaro.video.materials.data.MaterialGroup).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTableInfo);
                }
                // Expects all nine columns NOT NULL with id alone as the key, mirroring the CREATE
                // statement above; a column added there but not here fails validation.
                HashMap hashMap2 = new HashMap(9);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, 1));
                hashMap2.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                hashMap2.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
                hashMap2.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, 1));
                hashMap2.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap2.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("MaterialModel", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo2 = TableInfo.read(db, "MaterialModel");
                // Reaching this point means MaterialGroup already matched, so a match here
                // validates the whole schema.
                if (tableInfo2.equals(existingTableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "MaterialModel(com.fenvaro.video.materials.data.MaterialModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingTableInfo2);
            }
        }, "6b91a81c72d6c6a1d391693353ecffcd", "df419600bb202f2191c996567eefef2f");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    // Lazily creates the DAO, guarded by double-checked locking
    @Override
    public MaterialDao getMaterialDao() {
        MaterialDao dao;
        if (this.materialDao != null) {
            return this.materialDao;
        }
        synchronized (this) {
            if (this.materialDao == null) {
                this.materialDao = new MaterialDao_Impl(this);
            }
            dao = this.materialDao;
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
        // Maps the DAO class to the converter types MaterialDao_Impl needs, so Room can match them
        // against the converters given to the builder.
        hashMap.put(MaterialDao.class, MaterialDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
