// Members of AppHelper that the shrinker merged in from libraries (AndroidX, Play services,
// Room, Glide and ads-SDK internals) and that nothing in the app calls. They cannot compile
// against the libraries' public APIs, so they are kept here, out of the build (see README).

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import loader.DefaultLoader;
import loader.LoaderCache;
import loader.LoaderFactory;
import loader.ModelLoader;
import loader.ModelLoaderRegistry;
import loader.ResourceLoader;
import loader.UriLoader;
import loader.UrlModel;
import loader.UrlStreamLoader;
import com.google.android.gms.internal.ads.ee_2;
import com.google.android.gms.internal.ads.ie_2;
import com.google.android.gms.internal.ads.y61;
import com.google.gson.internal.ObjectConstructor;
import app.shell.Bridge;

import image.transform.StreamEncoder;
import image.transform.CacheStrategy;

import app.media.ApkLibraryEntry;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.album.ImageItem;
import app.album.VideoItem;

import flags.FlagSettings;

import image.core.ImageDecoder;
import com.bumptech.glide.load.Key;
import image.core.Options;

import adsupport.AdLog;
import adsupport.IntentLauncher;

import com.bumptech.glide.load.engine.cache.DiskCache;
import engine.FrameList;
import com.bumptech.glide.load.engine.Resource;

import globals.AdGlobals;

import launch.ActionListener;
import launch.GmsgIntent;
import launch.ResultListener;

import logging.Logger;

import pool.BitmapPool;

import executor.direct.DirectExecutor;
import executor.serial.SerialExecutor;
import executor.throttled.ThrottledExecutor;

import versioning.TaggedHolder;

import bytes.ByteBufferUtil;

import gif.GifDrawable;
import gifdecoder.GifState;

import decoding.ResourceDecoder;
import registry.AdProviderRegistry;
import registry.BannerRegistry;
import registry.InterstitialRegistry;
import registry.NativeRegistry;
import registry.ProviderRegistry;
import registry.RewardRegistry;

import ads.provider.AdLoader;
import ads.provider.AdProvider;

import app.ads.BannerMap;

import ads.interstitial.InterstitialAd;
import ads.interstitial.InterstitialMap;

import ads.nativead.AdLoaderBase;
import ads.nativead.NativeAdProvider;
import ads.nativead.NativeMap;

import ads.reward.RewardLoader;
import ads.reward.RewardMap;
public class AppHelper implements ObjectConstructor, app.imagecache.DiskCache, image.core.FileEncoder {
    }

    /**
     * The argument is ignored; the helper always gets type 1.
     */
    public AppHelper(y61 y61) {
        this(1);
    }

    /**
     * In the APK file and its splits, find the native library entry for one of the given ABIs.
     * 在APK文件中查找指定ABI的.so条目
     *
     * @param context      上下文
     * @param abisToSearch 搜索ABIS
     * @param libname      libs名称
     * @param logger       日志类对象
     * @return APK压缩文件中的.so条目及其父apk, or null如果未找到lib。
     */
    public static ApkLibraryEntry findLibraryInApk(Context context, String[] abisToSearch, String libname, Logger logger) {
        int arrayPosition;
        String[] allSourceDirs = getApkPaths(context);

        int length = allSourceDirs.length;

        for (arrayPosition = 0; arrayPosition < length; arrayPosition++) {
            String sourceDir = allSourceDirs[arrayPosition];

            ZipFile af = null;
            int i = 0;
            // Up to 5 open attempts per APK, with each IOException swallowed. If all fail, af
            // stays null and that APK is skipped.
            do {//获取压缩文件对象，最多尝试5次
                int i2 = i + 1;
                if (i >= 5) {
                    break;
                }
                try {
                    af = new ZipFile(new File(sourceDir), 1);
                    break;
                } catch (IOException ignored) {
                }
                i = i2;
            } while (true);

            if (af != null) {
                int i2 = 0;
                // The search is repeated up to 5 times over the same entries. A hit in any pass
                // returns the first ABI in abisToSearch order.
                do {
                    int i3 = i2 + 1;
                    if (i2 >= 5) {
                        break;
                    }
                    for (String abi : abisToSearch) {//要搜索的ABI
                        // For example, ABI "arm64-v8a" and libname "libfoo.so" give
                        // "lib/arm64-v8a/libfoo.so", because the separator is '/' on Android.
                        String wantedEntry = "lib" + File.separatorChar + abi + File.separatorChar + libname; //.so条目路径
                        logger.log("Looking for %s in APK %s...", wantedEntry, sourceDir);
                        ZipEntry entry = af.getEntry(wantedEntry);
                        if (entry != null) {
                            // The ZipFile stays open inside the returned entry, so the caller owns
                            // closing it.
                            return new ApkLibraryEntry(af, entry);
                        }
                    }
                    i2 = i3;
                } while (true);

                // Reached only on a miss; a failure while closing is ignored.
                try {
                    af.close();
                } catch (IOException ignored) {
                }
            }
        }
        // APKs are checked in getApkPaths order, base before splits, so a base-APK match wins.
        return null;

    /**
     * In the apk file, find out the supported Abis
     * 在APK文件中查找支持的ABI
     *
     * @param libname libs name
     * @return ABIS
     */
    public static String[] findAbisInApk(Context context, String libname) {

        // libname goes into the pattern unescaped, so regex characters such as '.' keep their
        // regex meaning. Group 1 is one path segment with no separator.
        Pattern abiSo = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libname);

        HashSet<String> abis = new HashSet<>();

        for (String sourceDir : getApkPaths(context)) { //Gets the source file directory
            ZipFile zip;
            //Opens a ZIP file for reading given the name of the file as a file.
            try {
                // An APK that cannot be opened is skipped, not reported.
                zip = new ZipFile(new File(sourceDir), 1);
            } catch (IOException e) {
                continue;
            }

            Enumeration<? extends ZipEntry> entries = zip.entries();

            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                Matcher matcher = abiSo.matcher(zipEntry.getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
            closeQuietly(zip);
        }
        // The set merges ABIs found in several APKs, so the array order is unspecified.
        return abis.toArray(new String[abis.size()]);
    }

    /**
     * Gets the original Apk source file path
     * 获取Apk路径
     *
     * @return All of apkPaths
     */
    public static String[] getApkPaths(Context context) {

        ApplicationInfo applicationInfo = context.getApplicationInfo();    //Get the app Apk information

        //Split APK paths
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;

        // Base APK first, splits after; callers rely on that order for precedence.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] apkPaths = new String[1 + splitSourceDirs.length];
        apkPaths[0] = applicationInfo.sourceDir;    //获取文件路径
        System.arraycopy(applicationInfo.splitSourceDirs, 0, apkPaths, 1, applicationInfo.splitSourceDirs.length);
        return apkPaths;
    }

    /**
     * 启动给定的Intent
     *
     * @param context           上下文
     * @param intent            要启动的Intent
     * @param inspector         启动后的回调
     * @param onAdCompleted     结果回调
     * @param preferInternalUri 为true时按Intent的数据URI启动
     * @return 是否启动成功
     */
    public static final boolean launchIntent(Context context, Intent intent,
                                              ActionListener inspector,
                                              ResultListener onAdCompleted,
                                              boolean preferInternalUri) {

        int adResult;
        // In this mode the result code comes from resolveUri. A missing activity becomes 6, and
        // only 5 counts as success. onResult is reported in both cases, but inspector runs only
        // when no exception was thrown.
        if (preferInternalUri) {
            Uri intentData = intent.getData();

            try {

                adResult = IntentLauncher.resolveUri(context, intentData);

                if (inspector != null) {

                    inspector.onAction();

                }
            } catch (ActivityNotFoundException e) {

                adResult = 6;

                AdLog.error(e.getMessage());    /* Print error log */

            }
            if (onAdCompleted != null) {

                onAdCompleted.onResult(adResult);

            }

            return adResult == 5;

        }
        // Direct launch: onLaunched reports true or false, and inspector runs only after a
        // successful start.
        try {
            AdLog.info("Launching an intent: " + intent.toURI());    /* Print out the intent */
            IntentLauncher intentLauncher = AdGlobals.INSTANCE.launcher;

            IntentLauncher.startActivity(context, intent);

            if (inspector != null) {

                inspector.onAction();

            }

            if (onAdCompleted != null) {

                onAdCompleted.onLaunched(true);

            }

            return true;

        } catch (ActivityNotFoundException e) {

            AdLog.error(e.getMessage());    /* Print error log */

            if (onAdCompleted != null) {

                onAdCompleted.onLaunched(false);

            }
            return false;
        }
    }

    /**
     * 根据GMSG数据构建并启动Intent
     *
     * @param context        上下文
     * @param gmsgIntent     GMSG意图数据
     * @param addChecker     启动后的回调
     * @param onAdCompleted  结果回调
     * @return 是否启动成功
     */
    public static final boolean openGmsgIntent(Context context, GmsgIntent gmsgIntent,
                                               ActionListener addChecker,
                                               ResultListener onAdCompleted) {

        Intent intent;
        if (gmsgIntent == null) {
            AdLog.error("No intent data for launcher overlay.");    /* 缺失跳转必要数据 */

            return false;
        }
        ie_2.a(context);

        boolean directIntent = gmsgIntent.preferInternalUri;

        Intent customIntent = gmsgIntent.customIntent;    /* 跳转意图 */

        // A custom intent takes precedence; url, mimeType, package, component and flags are then
        // not used.
        if (customIntent != null) { //自定义意图不为空的时候
            return launchIntent(context, customIntent, addChecker, onAdCompleted, directIntent);
        }


        intent = new Intent(); //创建新的意图

        String url = gmsgIntent.url;
        if (TextUtils.isEmpty(url)) {
            AdLog.error("Open GMSG did not contain a URL.");
            return false;
        }

        String mimeType = gmsgIntent.mimeType;
        if (!TextUtils.isEmpty(mimeType)) {
            // setData and setType each clear the other field, so both must go through
            // setDataAndType.
            intent.setDataAndType(Uri.parse(url), mimeType); //设置URL和MimeType
        } else {
            intent.setData(Uri.parse(url));
        }
        intent.setAction("android.intent.action.VIEW");

        String packageName = gmsgIntent.packageName;
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        String componentName = gmsgIntent.component; //应用组件
        if (!TextUtils.isEmpty(componentName)) {
            // With limit 2, "pkg/cls/x" gives ["pkg", "cls/x"]. A name with no '/' aborts the
            // launch.
            String[] split = componentName.split("/", 2); // 如果limit为2，则不超过该数组长度为2，剩余部分都在最后一个元素中
            if (split.length < 2) {
                AdLog.error("Could not parse component name from open GMSG: " + componentName);
                return false; //跳转失败
            }
            intent.setClassName(split[0], split[1]);
        }

        String flags = gmsgIntent.flags; //Intent标志
        if (!TextUtils.isEmpty(flags)) {
            int number = 0;
            try {
                // Unparseable flags leave number at 0, so addFlags adds nothing and the launch
                // goes on.
                number = Integer.parseInt(flags);
            } catch (NumberFormatException ignore) {
                AdLog.error("Could not parse intent flags.");
            }
            intent.addFlags(number);
        }

        ee_2 key = ie_2.K3;
        // When this flag is on, the intent gets 0x10000000 (FLAG_ACTIVITY_NEW_TASK) and the
        // custom-tabs opt-out extra. The second flag is checked only when this one is off.
        if ((Boolean) FlagSettings.INSTANCE.values.get(key)) {
            intent.addFlags(268435456); //0x10000000
            intent.putExtra("android.support.customtabs.extra.user_opt_out", true);
        } else {
            ee_2 key1 = ie_2.J3;
            boolean isShow = (Boolean) FlagSettings.INSTANCE.values.get(key1);
            if (isShow) {
                IntentLauncher intentLauncher = AdGlobals.INSTANCE.launcher;
                IntentLauncher.prepareIntent(context, intent);
            }
        }

        return launchIntent(context, intent, addChecker, onAdCompleted, directIntent);
    }

    /**
     * Null is ignored and close failures are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public Intent createNotificationSettingsIntent(final Activity activity) {
        // Returns null for a null activity; otherwise the intent targets this app's notification
        // settings.
        if (activity == null) {
            return null;
        }
        final Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    public boolean areItemsSame(Object obj, Object obj2) {
        // Type 0 compares ImageItems and every other type compares VideoItems. An argument of
        // another class fails the cast.
        switch (this.type) {
            case 0:
                return m0_2.c((ImageItem) obj, (ImageItem) obj2);
            default:
                return m0_2.c((VideoItem) obj, (VideoItem) obj2);
        }
    }

    }

    public void onInit(Context context) {
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public int getNetworkCode(Context context, TelephonyManager telephonyManager) {
        return 1001;
    }

    public boolean onConfigChanged(Activity activity, Configuration configuration) {
        return false;
    }

    public int getNetworkType2(Context context) {
        return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
    }

    public int getAudioMode(AudioManager audioManager) {
        return 0;
    }

    public boolean isEmpty() {
        return true;
    }

    public void onAttach(Activity activity) {
    }

    /**
     * 获取滤镜名
     *
     * @return 当前类型对应的滤镜名
     */
    public String getFilterName() {
        // Any type other than 17, 18 or 19, including 0, yields "SHADOWS".
        switch (this.type) {
            case 17:
                return "BWFILTER";
            case 18:
                return "EXPOSURE";
            case 19:
                return "HUE";
            default:
                return "SHADOWS";
        }
    }

    public Class getDataClass() {
        return InputStream.class;
    }

    public void releaseBitmap(Bitmap bitmap, BitmapPool bitmapPool) {
    }

    public Object createExecutor() {
        // 23 throttles onto one background thread, 24 runs on the caller, and any other type gets
        // SerialExecutor(1).
        switch (this.type) {
            case 23:
                return new ThrottledExecutor(1, Executors.newSingleThreadExecutor());
            case 24:
                return DirectExecutor.INSTANCE;
            default:
                return new SerialExecutor(1);
        }
    }

    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void put(Key key, DiskCache.Writer dataWriter) {
    }

    public Object createCollection() {
        switch (this.type) {
            case 7:
                return new FrameList();
            default:
                return new ArrayList();
        }
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        boolean z;
        switch (this.type) {
            // Type 10 writes a raw ByteBuffer. A failure is logged only when DEBUG (3) is enabled
            // for the tag, and false is returned.
            case 10:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                try {
                    ByteBufferUtil.write(byteBuffer, file);
                    z = true;
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                    z = false;
                }
                return z;
            default:
                GifDrawable gifDrawable = (GifDrawable) ((Resource) obj).get();
                try {
                    // The read-only view has its own position, so writing does not move the
                    // decoder's buffer.
                    ByteBufferUtil.write(((GifState) gifDrawable.state.decoder.frameData).buffer.asReadOnlyBuffer(), file);
                    return true;
                } catch (IOException e) {
                    // 5 is Log.WARN; the failure returns false and is not thrown.
                    if (Log.isLoggable("GifEncoder", 5)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }
                    return false;
                }
        }
    }

    public int getPriority(Options options) {
        return 1;
    }

    public ModelLoader createLoader(ModelLoaderRegistry modelLoaderRegistry) {
        // Types 0 to 6 pick distinct loaders. Any other type uses a UrlModel stream loader wrapped
        // with mode 1.
        switch (this.type) {
            case 0:
                return new ResourceLoader(0, new Bridge(this));
            case 1:
                return new ResourceLoader(0, new TaggedHolder(20, this));
            case 2:
                return new DefaultLoader(0);
            case 3:
                return new UriLoader(modelLoaderRegistry.getLoader(Uri.class, AssetFileDescriptor.class), 0);
            case 4:
                return new UriLoader(modelLoaderRegistry.getLoader(Uri.class, ParcelFileDescriptor.class), 0);
            case 5:
                return new UriLoader(modelLoaderRegistry.getLoader(Uri.class, InputStream.class), 0);
            case 6:
                return new UrlStreamLoader(modelLoaderRegistry.getLoader(UrlModel.class, InputStream.class));
            default:
                return new UriLoader(modelLoaderRegistry.getLoader(UrlModel.class, InputStream.class), 1);
        }
    }

    public boolean supportsFloat(float f) {
        // Throws for every type, so callers must not rely on it.
        throw new IllegalStateException("not implemented");
    }

    public float getScale() {
        return 1.0f;
    }

    public ResourceDecoder createDecoder() {
        // Throws for every type, so callers must not rely on it.
        throw new IllegalStateException("not implemented");
    }

    public boolean canHandle(float f) {
        return false;
    }

    public float getOffset() {
        return 0.0f;
    }

    public void n(com.bumptech.glide.manager.h_2 listener) {
        listener.n();
    }

    public void s(com.bumptech.glide.manager.h_2 listener) {
    }

    public void onStop() {
    }

    public void onRelease() {
    }

    public void logUncaught(Throwable th) {
        // 6 is Log.ERROR; the throwable is only logged, never rethrown.
        if (Log.isLoggable("GlideExecutor", 6)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", th);
        }
    }

    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        switch (this.type) {
            // Type 13 expects a ByteBuffer; every other type expects a ParcelFileDescriptor.
            case 13:
                mediaMetadataRetriever.setDataSource(new image.transform.ByteBufferMediaSource((ByteBuffer) obj));
                return;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
        }
    }

    public void setExtractorSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // Type 13 expects a ByteBuffer; every other type expects a ParcelFileDescriptor.
        switch (this.type) {
            case 13:
                mediaExtractor.setDataSource(new image.transform.ByteBufferMediaSource((ByteBuffer) obj));
                return;
            default:
                mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
        }
    }

    public Object openStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public void closeStream(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public Object construct() {
        switch (this.type) {
            case 0:
                return new ConcurrentHashMap();
            case 1:
                return new com.google.gson.internal.LinkedTreeMap();
            default:
                return new ArrayDeque();
        }

    public ProviderRegistry createEffectFactory() {
        switch (this.type) {
            // SparseArray.put replaces any earlier entry under the same key, so a getKey collision
            // keeps the later loader. Fixed keys: 500 here, 200 to 204 for banners, 305 for the
            // native provider, 400 for rewards.
            case 11:
                AdProviderRegistry adProvider = new AdProvider();
                AdLoader adLoader = new AdLoader();
                adProvider.entries.put(500, adLoader);
                return adProvider;
            case 12:
                BannerRegistry bannerMap = new BannerMap();
                SparseArray sparseArray = bannerMap.entries;
                sparseArray.put(200, new app.ads.BannerAd(0));
                sparseArray.put(201, new app.ads.BannerAd(4));
                sparseArray.put(202, new app.ads.BannerAd(3));
                sparseArray.put(203, new app.ads.BannerAd(1));
                sparseArray.put(204, new app.ads.BannerAd(2));
                return bannerMap;
            case 13:
                InterstitialRegistry interstitialMap = new InterstitialMap();
                InterstitialAd interstitialAd = new InterstitialAd(0);
                SparseArray sparseArray2 = interstitialMap.entries;
                sparseArray2.put(interstitialAd.getKey(), interstitialAd);
                InterstitialAd interstitialAd2 = new InterstitialAd(1);
                sparseArray2.put(interstitialAd2.getKey(), interstitialAd2);
                InterstitialAd interstitialAd3 = new InterstitialAd(2);
                sparseArray2.put(interstitialAd3.getKey(), interstitialAd3);
                return interstitialMap;
            case 14:
                NativeRegistry nativeMap = new NativeMap();
                AdLoaderBase adLoaderBase = new AdLoaderBase(4);
                SparseArray sparseArray3 = nativeMap.entries;
                sparseArray3.put(adLoaderBase.getKey(), adLoaderBase);
                AdLoaderBase adLoaderBase2 = new AdLoaderBase(5);
                sparseArray3.put(adLoaderBase2.getKey(), adLoaderBase2);
                AdLoaderBase adLoaderBase3 = new AdLoaderBase(1);
                sparseArray3.put(adLoaderBase3.getKey(), adLoaderBase3);
                AdLoaderBase adLoaderBase4 = new AdLoaderBase(6);
                sparseArray3.put(adLoaderBase4.getKey(), adLoaderBase4);
                AdLoaderBase adLoaderBase5 = new AdLoaderBase(0);
                sparseArray3.put(adLoaderBase5.getKey(), adLoaderBase5);
                AdLoaderBase adLoaderBase6 = new AdLoaderBase(2);
                sparseArray3.put(adLoaderBase6.getKey(), adLoaderBase6);
                sparseArray3.put(305, new NativeAdProvider());
                AdLoaderBase adLoaderBase7 = new AdLoaderBase(3);
                sparseArray3.put(adLoaderBase7.getKey(), adLoaderBase7);
                return nativeMap;
            default:
                RewardRegistry rewardMap = new RewardMap();
                RewardLoader rewardLoader = new RewardLoader();
                rewardMap.entries.put(400, rewardLoader);
                return rewardMap;
        }
    }
