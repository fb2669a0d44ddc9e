/*
 * Reads and deletes rows of the StatisticsUser and StatisticsEvent tables through Room's query and
 * cursor helpers. Each read acquires a pooled query, runs it through DBUtil.query, and releases
 * both the cursor and the query in a finally block. Deletion goes through one adapter, built in
 * the constructor, that deletes by id inside a transaction. All three methods assert that no
 * suspending transaction is open and block until the database answers.
 */
package com.fenvaro.promotion.statistics.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of StatisticsDao, bound to the database that builds it.
 */
public final class StatisticsDao_Impl implements StatisticsDao {
    /**
     * The database every statement runs on, which is the instance that StatisticsDatabase_Impl
     * passes in when it builds this DAO.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<StatisticsEvent> __deletionAdapterOfStatisticsEvent;

    public StatisticsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once and reused. Its statement binds only the id, so an event deletes the row with
        // that id whatever its name or userId hold, and an id with no row deletes nothing.
        this.__deletionAdapterOfStatisticsEvent = new EntityDeletionOrUpdateAdapter<StatisticsEvent>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `StatisticsEvent` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, StatisticsEvent entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public List<StatisticsUser> getUsers() {
        // Takes no bind arguments. acquire hands out a pooled query object, which must go back
        // through release; the finally block does that.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `id` FROM `StatisticsUser`", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Sized by the row count, so an empty table gives an empty list rather than null.
            List<StatisticsUser> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new StatisticsUser(cursor.getString(0)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public Map<String, List<StatisticsEvent>> getEventMap() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT `id`, `name`, `userId` FROM `StatisticsEvent` ORDER BY `id`", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            Map<String, List<StatisticsEvent>> result = new LinkedHashMap<>();
            while (cursor.moveToNext()) {
                StatisticsEvent event = new StatisticsEvent(cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2));
                // The first event of a name creates that name's list; later events with the same
                // name append to it.
                List<StatisticsEvent> events = result.get(event.getName());
                if (events == null) {
                    events = new ArrayList<>();
                    result.put(event.getName(), events);
                }
                events.add(event);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteEvents(List<StatisticsEvent> events) {
        __db.assertNotSuspendingTransaction();
        // Every listed row is deleted in one transaction. If handleMultiple throws,
        // setTransactionSuccessful is skipped, so nothing is committed. An empty list commits an
        // empty transaction.
        __db.beginTransaction();
        try {
            __deletionAdapterOfStatisticsEvent.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
