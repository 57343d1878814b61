/*
 * Room database holding the feature-flag table. At version 1 with destructive fallback, a schema
 * Room cannot migrate gets its tables dropped and recreated, so stored flags are lost.
 */
package ru.syvovio.today.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [FeatureFlagEntity::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun featureFlagDao(): FeatureFlagDao

    companion object {
        private const val DB_FILE_NAME = "ntv_today.db"

        /**
         * Each call builds a new database instance on the given context.
         */
        fun build(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DB_FILE_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
