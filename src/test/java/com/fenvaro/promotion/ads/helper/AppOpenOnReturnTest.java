/*
 * Checks that the app asks for its app-open ad again when the user returns from the background,
 * and that no ad screen opens when the request does not fill. The test starts a local promotion
 * host, opens the launcher and then home, and counts app-open requests from the log lines written
 * under the "AdsHelper" tag. It then stops home, lets one second of main-looper time pass, marks
 * home as the top of its task and resumes it. The count must rise by exactly one.
 */
package com.fenvaro.promotion.ads.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import gallery.photomanager.photogallery.hidepictures.ui.home.HomeActivity;
import host.Start;
import host.promotion.PromotionServer;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import promo.PromoT11Support;

/** Back from the background the app asks for its app-open ad; none fills, so none shows. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenOnReturnTest {
    /**
     * Set by the test and stopped after it; it stays null if the test fails before the host
     * starts.
     */
    private PromotionServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void returningFromTheBackgroundAsksForTheAppOpenAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        server = Start.startHost(app, null);
        ActivityController<? extends Activity> launcher = Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ActivityController<? extends Activity> controller = Start.open(Start.nextScreen(launcher.get()));
        // the launcher screen finished itself once it opened home
        assertTrue(launcher.get().isFinishing());
        // The launcher has already finished itself, so it is driven through the rest of its
        // lifecycle to leave only home alive.
        launcher.pause().stop().destroy();
        HomeActivity home = (HomeActivity) controller.get();
        // Focus is given by hand, and the queued work is then drained, so that the first app-open
        // request has happened before the count is read.
        home.onWindowFocusChanged(true);
        PromoT11Support.idle();
        int requests = appOpenRequests();
        assertEquals("the ads start with one app-open request", 1, requests);

        // the user leaves the app, which the process lifecycle notes a moment later
        controller.pause().stop();
        // The process lifecycle reports the move to the background only after a delay, so one
        // second of looper time is run; the unchanged count shows that leaving does not trigger a
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(requests, appOpenRequests());
        // and comes back to home, the top of its task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        // The shadow activity manager reports this task, so any check of the foreground task finds
        // home on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        controller.restart().resume();
        PromoT11Support.idle();
        assertEquals(requests + 1, appOpenRequests());
        // A null result means home started no activity at all, including any ad screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNull("no ad filled, so no ad screen opens", next);
    }

    /** The app-open requests answered so far (each is answered "no fill"). */
    private static int appOpenRequests() {
        // ShadowLog keeps every log line of the test, so the count is cumulative; for example, two
        // "app-open: " lines give 2.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsHelper")) {
            if (item.msg.startsWith("app-open: ")) {
                count++;
            }
        }
        return count;
    }
}
