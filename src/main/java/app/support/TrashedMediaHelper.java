package app.support;

import a2.f_2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import util.AppHelper;

import billing.model.IabProduct;

import ba.GpuOutputListener;

import c4.g0_2;
import c4.x_2;
import c4.y_2;

import com.google.android.gms.internal.ads.aa1;
import com.google.android.gms.internal.ads.ah1;
import com.google.android.gms.internal.ads.at0;
import com.google.android.gms.internal.ads.cm0;
import com.google.android.gms.internal.ads.d41;
import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.f41;
import com.google.android.gms.internal.ads.g91;
import com.google.android.gms.internal.ads.h10;
import com.google.android.gms.internal.ads.kv;
import com.google.android.gms.internal.ads.l10;
import com.google.android.gms.internal.ads.l31;
import com.google.android.gms.internal.ads.l61;
import com.google.android.gms.internal.ads.le0;
import com.google.android.gms.internal.ads.mq0;
import com.google.android.gms.internal.ads.qq;
import com.google.android.gms.internal.ads.qw;
import com.google.android.gms.internal.ads.r21;
import com.google.android.gms.internal.ads.r50;
import com.google.android.gms.internal.ads.s21;
import com.google.android.gms.internal.ads.t21;
import com.google.android.gms.internal.ads.v30;
import com.google.android.gms.internal.ads.vn;
import com.google.android.gms.internal.ads.w2_2;
import com.google.android.gms.internal.ads.w31;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.ads.ye1;
import com.google.android.gms.internal.ads.yv0;
import com.google.android.gms.internal.ads.zk;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.internal.play_billing.m0_2;

import kotlin.base.i_2;

import app.event.MemoryUpdateEvent;

import ib.ThumbnailTask;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.album.AlbumItemCreator;
import app.album.ImageItem;
import app.album.VideoItem;
import app.album.VideoItemMapper;

import oa.ClickHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.keys.d0_2;

import app.state.SuccessState;
import app.state.ViewState;

import y6.DurationFormatter;

public class TrashedMediaHelper implements Converter, y_2, qq, v30, ClickHandler, mq0, r50, le0, l31, yv0, dk0, GpuOutputListener, kotlinx.coroutines.flow.FlowCollector, d0_2,
        z3.c_2 {
    /**
     * Every instance is stateless and built the same way. Separate fields only let each caller
     * hold its own reference.
     */
    public static final TrashedMediaHelper primaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper secondaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper tertiaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper quaternaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper quinaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper senaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper septenaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper octonaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper nonaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper denaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper udenaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper dudenaryInstance = new TrashedMediaHelper();
    public static volatile TrashedMediaHelper sharedInstance = null;
    public static final TrashedMediaHelper tredenaryInstance = new TrashedMediaHelper();
    public static final TrashedMediaHelper qudenaryInstance = new TrashedMediaHelper();
    public static final AppHelper bitmapPool = new AppHelper(20);
    public static final TrashedMediaHelper quindenaryInstance = new TrashedMediaHelper();

    public TrashedMediaHelper() {
    }

    public TrashedMediaHelper(ka.e_2 clock) {
        com.bumptech.glide.d_2.h(clock);
        new ConcurrentHashMap();
    }

    public static ArrayList<ImageItem> getTrashedImages(ContentResolver contentResolver) {
        return queryTrashedImages(contentResolver, false, 2);
    }

    public static ArrayList<ImageItem> queryTrashedImages(ContentResolver contentResolver, boolean loadThumbnails,
            int thumbnailSize) {

        m0_2.i(contentResolver, "contentResolver");
        ArrayList<ImageItem> trashedImages = new ArrayList<>();
        Cursor cursor = null;

        Bundle queryArgs = new Bundle();
        // Value 3 is MediaStore's match-only setting, so only trashed rows come back, never live
        // ones.
        queryArgs.putInt("android:query-arg-match-trashed", 3);
        try {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = ThumbnailTask.query(contentResolver, queryUri, ImageItem.IMAGE_PROJECTION,
                    queryArgs);

        } catch (Exception e) {
            Log.i("getTrashedImage", "Exception " + e.getMessage());
        }
        while (cursor != null && cursor.moveToNext()) {
            ImageItem imageItem = AlbumItemCreator.createFromCursor(cursor, true);
            if (imageItem == null) {
                continue;
            }

            // Integer division truncates toward zero. An item 12 hours past dateTrashed gives
            // -43,200,000 ms, which is 0 days, so it is kept. At 25 hours past it gives -1 and is
            // dropped. 36 hours ahead gives 1.
            long diffrent = imageItem.dateTrashed - System.currentTimeMillis(); // milliseconds
            int days = (int) (diffrent / 1000 / 60 / 60 / 24);
            DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
            if (days >= 0) {

                if (loadThumbnails) {
                    // 0 fills only dateString and 1 fills timeString and durationString. Any other
                    // value, such as the 2 the plain getters pass, fills neither, though
                    // sizeString is still set.
                    switch (thumbnailSize) {
                        case 0:
                            imageItem.dateString = durationFormatter.formatDate(imageItem.path);
                            break;
                        case 1:
                            imageItem.timeString = durationFormatter.formatTime(imageItem.path);
                            imageItem.durationString = durationFormatter.formatDuration(imageItem.path);
                            break;
                    }
                }
                imageItem.sizeString = durationFormatter.formatSize(imageItem.path);

                trashedImages.add(imageItem);
            }
        }
        return trashedImages;
    }

    public static ArrayList<VideoItem> getTrashedVideos(ContentResolver contentResolver) {
        return queryTrashedVideos(contentResolver, false, 2);
    }

    public static ArrayList<VideoItem> queryTrashedVideos(ContentResolver contentResolver, boolean loadThumbnails,
            int thumbnailSize) {

        m0_2.i(contentResolver, "contentResolver");
        ArrayList<VideoItem> trashedVideos = new ArrayList<>();
        Cursor cursor = null;

        Bundle queryArgs = new Bundle();
        queryArgs.putInt("android:query-arg-match-trashed", 3);
        try {
            Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            cursor = ThumbnailTask.query(contentResolver, queryUri, VideoItem.VIDEO_PROJECTION,
                    queryArgs);

        } catch (Exception e) {
            Log.i("getTrashedVideo", "Exception " + e.getMessage());
        }
        while (cursor != null && cursor.moveToNext()) {
            VideoItem videoItem = VideoItemMapper.createFromCursor(cursor, true);
            if (videoItem == null) {
                continue;
            }

            // Same truncation as for images: up to just under one day past dateTrashed still
            // counts as 0 days and the video is kept.
            long diffMs = videoItem.dateTrashed - System.currentTimeMillis(); // milliseconds
            int days = (int) (diffMs / 1000 / 60 / 60 / 24);
            DurationFormatter durationFormatter = DurationFormatter.INSTANCE;
            if (days >= 0) {
                if (loadThumbnails) {
                    // Same size codes as for images; values other than 0 and 1 add no extra
                    // strings.
                    switch (thumbnailSize) {
                        case 0:
                            videoItem.dateString = durationFormatter.formatDate(videoItem.path);
                            break;
                        case 1:
                            videoItem.timeString = durationFormatter.formatTime(videoItem.path);
                            videoItem.durationString = durationFormatter.formatDuration(videoItem.path);
                            break;
                    }
                }
                videoItem.sizeString = durationFormatter.formatSize(videoItem.path);
                trashedVideos.add(videoItem);
            }
        }
        return trashedVideos;
    }

    public static void postDefaultEvent() {
        sg.d_2.b().f(new MemoryUpdateEvent());
    }

    public at0 createHandler(Looper looper, Handler.Callback callback) {
        // Each call builds a new Handler on the given looper.
        return new at0(new Handler(looper, callback));
    }

    /**
     * Checks bytes[index, limit) as UTF-8 using signed byte values: continuation bytes 0x80..0xBF
     * are -128..-65, and lead bytes 0xE0 and 0xF0 are -32 and -16.
     */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Skip the leading ASCII run
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        while (index < limit) {
            int next = index + 1;
            int first = bytes[index];
            if (first < 0) {
                if (first < -32) {
                    // Two-byte sequence
                    if (next >= limit) {
                        return false;
                    }
                    // Lead bytes 0xC0 and 0xC1 (-64, -63) would only give overlong encodings, so a
                    // two-byte lead must be at least 0xC2 (-62).
                    if (first >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return false;
                } else if (first < -16) {
                    // Three-byte sequence
                    if (next >= limit - 1) {
                        return l6_2.a(bytes, next, limit) == 0;
                    }
                    int thirdIndex = next + 1;
                    byte second = bytes[next];
                    // After 0xE0 the second byte must be at least 0xA0 (-96) to reject overlong
                    // forms. After 0xED it must be below 0xA0, which rejects the surrogate range
                    // U+D800..U+DFFF.
                    if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                        index = thirdIndex + 1;
                        if (bytes[thirdIndex] <= -65) {
                            continue;
                        }
                    }
                    return false;
                } else {
                    // Four-byte sequence
                    if (next >= limit - 2) {
                        return l6_2.a(bytes, next, limit) == 0;
                    }
                    int thirdIndex = next + 1;
                    int second = bytes[next];
                    // One shift test covers the lead byte and the second byte together. It rejects
                    // leads above 0xF4, 0xF0 followed by 0x80..0x8F (overlong), and 0xF4 followed
                    // by 0x90 or above (past U+10FFFF).
                    if (second <= -65 && (((second + 112) + (first << 28)) >> 30) == 0) {
                        int fourthIndex = thirdIndex + 1;
                        if (bytes[thirdIndex] <= -65) {
                            next = fourthIndex + 1;
                            if (bytes[fourthIndex] <= -65) {
                                index = next;
                                continue;
                            }
                        }
                    }
                    return false;
                }
            }
            index = next;
        }
        return true;
    }

    @Override
    public Object convert(kv input) {
        d1_2 source = (d1_2) ((zk) input).o.p;
        return f_2.m(source, new e0_2(), 0, 500L);
    }

    @Override
    public Object b_6() {
        return new ye1();
    }

    @Override
    public Bitmap c(int width, int height, Bitmap.Config config) {
        // Always allocates a new bitmap and never draws from a pool.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void d(Bitmap bitmap) {
        // The bitmap is unusable after this call.
        bitmap.recycle();
    }

    @Override
    public Bitmap e(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void f(Object target) {
        ((h10) target).c();
    }

    @Override
    public k3.h_2 g(f41 serialization) throws GeneralSecurityException {
        w31 parserInstance = t21.a;
        // Only this exact type URL is accepted; any other fails before the key bytes are parsed.
        if (!((d41) serialization).o.equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
        } else {
            try {
                l61 protoKey = l61.z(((d41) serialization).q, g91.b);
                // Only key version 0 is accepted.
                if (protoKey.w() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else {
                    r21 variant = r21.d;
                    int keySize = protoKey.A().m();
                    // AES-GCM-SIV here takes 16- or 32-byte keys only. A 24-byte key is rejected
                    // even though AES allows it.
                    if ((keySize != 16) && (keySize != 32)) {
                        throw new InvalidAlgorithmParameterException(String.format(
                                "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                Integer.valueOf(keySize)));
                    } else {
                        Integer keySizeBytes = Integer.valueOf(keySize);
                        int outputPrefixType = ((d41) serialization).s;
                        // Prefix index 1 maps to r21.b, 2 or 4 to r21.c, and 3 keeps the r21.d
                        // default. Any other value throws.
                        int prefixIndex = t.h_2.c(outputPrefixType);
                        if (prefixIndex == 1) {
                            variant = r21.b;
                        } else {
                            if (prefixIndex == 2 || prefixIndex == 4) {
                                variant = r21.c;
                            } else if (prefixIndex != 3) {
                                throw new GeneralSecurityException(
                                        "Unable to parse OutputPrefixType: " + y61.a(outputPrefixType));
                            }
                        }
                        if (keySizeBytes != null) {
                            s21 parameters = new s21(keySizeBytes, variant);
                            vn builder = new vn(15);
                            builder.p = parameters;
                            // Key bytes come from the parsed proto, while the id comes from the
                            // serialization's own t field.
                            builder.q = cm0.v(protoKey.A().f());
                            builder.r = ((d41) serialization).t;
                            return builder.n();
                        } else {
                            throw new GeneralSecurityException("Key size is not set");
                        }
                    }
                }
            } catch (aa1 e) {
            }
            throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
        }
    }

    @Override
    public Object h(y2.b_2 reader, float scale) throws y2.a_2 {
        // The number read is multiplied by scale, so a scale of 1 returns it unchanged.
        return x2.n_2.d(reader) * scale;
    }

    @Override
    public void i(int level) {
    }

    @Override
    public void j(qw value) {
    }

    @Override
    public x_2 k(c4.d0_2 factory) {
        return g0_2.a;
    }

    @Override
    public void l(Object value, w2_2 extra) {
        ah1 item = (ah1) value;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ViewState state = (ViewState) value;
        if (state instanceof SuccessState) {
            for (Map.Entry entry : (Set<Map.Entry>) ((SuccessState) state).productsMap.entrySet()) {
                Log.d("TAGF", (String) entry.getKey() + " " + ((IabProduct) entry.getValue()).formattedPrice + " "
                        + ((IabProduct) entry.getValue()).originFormattedPrice);
            }
        }
        return i_2.a;
    }

    @Override
    public void n() {
    }

    @Override
    public void z(boolean enabled, Context context, l10 listener) {
    }

    @Override
    public Object f_5(Object input) throws JSONException {
        JSONObject signals = (JSONObject) input;
        xa.e0_2.a("Ad request signals:");
        xa.e0_2.a(signals.toString(2));
        return signals;
    }


}
