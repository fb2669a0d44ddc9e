/*
 * Room database base that exposes the media data access object.
 */
package com.fenvaro.photos.gallery.data.db;

import app.media.dao.AppDatabase;

import androidx.room.RoomDatabase;

public abstract class AppMediaDatabase extends RoomDatabase {
    public abstract AppDatabase getMediaDao();
}
