/*
 * Stores a map's local id, theme id, revision and polling flag; copyWithLocalId changes only the
 * id.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.local.dao.Insertable

data class MapEntity(
    override val localId: Long,
    val localThemeId: Long,
    val revision: Int,
    val shouldPoll: Boolean,
) : Insertable<MapEntity> {

    override fun copyWithLocalId(localId: Long): MapEntity = copy(
        localId = localId,
    )
}
