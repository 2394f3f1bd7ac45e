/*
 * Room type converter that stores MigrationStatus as a nullable integer column, using the private
 * getValue mapping in both directions.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.model.MigrationStatus

class MigrationStatusConverter {
    // NOT_STARTED is stored as null.
    private fun MigrationStatus.getValue(): Int? =
        when (this) {
            MigrationStatus.NOT_STARTED -> null
            MigrationStatus.IN_PROGRESS -> 0
            MigrationStatus.FAILED -> 1
            MigrationStatus.MIGRATED -> 2
        }

    /**
     * Reverse lookup through getValue: a null column matches NOT_STARTED, 2 matches MIGRATED, and
     * any integer outside 0..2 (say 7) falls back to NOT_STARTED.
     */
    @TypeConverter
    fun from(value: Int?): MigrationStatus = MigrationStatus.entries.firstOrNull { it.getValue() == value } ?: MigrationStatus.NOT_STARTED

    /**
     * Writing NOT_STARTED yields null, so a row with that status cannot be told apart from a row
     * with no value.
     */
    @TypeConverter
    fun to(migrationStatus: MigrationStatus): Int? = migrationStatus.getValue()
}
