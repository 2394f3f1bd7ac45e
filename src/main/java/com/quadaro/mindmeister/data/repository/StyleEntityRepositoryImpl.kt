/*
 * Saves the styles of a map of themes as local entities: each theme yields one entity per style
 * type, built by the factory around any local id already stored for that theme and type, and all
 * of them are written in one DAO call.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Style
import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.StyleEntity
import com.quadaro.mindmeister.data.model.local.StyleType
import com.quadaro.mindmeister.data.model.local.dao.StyleEntityDao
import com.quadaro.mindmeister.data.model.local.mapper.StyleEntityFactory

class StyleEntityRepositoryImpl(
    private val dao: StyleEntityDao,
    private val styleEntityFactory: StyleEntityFactory
) : ThemeListRepository {

    override suspend fun saveThemes(themes: Map<Long, Theme>) {
        // Each theme gives three entities, so two themes give six; an empty map gives an empty
        // list.
        val entities = themes.flatMap { (themeId, theme) ->
            listOf(
                updateStyle(themeId, StyleType.ROOT, theme.rootStyle),
                updateStyle(themeId, StyleType.ROOT_CHILDREN, theme.rootChildrenStyle),
                updateStyle(themeId, StyleType.NODES, theme.nodesStyle)
            )
        }
        dao.insertOrUpdate(entities)
    }

    private suspend fun updateStyle(themeId: Long, type: StyleType, remote: Style): StyleEntity {
        val localId = dao.findLocalIdBy(themeId, type.value)
        return styleEntityFactory.from(localId, themeId, type, remote)
    }
}
