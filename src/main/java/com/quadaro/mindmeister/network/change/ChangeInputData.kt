/*
 * Converts a GlobalChange to and from a WorkManager Data bundle, storing each field under one of
 * the key constants below. inputData writes the bundle and globalChange reads it back, so both
 * must use the same keys and value types.
 */
package com.quadaro.mindmeister.network.change

import androidx.work.Data
import com.quadaro.mindmeister.data.model.GlobalChange
import java.util.Date

/**
 * Utility class for [GlobalChange] <-> [Data] transformations
 */
object ChangeInputData {
    const val ID_KEY = "idKey"
    const val TYPE_KEY = "typeKey"
    const val CREATED_AT_KEY = "createdAtKey"
    const val SYNCED_AT_KEY = "syncedAtKey"
    const val DATA_KEY = "dataKey"

    /**
     * Rebuilds a GlobalChange from a bundle; id and createdAt are required, and a bundle lacking
     * either throws IllegalStateException.
     */
    fun globalChange(data: Data): GlobalChange {
        // -1 is the marker for a missing value, so a stored id of -1 is rejected as well.
        val id = data.getLong(ID_KEY, -1).takeIf { it != -1L }
            ?: throw IllegalStateException("Missing required value 'id'")
        // An absent type reads as -1 and is passed to fromValue unchanged.
        val type = data.getInt(TYPE_KEY, -1).let(GlobalChange.Type::fromValue)
        val createdAt = data.getLong(CREATED_AT_KEY, -1).takeIf { it != -1L }
            ?: throw IllegalStateException("Missing required value 'createdAt'")
        // syncedAt is optional: a missing key gives null here and a null date below.
        val syncedAt = data.getLong(SYNCED_AT_KEY, -1).takeIf { it != -1L }
        val json = data.getString(DATA_KEY)
        return GlobalChange().apply {
            this.id = id
            this.type = type
            this.createdAt = Date(createdAt)
            this.syncedAt = syncedAt?.let(::Date)
            this.data = json
        }
    }

    /**
     * type and syncedAt are written only when non-null, which matches the -1 defaults that
     * globalChange reads for missing keys.
     */
    fun inputData(globalChange: GlobalChange): Data {
        return Data.Builder().apply {
            putLong(ID_KEY, globalChange.id)
            globalChange.type?.let { putInt(TYPE_KEY, it.value) }
            putLong(CREATED_AT_KEY, globalChange.createdAt.time)
            globalChange.syncedAt?.let { putLong(SYNCED_AT_KEY, it.time) }
            putString(DATA_KEY, globalChange.data)
        }.build()
    }
}
