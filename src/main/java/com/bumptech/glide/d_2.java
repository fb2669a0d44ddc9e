package com.bumptech.glide;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** The app's helper functions: event bus registration, view-model lazies, argument checks, ROM checks. */
public final class d_2 {
    private d_2() {
    }

    /** Registers the subscriber on the default event bus unless it is registered already. */
    public static void C(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /** Unregisters the subscriber from the default event bus if it is registered. */
    public static void H(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /**
     * The fragment's view-model lazy: the store, the creation extras and the factory come from the
     * producers, in that order (what Kotlin's by viewModels() builds).
     */
    public static Lazy o(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
            Function0 extrasProducer, Function0 factoryProducer) {
        return FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer,
                extrasProducer, factoryProducer);
    }

    /** The string, which must not be null or empty. */
    public static String e(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** The reference, which must not be null. */
    public static Object h(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Whether the device runs Meizu's Flyme, told by its display build string. */
    public static boolean r() {
        String display = Build.DISPLAY;
        return display != null && display.contains("Flyme");
    }

    /** Whether any of the named system properties has a non-empty value (a vendor ROM's marker). */
    public static boolean u(String... names) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (String name : names) {
                String value = (String) get.invoke(null, name);
                if (!TextUtils.isEmpty(value)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
