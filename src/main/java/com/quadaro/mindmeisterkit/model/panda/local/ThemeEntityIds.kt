package com.quadaro.mindmeisterkit.model.panda.local

/**
 * Convenience POJO representing basics IDs for a ThemeEntity.
 *
 * @property localId the local database ID for the ThemeEntity
 * @property remoteId the remote server ID for the ThemeEntity
 */
data class ThemeEntityIds(
    val localId: Long,
    val remoteId: Long,
)
