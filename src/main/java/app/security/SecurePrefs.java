/*
 * Stores and reads a private password and a screen flip setting through Android SharedPreferences.
 * The constructor opens an encrypted preferences file keyed by an AES-256-GCM master key from the
 * Android keystore, and it also keeps a handle to the app's default preferences. getInstance
 * caches one object built from the application context. The password getter and setter choose
 * their store from EditorLauncher.mode on every call, so a read finds what a write stored under
 * the same mode.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.m0_2;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import editor.EditorLauncher;

public final class SecurePrefs {
    /**
     * Set on the first getInstance call and returned unchanged after that.
     */
    public static SecurePrefs instance;
    public static final Companion Companion = new Companion();
    /**
     * Holds the default preferences, the same store as defaultPrefs, when the encrypted file
     * cannot be created.
     */
    public final SharedPreferences encryptedPrefs;
    public final SharedPreferences defaultPrefs;


    public SecurePrefs(Context context) {
        SharedPreferences prefs;
        try {
            KeyGenParameterSpec keySpec = MasterKeys.AES256_GCM_SPEC;
            m0_2.h(keySpec, "AES256_GCM_SPEC");
            // Returns the alias of the master key and generates the key in the keystore on first
            // use; only the alias is passed on.
            String keyAlias = MasterKeys.getOrCreate(keySpec);
            m0_2.h(keyAlias, "getOrCreate(keyGenParameterSpec)");

            prefs = EncryptedSharedPreferences.create(
                    "secret_shared_prefs",
                    keyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            // Fallback to standard SharedPreferences
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        // Any exception from key or file creation is caught above, so construction goes on with
        // the default preferences.
        encryptedPrefs = prefs;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The one instance, built on first use from the application context. */
    public static synchronized SecurePrefs getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the cached instance does
            // not keep an activity alive.
            instance = new SecurePrefs(context.getApplicationContext());
        }
        return instance;
    }

    public static final class Companion {
        public SecurePrefs getInstance(Context context) {
            return SecurePrefs.getInstance(context);
        }
    }

    public String getPassword() {
        // Modes 1 and 2 keep the password in the default preferences
        if (EditorLauncher.mode == 1 || EditorLauncher.mode == 2) {
            return defaultPrefs.getString("key_prefs_private_password", null);
        } else {
            return encryptedPrefs.getString("key_prefs_private_password", null);
        }
    }
    public int getScreenFlip() {
        // Returns -1 when the key has never been written.
        return defaultPrefs.getInt("key_screen_flip", -1);
    }

    public void setPassword(@NonNull String password) {
        m0_2.i(password, "password");
        if (EditorLauncher.mode == 1 || EditorLauncher.mode == 2) {
            SharedPreferences.Editor edit = defaultPrefs.edit();
            edit.putString("key_prefs_private_password", password);
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a getPassword call made right after sees the new value.
            edit.apply();
        } else {
            SharedPreferences.Editor edit = encryptedPrefs.edit();
            edit.putString("key_prefs_private_password", password);
            edit.apply();
        }

    }
}
