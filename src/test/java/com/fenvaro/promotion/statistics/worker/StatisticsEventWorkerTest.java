/*
 * Checks that the statistics worker sends the queued event counts to a local statistics server and
 * deletes them only when the server accepts them. Rows are written straight into the worker's
 * database with raw SQL. The worker is run twice. The first run, with an empty user id, must fail
 * and leave the event queued. The second run, with a real id, must send every queued event and
 * empty the table.
 */
package com.fenvaro.promotion.statistics.worker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import com.fenvaro.promotion.statistics.db.StatisticsDatabase;
import host.statistics.StatisticsServer;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics worker posts the queued event counts and keeps them unless the server's head.code is 200. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsEventWorkerTest {
    /**
     * Gives the statistics server a fresh folder for each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private StatisticsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void postsTheCountsAndDropsThemOnlyWhenTheServerTakesThem() throws Exception {
        server = StatisticsServer.start(folder.newFolder("statistics"));
        Context app = RuntimeEnvironment.getApplication();
        // This is the same database instance the worker opens, so raw inserts here are what the
        // worker reads.
        SupportSQLiteDatabase db = StatisticsDatabase.Companion.getInstance(app).getOpenHelper().getWritableDatabase();
        // a user without an id: the server answers head.code 400, so the event stays queued
        db.execSQL("INSERT INTO StatisticsUser (id) VALUES (?)", new Object[]{""});
        db.execSQL("INSERT INTO StatisticsEvent (name, userId) VALUES (?, ?)", new Object[]{"open", ""});
        // A failing run must send nothing and keep the single "open" event for the next attempt.
        assertEquals(ListenableWorker.Result.failure(), run(app));
        assertEquals(0, server.count("gallery", "open"));
        assertEquals(1, queued(db));

        // The table now holds two "open" events and one "share" event; the server is expected to
        // total them as open 2 and share 1, which counts the event kept from the failed run.
        db.execSQL("UPDATE StatisticsUser SET id = ?", new Object[]{"u1"});
        db.execSQL("INSERT INTO StatisticsEvent (name, userId) VALUES (?, ?)", new Object[]{"open", ""});
        db.execSQL("INSERT INTO StatisticsEvent (name, userId) VALUES (?, ?)", new Object[]{"share", ""});
        assertEquals(ListenableWorker.Result.success(), run(app));
        assertEquals(2, server.count("gallery", "open"));
        assertEquals(1, server.count("gallery", "share"));
        assertEquals(0, queued(db));
    }

    private static ListenableWorker.Result run(Context app) throws Exception {
        // The "app_name" input is the name the server files the counts under, which is why the
        // checks ask for "gallery"; the 30 second bound stops a hung worker from blocking the
        // test.
        return TestWorkerBuilder.from(app, StatisticsEventWorker.class, Executors.newSingleThreadExecutor())
                .setInputData(new Data.Builder().putString("app_name", "gallery").build())
                .build().startWork().get(30, TimeUnit.SECONDS);
    }

    private static int queued(SupportSQLiteDatabase db) {
        // COUNT(*) always yields a single row, so moveToFirst succeeds even on an empty table.
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM StatisticsEvent")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
