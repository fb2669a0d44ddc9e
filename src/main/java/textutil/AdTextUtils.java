package textutil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Texts of the promoted apps: the list's title and description, replaced by a translation when
 * the map for the device language has one for that text.
 */
public final class AdTextUtils {
    private AdTextUtils() {
    }

    /** Translations of promoted app titles for the device language; none ship with this build. */
    public static HashMap getTitleMap(Context context) {
        return new HashMap();
    }

    /** Translations of promoted app descriptions for the device language; none ship with this build. */
    public static HashMap getDescriptionMap(Context context) {
        return new HashMap();
    }

    /** Shows the translation of key, or text when there is none. */
    public static void setTitle(TextView view, HashMap map, String key, String text) {
        Object translated = map.get(key);
        view.setText(translated != null ? translated.toString() : text);
    }

    /** Shows the translation of key, or longText (or key when that is empty) when there is none. */
    public static void setDescription(TextView view, HashMap map, String key, String longText) {
        Object translated = map.get(key);
        if (translated != null) {
            view.setText(translated.toString());
        } else {
            view.setText(TextUtils.isEmpty(longText) ? key : longText);
        }
    }
}
