/*
 * Declares a Room database whose only DAO accessor returns TransformerDao.
 */
package com.fenvaro.transformer.db

import androidx.room.RoomDatabase
import transformerdao.TransformerDao

abstract class TransformerDB : RoomDatabase(){
    abstract fun getTemplateDao() : TransformerDao
}
