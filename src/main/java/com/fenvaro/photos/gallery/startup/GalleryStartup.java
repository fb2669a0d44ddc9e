/*
 * Runs as an androidx.startup initializer. create passes a GlideCacheCleaner built on the context
 * to ColorFilterUtils.launch, then fetches the StorageManager singleton. It initializes that
 * manager only when f_2.a(context, true) returns true, and returns the manager as the startup
 * result. dependencies declares no prerequisite initializers.
 */
package com.fenvaro.photos.gallery.startup;

import android.app.Application;
import android.content.Context;

import app.cache.GlideCacheCleaner;
import cache.StorageCallback;
import app.billing.coroutine.DispatcherProvider;
import app.storage.StorageManager;

import com.bumptech.glide.f_2;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.List;

import jobs.ColorFilterUtils;

import androidx.startup.Initializer;

public final class GalleryStartup implements Initializer {
    @Override
    public Object create(Context context) {
        m0_2.i(context, "context");
        ColorFilterUtils.launch(new DispatcherProvider(1), null, new GlideCacheCleaner(context, null), 3);
        final StorageManager storageManager = StorageManager.Companion.getInstance();
        if (f_2.a(context, true)) {
            storageManager.init((Application) context.getApplicationContext(), new StorageCallback(context, context.getPackageName()));
        }
        // The manager is returned whether or not init ran, so the result alone does not show that
        // storage was set up.
        return storageManager;
    }

    @Override
    public List dependencies() {
        // An empty list lets the startup library run this initializer without first running any
        // other.
        return new ArrayList();
    }
}
