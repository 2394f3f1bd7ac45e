/*
 * Holds one map's local record as an immutable value whose fields all have defaults, and fulfils
 * Insertable by producing copies that carry a new local id.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.Permission
import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable
import java.net.URL
import java.util.Date

data class MapEntity(
    override val localId: Long = 0,
    val remoteId: Long? = null,
    val localThemeId: Long = 0,
    val remoteThemeId: Long? = null,
    val title: String = "",
    val description: String? = null,
    val url: URL = URL("http://"),
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    val userId: Int = 0,
    val permission: Permission = Permission.NONE,
    val revision: Int = 0,
    val shouldPoll: Boolean = false,
) : Insertable<MapEntity> {
    /**
     * Uses the data class copy, so every other field, remoteId included, stays unchanged.
     */
    override fun copyWithLocalId(localId: Long): MapEntity {
        return copy(localId = localId)
    }
}
