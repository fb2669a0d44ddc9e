package com.fenvaro.photos.gallery.data.db;

import app.media.dao.AppDatabase;

import j1.z_2;

/**
 * Database base type. Subclasses provide the one media access object through getMediaDao.
 */
public abstract class AppMediaDatabase extends z_2 {
    public abstract AppDatabase getMediaDao();
}
