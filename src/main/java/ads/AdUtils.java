package ads;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import app.billing.coroutine.InAppBillingManager;

import listener.EventSubscriber;

import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import promotion.data.AdItem;

/**
 * The promotion manager: loads the promotion list (the app list of promoted apps) from the
 * promotion server, keeps its gift, exit and inside-ad parts, binds the gift icons to them and
 * answers the ad-free checks from the purchases the billing code records and the ads removed
 * with coins.
 *
 * <p>The server address is the system property {@value #SERVER_PROPERTY} (for example
 * "http://127.0.0.1:8765/"); without it no list is loaded and the gift icons stay hidden.
 */
public final class AdUtils {
    private static final String TAG = "AdUtils";
    public static final String SERVER_PROPERTY = "promotion.server";

    public static boolean initialized;
    public static UpdateManager updateManager;
    public static Application application;
    /** Folder of the cached promotion images, ending with a separator. */
    public static String cacheDir = "";
    /** Apps shown by the gift icons. */
    public static ArrayList<AdItem> gifts = new ArrayList<>();
    /** Apps of the exit dialog's gift card and of its inside-ad card. */
    public static ArrayList<AdItem> exitGifts = new ArrayList<>();
    public static ArrayList<AdItem> insideGifts = new ArrayList<>();
    /** The inside gift the exit dialog shows next. */
    public static int giftIndex;
    /** Gift icons bound so far; refresh hands them a newly loaded list. */
    private static final ArrayList<WeakReference<GiftSwitchView>> giftViews = new ArrayList<>();

    private AdUtils() {
    }

    /**
     * Starts loading the promotion list in the background; subscriber gets the list on the main
     * thread once it has loaded.
     */
    public static void init(Application app, String filesDir, EventSubscriber subscriber) {
        application = app;
        cacheDir = filesDir + File.separator + "promotion" + File.separator;
        new File(cacheDir).mkdirs();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            Log.i(TAG, "No promotion server set (" + SERVER_PROPERTY + "): promotion list not loaded");
            return;
        }
        String url = (server.endsWith("/") ? server : server + "/") + promotion.applist.AdUtils.appListPath;
        Thread thread = new Thread(() -> {
            ArrayList<AdItem> list = loadList(url);
            if (list != null) {
                new Handler(Looper.getMainLooper()).post(() -> subscriber.onPathsChanged(list));
            }
        }, "promotion-list");
        thread.setDaemon(true);
        thread.start();
    }

    /** Downloads and parses the list; null when the server cannot be reached or the list is bad. */
    public static ArrayList<AdItem> loadList(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "promotion list: HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return parseList(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "promotion list: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the list: one {@code <app>} element per promoted app with the attributes package,
     * title, description, longDescription, icon, banner and type.
     */
    public static ArrayList<AdItem> parseList(InputStream in) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        ArrayList<AdItem> list = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                String packageName = parser.getAttributeValue(null, "package");
                if (packageName == null || packageName.isEmpty()) {
                    continue;
                }
                list.add(new AdItem(packageName, attr(parser, "title"), attr(parser, "description"),
                        attr(parser, "longDescription"), attr(parser, "icon"), attr(parser, "banner"),
                        attr(parser, "type")));
            }
        }
        return list;
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    /** Takes a loaded list: the app list of the exit flow and its gift, exit and inside parts. */
    public static void setList(ArrayList list) {
        ArrayList<AdItem> apps = new ArrayList<>();
        ArrayList<AdItem> gift = new ArrayList<>();
        ArrayList<AdItem> exit = new ArrayList<>();
        ArrayList<AdItem> inside = new ArrayList<>();
        for (Object entry : list) {
            if (!(entry instanceof AdItem)) {
                continue;
            }
            AdItem item = (AdItem) entry;
            apps.add(item);
            if ("exit".equals(item.type)) {
                exit.add(item);
            } else if ("inside".equals(item.type)) {
                inside.add(item);
            } else {
                gift.add(item);
            }
        }
        promotion.applist.AdUtils.appList = apps;
        promotion.applist.AdUtils.dataLoaded = true;
        gifts = gift;
        exitGifts = exit;
        insideGifts = inside;
    }

    /** Hands the current gift list to every gift icon still shown. */
    public static void refresh(Activity activity) {
        Iterator<WeakReference<GiftSwitchView>> iterator = giftViews.iterator();
        while (iterator.hasNext()) {
            GiftSwitchView view = iterator.next().get();
            if (view == null) {
                iterator.remove();
            } else {
                view.setGifts(gifts);
            }
        }
    }

    // The purchase checks: the purchases the billing code records (InAppBillingManager, which
    // holds only bought and verified ones) and the ads removed with coins.

    /** A premium user sees no ads: a purchase, or the ads removed with coins. */
    public static boolean isPremium() {
        return isAdFree();
    }

    public static boolean isPurchased() {
        return application != null && hasPurchase(application);
    }

    public static boolean isAdFree() {
        return application != null && isAdFree(application);
    }

    public static boolean isAdFree(Context context) {
        return hasPurchase(context) || isAdsRemoved(context);
    }

    /** Whether the app's billing has recorded a purchase. */
    private static boolean hasPurchase(Context context) {
        Application app = (Application) context.getApplicationContext();
        return !InAppBillingManager.lock.getInstance(app).getPurchases().getValue().isEmpty();
    }

    public static boolean isAdsDisabled() {
        return isAdFree();
    }

    /** Whether the user removed the ads with coins (the coins dialog sets "is_remove_ads"). */
    public static boolean isAdsRemoved(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ads", false);
    }

    /**
     * Whether a coins dialog the user did not ask for (one opened by a click elsewhere) is
     * skipped; the ads configuration that would turn it off is not available, so it never is.
     */
    public static boolean shouldSkipReward(Context context) {
        return false;
    }

    // The gift icon checks: the icons show only while the promotion list has gifts.

    public static boolean isGiftHidden() {
        return gifts.isEmpty();
    }

    public static boolean isGiftHidden(Context context) {
        return isGiftHidden();
    }

    public static boolean isHidden() {
        return isGiftHidden();
    }

    /** Gifts are off for a user who removed the ads. */
    public static boolean isGiftDisabled() {
        return application != null && isAdsRemoved(application);
    }

    // Binding the gift icons.

    public static void bindGiftView(Activity activity, GiftSwitchView view) {
        giftViews.add(new WeakReference<>(view));
        view.setGifts(gifts);
    }

    public static void bindGiftSwitch(Activity activity, GiftSwitchView view) {
        bindGiftView(activity, view);
    }

    public static void showGift(Activity activity, GiftSwitchView view) {
        bindGiftView(activity, view);
    }

    public static void setupGiftView(Activity activity, GiftSwitchView view) {
        if (view != null) {
            bindGiftView(activity, view);
        }
    }

    /** Binds the icon of a toolbar gift item; a click on the item opens the shown gift. */
    public static void bindGiftItem(Activity activity, MenuItem item, GiftSwitchView view) {
        if (view == null) {
            return;
        }
        bindGiftView(activity, view);
        item.setOnMenuItemClickListener(menuItem -> {
            view.performClick();
            return true;
        });
    }

    public static void bindGiftMenu(Activity activity, MenuItem item, GiftSwitchView view) {
        bindGiftItem(activity, item, view);
    }

    public static void setupGiftMenu(Activity activity, MenuItem item, GiftSwitchView view) {
        bindGiftItem(activity, item, view);
    }

    public static void setupGiftMenuItem(Activity activity, MenuItem item, GiftSwitchView view) {
        bindGiftItem(activity, item, view);
    }

    public static void setupGiftItem(Activity activity, MenuItem item, GiftSwitchView view) {
        bindGiftItem(activity, item, view);
    }

    public static void attachGiftView(Activity activity, MenuItem item, GiftSwitchView view) {
        bindGiftItem(activity, item, view);
    }

    // The store.

    /** The app's part of the store referrer: its package name. */
    public static String getUtmSuffix() {
        return application != null ? application.getPackageName() : "";
    }

    /** Opens packageName in the store; referrer is appended to the store link as it is. */
    public static void openStore(Context context, String packageName, String referrer) {
        String query = "?id=" + packageName + (referrer == null ? "" : referrer);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details" + query));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
