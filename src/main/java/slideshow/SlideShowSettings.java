/*
 * Holds the slideshow options in one lazily created, process-wide object. The first getInstance
 * call builds it with defaults and, given a context, overwrites them from default
 * SharedPreferences. Later calls return that same object, which the settings dialog updates in
 * place on confirm.
 */
package slideshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SlideShowSettings {
    public static SlideShowSettings instance;
    public boolean containImage;
    public boolean containVideo;
    public int interval;
    public boolean loop;
    public boolean randomOrder;
    public boolean reversePlayback;

    /**
     * These defaults match the fallbacks used when reading the preferences: 3 seconds, images and
     * videos included, and the three ordering flags off.
     */
    public SlideShowSettings() {
        this.interval = 3;
        this.containImage = true;
        this.containVideo = true;
        this.randomOrder = false;
        this.reversePlayback = false;
        this.loop = false;
    }

    /**
     * A null context on the first call leaves the defaults in place. Because instance is already
     * set by then, later calls that do pass a context do not load the preferences either.
     */
    public static SlideShowSettings getInstance(Context context) {
        if (instance == null) {
            SlideShowSettings slideShowSettings = new SlideShowSettings();
            instance = slideShowSettings;
            if (context != null) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                instance.interval = defaultSharedPreferences.getInt("key-interval-time", 3);
                instance.containImage = defaultSharedPreferences.getBoolean("key-contain-image", true);
                instance.containVideo = defaultSharedPreferences.getBoolean("key-contain-video", true);
                instance.loop = defaultSharedPreferences.getBoolean("key_loop", false);
                instance.randomOrder = defaultSharedPreferences.getBoolean("key-random-order", false);
                instance.reversePlayback = defaultSharedPreferences.getBoolean("key-reverse-playback", false);
            }
        }
        return instance;
    }
}
