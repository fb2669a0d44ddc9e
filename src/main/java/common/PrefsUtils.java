/*
 * Picks the typed SharedPreferences getter or setter from the runtime class of the default or of
 * the value, testing Integer, Boolean, Long and Float in turn and otherwise using String. A value
 * stored by put reads back through get only when get's default has the same class, since the class
 * on each side decides which typed entry is used.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Values in the app's default preferences, read and written by their type. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    /** The stored value of key, of the same type as defaultValue, or defaultValue when absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any other default, a Double for one, is passed as its text; a null default gives null
        // when the key is absent.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory preferences at once, so a get right after sees the value.
        editor.apply();
    }
}
