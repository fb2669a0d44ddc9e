package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.m0_2;

import crypto.GeocodeCallback;
import crypto.ThumbnailTask;
import crypto.ValueEncryptionScheme;
import editor.EditorLauncher;
import output.GpuOutputListener;

/**
 * Holds two preference stores. If the encrypted store cannot be created, encryptedPrefs falls back
 * to the default preferences, so both fields then point to the same unencrypted store.
 */
public final class SecurePrefs {
    public static SecurePrefs instance;
    public static final GpuOutputListener OUTPUT_LISTENER = new GpuOutputListener();
    public final SharedPreferences encryptedPrefs;
    public final SharedPreferences defaultPrefs;


    public SecurePrefs(Context context) {
        SharedPreferences prefs;
        try {
            KeyGenParameterSpec keySpec = ThumbnailTask.AES256_GCM_SPEC;
            m0_2.h(keySpec, "AES256_GCM_SPEC");
            String keyAlias = ThumbnailTask.getOrCreate(keySpec);
            m0_2.h(keyAlias, "getOrCreate(keyGenParameterSpec)");

            // Any exception from building the key or the store lands in the catch below.
            // Construction therefore never fails, but the encryption is lost.
            prefs = crypto.GpuOutputListener.create(
                    keyAlias,
                    context,
                    GeocodeCallback.AES256_SIV,
                    ValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            // Fallback to standard SharedPreferences
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        encryptedPrefs = prefs;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * getPassword and setPassword must test the same modes, or a password written to one store is
     * read back from the other as null. Returns null when nothing is stored.
     */
    public String getPassword() {
        // Modes 1 and 2 keep the password in the default preferences
        if (EditorLauncher.mode == 1 || EditorLauncher.mode == 2) {
            return defaultPrefs.getString("key_prefs_private_password", null);
        } else {
            return encryptedPrefs.getString("key_prefs_private_password", null);
        }
    }
    public int getScreenFlip() {
        // -1 means the value was never stored.
        return defaultPrefs.getInt("key_screen_flip", -1);
    }

    public void setPassword(@NonNull String password) {
        m0_2.i(password, "password");
        if (EditorLauncher.mode == 1 || EditorLauncher.mode == 2) {
            SharedPreferences.Editor edit = defaultPrefs.edit();
            edit.putString("key_prefs_private_password", password);
            edit.apply();
        } else {
            SharedPreferences.Editor edit = encryptedPrefs.edit();
            edit.putString("key_prefs_private_password", password);
            edit.apply();
        }

    }
}
