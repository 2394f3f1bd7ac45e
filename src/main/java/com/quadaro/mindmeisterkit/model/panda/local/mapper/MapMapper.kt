/*
 * Builds a MapEntity from a remote Map, linking it to its local theme row while also keeping the
 * remote theme id; a null localId becomes 0L.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Map
import com.quadaro.mindmeisterkit.model.panda.local.MapEntity

object MapMapper {
    fun entityFrom(localId: Long?, localThemeId: Long, remoteThemeId: Long?, map: Map) = MapEntity(
        localId ?: 0L,
        map.id,
        localThemeId,
        remoteThemeId,
        map.title,
        map.description,
        map.url,
        map.createdAt,
        map.updatedAt,
        map.userId,
        map.permission,
        map.revision,
        map.shouldPoll
    )
}
