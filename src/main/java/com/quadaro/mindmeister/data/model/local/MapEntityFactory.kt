/*
 * Builds MapEntity rows from server map data or offline, and in both cases takes the localId from
 * the MindMap.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.Map
import com.quadaro.mindmeister.data.model.MindMap

class MapEntityFactory {
    fun from(localThemeId: Long, mapResponse: Map, mindMap: MindMap): MapEntity =
        MapEntity(
            localId = mindMap.id,
            localThemeId = localThemeId,
            revision = mapResponse.revision,
            shouldPoll = mapResponse.shouldPoll,
        )

    /**
     * Offline maps start at revision 0 with polling off and use the supplied default theme.
     */
    fun fromOffline(defaultThemeId: Long, mindMap: MindMap): MapEntity =
        MapEntity(
            localId = mindMap.id,
            localThemeId = defaultThemeId,
            revision = 0,
            shouldPoll = false,
        )
}
