package com.fenvaro.transformer.db

import androidx.room.RoomDatabase
import dao.TemplateDao

/**
 * Room database exposing TemplateDao. Room generates the concrete implementation.
 */
abstract class TransformerDB : RoomDatabase(){
    abstract fun getTemplateDao() : TemplateDao
}
