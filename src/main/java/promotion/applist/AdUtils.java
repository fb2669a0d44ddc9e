package promotion.applist;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import promotion.data.AdItem;

/**
 * The promotion list's shared state: HomeActivity sets the country path, list path and cache
 * folders and the counters kept in the default preferences; ads.AdUtils fills appList once the
 * list has loaded. HomeActivity resets it all when it is destroyed.
 */
public final class AdUtils {
    public static SharedPreferences prefs;
    public static boolean initialized;
    public static boolean dataLoaded;
    public static boolean active;
    /** "" or the country folder of the list on the promotion server. */
    public static String countryPath = "";
    /** The list's path on the promotion server, "V3/PhotoAppList.xml" by default. */
    public static String appListPath = "V3/PhotoAppList.xml";
    public static String iconDir;
    public static String flashImageDir;
    /** The promoted apps, in list order. */
    public static ArrayList<AdItem> appList;
    public static ArrayList<AdItem> cachedApps;
    public static ArrayList<Object> cachedIcons;
    public static ArrayList<Object> cachedDialogs;
    /** The app the exit flow promotes next. */
    public static int currentIndex;
    public static int appOpenTimes;
    public static int startDialogTimes;
    public static int playIconIndex;
    public static int exitDialogShowedCount;

    private AdUtils() {
    }

    /** Promotions are off for an ad-free user (a purchase, or the ads removed with coins). */
    public static boolean isPromotionDisabled(Context context) {
        return ads.AdUtils.isAdFree(context);
    }

    /**
     * Whether the exit ad has reached its show limit. The limit comes with the ads configuration
     * from the promotion server; none is configured, so exit ads are never limited.
     */
    public static boolean isExitAdLimited(Context context) {
        return false;
    }
}
