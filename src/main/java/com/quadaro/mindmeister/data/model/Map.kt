package com.quadaro.mindmeister.data.model

import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.api.v3.model.MigrationStatus

/**
 * Snapshot of a map's sync state. The stored status can be null, so read migrationStatus, never
 * the backing field.
 */
data class Map(
    val id: Long = 0L,
    val revision: Int = 0,
    val shouldPoll: Boolean = false,
    val permission: MapSyncResponse.Permission,
    // Serialized under "pandaChanges"; exposed publicly through migrationStatus.
    @SerializedName("pandaChanges") private val _migrationStatus: MigrationStatus? = MigrationStatus.NOT_STARTED,
) {
    // Falls back to NOT_STARTED when no status was received.
    val migrationStatus
        get() = _migrationStatus ?: MigrationStatus.NOT_STARTED
}
