/*
 * Room row for one feature flag, keyed by its name, with an on/off state and an optional text
 * payload.
 */
package ru.syvovio.today.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.syvovio.today.feature_flags.data.FeatureFlagName

@Entity(tableName = FeatureFlagEntity.TABLE_NAME)
data class FeatureFlagEntity(
    @PrimaryKey val name: FeatureFlagName,
    val enabled: Boolean,
    val payload: String?
) {
    companion object {
        /**
         * Shared with FeatureFlagDao's query so the table name is written in one place.
         */
        const val TABLE_NAME = "feature_flags"
    }
}
