/*
 * Keeps theme entities in the local store. Themes are read by local or remote id, and the stored
 * templates are exposed as a flow. Template themes are fetched from the web service and written
 * locally when none are stored yet. Each saved theme gets its root, root-children and node styles
 * stored under the local id that the save returns.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Style
import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.StyleType
import com.quadaro.mindmeister.data.model.local.ThemeEntity
import com.quadaro.mindmeister.data.model.local.dao.StyleEntityDao
import com.quadaro.mindmeister.data.model.local.dao.ThemeEntityDao
import com.quadaro.mindmeister.data.model.local.mapper.StyleEntityFactory
import com.quadaro.mindmeister.data.model.local.mapper.ThemeEntityFactory
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ThemeEntityRepositoryImpl(
    private val dao: ThemeEntityDao,
    private val factory: ThemeEntityFactory,
    private val styleEntityRepository: ThemeListRepository,
    private val styleEntityDao: StyleEntityDao,
    private val styleEntityFactory: StyleEntityFactory,
    private val isUserLoggedIn: AuthStatusProvider,
    private val webservice: ApiV3Repository,
) : ThemeEntityRepository {

    override suspend fun getThemeByLocalId(localId: Long): ThemeEntity {
        // requireNotNull throws IllegalArgumentException with this message when the DAO finds no
        // row.
        return requireNotNull(dao.findByLocal(localId)) {
            "Theme with local id $localId is not found"
        }
    }

    override suspend fun getThemeByRemoteId(remoteId: Long): ThemeEntity {
        return requireNotNull(dao.findWithRemoteId(remoteId)) {
            "Theme with remote id $remoteId is not found"
        }
    }

    /**
     * Called as the dashboard opens: stores the theme templates when none are stored yet.
     */
    override suspend fun clearThemes() {
        withContext(Dispatchers.IO) {
            val localTemplates = dao.findTemplates()
            // Nothing is fetched once any template is stored, or when the user is logged out.
            if (localTemplates.isEmpty() && isUserLoggedIn()) {
                Log.debug { "Syncing templates" }
                // If the fetch fails, the error is logged and the block returns before anything is
                // written.
                val templates = webservice.fetchThemeTemplates()
                    .onFailure { Log.logException(it) }
                    .getOrNull() ?: return@withContext

                // This is read before the insert below, so its keys hold only the remote ids known
                // before this sync. If it were read after the insert, every fetched template would
                // count as existing.
                val templatesIds = loadTemplateLocalIdsByRemoteIds()
                val existingIds = templatesIds.keys

                val newEntities = templates.mapNotNull { factory.from(it) }
                val savedEntities = dao.insertOrUpdate(newEntities)

                // Styles are only stored for templates whose remote id was not known before
                templates.map { it.id }.toSet().minus(existingIds)
                    .associate { remoteId ->
                        Pair(
                            savedEntities.first { it.remoteId == remoteId }.localId,
                            templates.first { it.id == remoteId },
                        )
                    }
                    .let { styleEntityRepository.saveThemes(it) }
            }
        }
    }

    override fun observeThemes(): Flow<List<ThemeEntity>> = dao.observerTemplates()

    /**
     * first throws NoSuchElementException if no stored template has this name.
     */
    override suspend fun getActiveTheme(): ThemeEntity = dao.findTemplates().first { it.name == "meister" }

    override suspend fun saveTheme(themeResponse: Theme): ThemeEntity {
        // The stored local id for this remote id, if any, is passed to the factory with the
        // response.
        val localThemeId = dao.findIdBy(themeResponse.id)
        val themeEntity = dao.insertOrUpdate(factory.from(themeResponse, localThemeId))

        val localId = themeEntity.localId

        // The styles are keyed by the local id returned by the save, so they must be written after
        // it.
        createOrUpdateStyle(localId, StyleType.ROOT, themeResponse.rootStyle)
        createOrUpdateStyle(localId, StyleType.ROOT_CHILDREN, themeResponse.rootChildrenStyle)
        createOrUpdateStyle(localId, StyleType.NODES, themeResponse.nodesStyle)

        return themeEntity
    }

    private suspend fun createOrUpdateStyle(localThemeId: Long, styleType: StyleType, remote: Style) {
        // The local id of an existing style for this theme and type is passed to the factory, so
        // the style is written against that id.
        val localId = styleEntityDao.findLocalIdBy(localThemeId, styleType.value)
        styleEntityFactory
            .from(localId, localThemeId, styleType, remote)
            .let { styleEntityDao.insertOrUpdate(it) }
    }

    /**
     * If two rows share a remote id, associate keeps the last one's local id.
     */
    private suspend fun loadTemplateLocalIdsByRemoteIds() = dao.loadTemplateIds().associate { it.remoteId to it.localId }

    companion object
}
