package com.fenvaro.video.materials.dao;

import androidx.room.RoomDatabase;

import materialdao.MaterialDao;

/**
 * Room database of the downloaded materials; Room's MaterialDatabase_Impl builds the DAO.
 */
public abstract class MaterialDatabase extends RoomDatabase {
    public abstract MaterialDao getMaterialDao();
}
