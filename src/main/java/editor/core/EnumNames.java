/*
 * Static helpers with no state. Most map a 1-based int code to a constant name or drawable id
 * through if chains or a switch; unmatched codes either return the four-letter string "null", not
 * a null reference, or, where the code uses throw null, raise NullPointerException. The rest are
 * small string builders, a one-element service iterator, a Parcel reader and checks that accept
 * only null.
 */
package editor.core;

import android.os.Parcel;

import com.google.android.gms.internal.ads.sl0;

import gallery.photomanager.photogallery.hidepictures.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.handler.DefaultServiceProvider;
import app.media2.ServiceProvider;
import coroutines.context.CoroutineContext.Element;
import api.ApiOptions;
import remote.ServiceInterface;
import remote.ServiceStub;
import values.ValueCallback;

public abstract class EnumNames {

    /**
     * Codes 1 to 3 map to the three action names; anything else, including 0, yields the string
     * "null".
     */
    public static String processingActionName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (i != 3) {
            return "null";
        }
        return "DECODE_DATA";
    }

    /**
     * Six stages numbered 1 to 6 in the order listed; 0 or 7 gives "null".
     */
    public static String decodeStageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        if (i != 6) {
            return "null";
        }
        return "FINISHED";
    }

    /**
     * Six constraints numbered 1 to 6; only those codes get a real name.
     */
    public static String constraintName(int i) {
        if (i == 1) {
            return "NOT_REQUIRED";
        }
        if (i == 2) {
            return "CONNECTED";
        }
        if (i == 3) {
            return "UNMETERED";
        }
        if (i == 4) {
            return "NOT_ROAMING";
        }
        if (i == 5) {
            return "METERED";
        }
        if (i != 6) {
            return "null";
        }
        return "TEMPORARILY_UNMETERED";
    }

    /**
     * True for codes 3, 4 and 6, which under workStatusName's numbering are SUCCEEDED, FAILED and
     * CANCELLED; 1, 2 and 5 give false.
     */
    public static final boolean isFinishedState(int i) {
        return i == 3 || i == 4 || i == 6;
    }

    /**
     * Codes 1 to 13 each pick one drawable; any other code throws NullPointerException via throw
     * null, unlike the name helpers that return "null".
     */
    public static int getRatioIconRes(int i) {
        switch (i) {
            case 1:
                return R.drawable.ic_radio_free;
            case 2:
                return R.drawable.simpleeditor_ic_edit_crop_image_ratio;
            case 3:
                return R.drawable.ic_corp_1_2;
            case 4:
                return R.drawable.ic_corp_2_1;
            case 5:
                return R.drawable.ic_radio_1_1;
            case 6:
                return R.drawable.ic_radio_2_3;
            case 7:
                return R.drawable.ic_radio_3_2;
            case 8:
                return R.drawable.ic_radio_3_4;
            case 9:
                return R.drawable.ic_radio_4_3;
            case 10:
                return R.drawable.ic_radio_4_5;
            case 11:
                return R.drawable.ic_radio_5_4;
            case 12:
                return R.drawable.ic_radio_9_16;
            case 13:
                return R.drawable.ic_radio_16_9;
            default:
                throw null;
        }
    }

    /**
     * Uses the same 1 to 13 order as getRatioIconRes, so one code yields the matching pair of
     * plain and selected drawables.
     */
    public static int getRatioSelectedIconRes(int i) {
        switch (i) {
            case 1:
                return R.drawable.ic_radio_free_on;
            case 2:
                return R.drawable.simpleeditor_ic_edit_crop_image_ratio_selected;
            case 3:
                return R.drawable.ic_corp_1_2_on;
            case 4:
                return R.drawable.ic_corp_2_1_on;
            case 5:
                return R.drawable.ic_radio_1_1_on;
            case 6:
                return R.drawable.ic_radio_2_3_on;
            case 7:
                return R.drawable.ic_radio_3_2_on;
            case 8:
                return R.drawable.ic_radio_3_4_on;
            case 9:
                return R.drawable.ic_radio_4_3_on;
            case 10:
                return R.drawable.ic_radio_4_5_on;
            case 11:
                return R.drawable.ic_radio_5_4_on;
            case 12:
                return R.drawable.ic_radio_9_16_on;
            case 13:
                return R.drawable.ic_radio_16_9_on;
            default:
                throw null;
        }
    }

    /**
     * Identity for 1 and 2; any other input throws NullPointerException instead of passing
     * through.
     */
    public static int mapOrientation(int i) {
        if (i == 1) {
            return 1;
        }
        if (i != 2) {
            throw null;
        }
        return 2;
    }

    /**
     * Five modes numbered 1 to 5; 0 or 6 gives "null".
     */
    public static String mergeModeName(int i) {
        if (i == 1) {
            return "MERGE";
        }
        if (i == 2) {
            return "ADD";
        }
        if (i == 3) {
            return "SUBTRACT";
        }
        if (i == 4) {
            return "INTERSECT";
        }
        if (i != 5) {
            return "null";
        }
        return "EXCLUDE_INTERSECTIONS";
    }

    /**
     * Four statuses, 1 IDLE to 4 RUNNING; other codes give "null".
     */
    public static String loaderStatusName(int i) {
        if (i == 1) {
            return "IDLE";
        }
        if (i == 2) {
            return "QUEUING";
        }
        if (i == 3) {
            return "QUEUED";
        }
        if (i != 4) {
            return "null";
        }
        return "RUNNING";
    }

    /**
     * Code 3 returns the real name "NONE", distinct from the "null" default.
     */
    public static String dataSourceName(int i) {
        if (i == 1) {
            return "SOURCE";
        }
        if (i == 2) {
            return "TRANSFORMED";
        }
        if (i != 3) {
            return "null";
        }
        return "NONE";
    }

    public static String constraintSideName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        if (i != 8) {
            return "null";
        }
        return "BASELINE";
    }

    /**
     * Subtracts fromWidth from v, multiplies by toWidth and adds toLeft; for v=5, fromWidth=2,
     * toWidth=3, toLeft=10 the result is 10 + 3*3 = 19.
     */
    public static float scaleOffset(float v, float fromWidth, float toWidth, float toLeft) {
        return toLeft + ((v - fromWidth) * toWidth);
    }

    /**
     * Code 4 returns "NULL" in capitals as a real name, while unmatched codes return lowercase
     * "null".
     */
    public static String layerTypeName(int i) {
        if (i == 1) {
            return "PRE_COMP";
        }
        if (i == 2) {
            return "SOLID";
        }
        if (i == 3) {
            return "IMAGE";
        }
        if (i == 4) {
            return "NULL";
        }
        if (i == 5) {
            return "SHAPE";
        }
        if (i == 6) {
            return "TEXT";
        }
        if (i != 7) {
            return "null";
        }
        return "UNKNOWN";
    }

    /**
     * Same numbering as workStateName, but an unknown code returns "null" here where workStateName
     * throws NullPointerException.
     */
    public static String workStatusName(int i) {
        if (i == 1) {
            return "ENQUEUED";
        }
        if (i == 2) {
            return "RUNNING";
        }
        if (i == 3) {
            return "SUCCEEDED";
        }
        if (i == 4) {
            return "FAILED";
        }
        if (i == 5) {
            return "BLOCKED";
        }
        if (i != 6) {
            return "null";
        }
        return "CANCELLED";
    }

    public static String workStateName(int i) {
        if (i == 1) {
            return "ENQUEUED";
        }
        if (i == 2) {
            return "RUNNING";
        }
        if (i == 3) {
            return "SUCCEEDED";
        }
        if (i == 4) {
            return "FAILED";
        }
        if (i == 5) {
            return "BLOCKED";
        }
        if (i != 6) {
            throw null;
        }
        return "CANCELLED";
    }

    /**
     * Gives the same ten names for the same codes as jsonTokenName; 9 is the token name "NULL",
     * unmatched codes the lowercase "null".
     */
    public static String tokenTypeName(int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        if (i != 10) {
            return "null";
        }
        return "END_DOCUMENT";
    }

    public static String jsonTokenName(int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        if (i != 10) {
            return "null";
        }
        return "END_DOCUMENT";
    }

    /**
     * For ("w=", 3, ",h=", 4) the result is "w=3,h=4"; the ints are appended as decimal text.
     */
    public static String concatMixed(String a, int b, String c, int d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    /**
     * Yields exactly one DefaultServiceProvider; a Throwable while building it is rethrown as
     * ServiceConfigurationError, the type java.util.ServiceLoader uses for provider failures.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static void ensureInit() {
    }

    /**
     * A null b is appended as "null", but a null a throws NullPointerException from the
     * StringBuilder constructor, whereas concat3 turns every null into "null".
     */
    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the appended part: a
     * builder holding "x" with 5 and "px" returns "x5px" and keeps that text.
     */
    public static String appendIntString(StringBuilder stringBuilder, int value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Same pattern with two strings, so repeated calls on one builder accumulate.
     */
    public static String appendTwoStrings(StringBuilder stringBuilder, String a, String b) {
        stringBuilder.append(a);
        stringBuilder.append(b);
        return stringBuilder.toString();
    }

    /**
     * text goes first and str joined with i second, so ("count=", 2, tag) passes tag and
     * "count=2".
     */
    public static void logMessage(String str, int i, String text) {
        sl0.d(text, new StringBuilder(str).append(i).toString());
    }

    /**
     * The binder has to be read before recycle; once this returns, the parcel is back in the
     * Parcel pool and the caller must not touch it.
     */
    public static ServiceInterface readServiceInterface(Parcel parcel) {
        ServiceInterface serviceInterface = ServiceStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return serviceInterface;
    }

    /**
     * Only null returns normally; any non-null argument throws ClassCastException, and the two
     * checks below follow the same rule.
     */
    public static void checkProgressCallback(ApiOptions apiOptions) {
        if (apiOptions != null) {
            throw new ClassCastException();
        }
    }

    public static void checkTaskCallback(Element element) {
        if (element != null) {
            throw new ClassCastException();
        }
    }

    public static void checkValueCallback(ValueCallback valueCallback) {
        if (valueCallback != null) {
            throw new ClassCastException();
        }
    }
}
