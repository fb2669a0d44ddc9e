package com.fenvaro.photos.gallery.data.db;

import android.content.Context;

import com.google.android.gms.internal.play_billing.m0_2;

import app.media.dao.AppDatabase;
import app.media.dao.MediaDao;

import delegate.OpenHelperDelegate;

import j1.c0_2;
import j1.d_2;
import j1.m_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k1.a_2;

import o1.f_2;

/**
 * Concrete database that builds its open helper from the supplied configuration and hands out one
 * shared MediaDao.
 */
public final class AppMediaDatabase_Impl extends AppMediaDatabase {
    public volatile MediaDao mediaDao;

    @Override
    public final m_2 d() {
        // There are no shadow tables and no views. The seven names after the maps are this
        // database's tables.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new m_2(this, shadowTablesMap, _viewTables, "ImageItem"
                , "VideoItem", "FeaturedImageItem", "FeaturedVideoItem"
                , "CacheImageItem", "CacheVideoItem", "TopAlbum");
    }

    @Override
    public final f_2 e(d_2 configuration) {
        final c0_2 _openCallback = new c0_2(configuration, new OpenHelperDelegate(this, 6, 1),
                "16b32a00c6b6d37bed576c82285cd8d5", "5a7b280988eeebfe8950ef763453c4b6");

        final Context _context = configuration.a;
        // Fails early when the configuration has no context, before the helper is built.
        m0_2.i(_context, "context");
        final o1.d_2 _sqliteConfig = new o1.d_2(_context, configuration.b, _openCallback, false, false);
        final f_2 _helper = configuration.c.i(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List g(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations: both this list and the set from i() are empty.
        return Arrays.asList(new a_2[0]);
    }

    @Override
    public final Set i() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // AppDatabase is registered with an empty converter list.
        _typeConvertersMap.put(AppDatabase.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AppDatabase getMediaDao() {
        // Double-checked locking. The volatile field lets the fast path skip the lock once it is
        // set, and the second check inside the lock ensures only one MediaDao is created.
        if (mediaDao != null) {
            return mediaDao;
        } else {
            synchronized (this) {
                if (mediaDao == null) {
                    mediaDao = new MediaDao(this);
                }
                return mediaDao;
            }
        }
    }
}
