/*
 * Turns per-map themes into stored style rows. Each map id yields three StyleEntity values, for
 * the root, the root's children and all other nodes. Every entity for every map is written in a
 * single dao call.
 */
package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.Style
import com.quadaro.mindmeisterkit.model.panda.Theme
import com.quadaro.mindmeisterkit.model.panda.local.StyleEntity
import com.quadaro.mindmeisterkit.model.panda.local.StyleType
import com.quadaro.mindmeisterkit.model.panda.local.dao.StyleEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.mapper.StyleEntityFactory

internal class StyleEntityRepositoryImpl(
    private val dao: StyleEntityDao,
    private val styleEntityFactory: StyleEntityFactory,
) : StyleEntityRepository {

    override suspend fun updateStyles(themes: Map<Long, Theme>) {
        // For example, themes for two maps give six entities, three per map. An empty themes map
        // still passes an empty list to the dao.
        themes
            .flatMap { (mapId: Long, theme: Theme) ->
                listOf(
                    updateStyle(mapId, StyleType.ROOT, theme.rootStyle),
                    updateStyle(mapId, StyleType.ROOT_CHILDREN, theme.rootChildrenStyle),
                    updateStyle(mapId, StyleType.NODES, theme.nodesStyle),
                )
            }
            .apply {
                dao.insertOrUpdate(this)
            }
    }

    private suspend fun updateStyle(
        mapId: Long,
        styleType: StyleType,
        style: Style,
    ): StyleEntity {
        // Any stored local id for this map and style type is looked up here and handed to the
        // factory together with the new style.
        val localId = dao.findLocalIdBy(mapId, styleType.value)

        val newStyleEntity = styleEntityFactory.from(localId, mapId, styleType, style)

        return newStyleEntity
    }
}
