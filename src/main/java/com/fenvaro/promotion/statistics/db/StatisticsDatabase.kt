package com.fenvaro.promotion.statistics.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The statistics store: the app's user and the events queued for the statistics server, which
 * StatisticsEventWorker posts and then deletes. One database per process.
 */
abstract class StatisticsDatabase : RoomDatabase() {

    abstract fun statisticsDao(): StatisticsDao

    companion object {
        @Volatile
        private var instance: StatisticsDatabase? = null

        fun getInstance(context: Context): StatisticsDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    StatisticsDatabase::class.java,
                    "statistics-db"
                ).build().also { instance = it }
            }
        }
    }
}
