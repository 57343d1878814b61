/*
 * Room access to stored feature flags: writes go in as a batch, and reads stream the whole table.
 */
package ru.syvovio.today.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface FeatureFlagDao {

    /**
     * REPLACE removes any row with the same name key and inserts the new one, so a re-sent flag
     * overwrites its enabled state and payload.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(featureFlagEntities: List<FeatureFlagEntity>)

    /**
     * The Flow emits the current rows and emits again after writes to this table.
     */
    @Query("SELECT * FROM ${FeatureFlagEntity.TABLE_NAME}")
    fun getAll(): Flow<List<FeatureFlagEntity>>
}
