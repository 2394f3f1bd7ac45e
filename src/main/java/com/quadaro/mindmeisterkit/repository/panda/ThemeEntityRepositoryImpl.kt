/*
 * Keeps locally stored themes in step with remote Theme data. A sync pass compares remote ids with
 * stored template ids, then persists inserts, updates and deletions in one DAO call. It then
 * passes each persisted local id and its Theme to the style repository. Single themes can also be
 * upserted by remote id, and a non-template theme is deleted only when no map still uses it.
 */
package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.Theme
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity
import com.quadaro.mindmeisterkit.model.panda.local.dao.MapEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.dao.ThemeEntityDao
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ThemeEntityFactory
import kotlinx.coroutines.flow.Flow

internal class ThemeEntityRepositoryImpl(
    private val dao: ThemeEntityDao,
    private val factory: ThemeEntityFactory,
    private val mapEntityDao: MapEntityDao,
    private val styleEntityRepository: StyleEntityRepository
) : ThemeEntityRepository {

    private suspend fun loadTemplateLocalIdsByRemoteIds(): Map<RemoteId, LocalId<ThemeEntity>> {
        return dao.loadTemplateIds()
            .associate { it.remoteId to it.localId }
    }

    // Inserts new templates, updates known ones, deletes the ones missing from the response
    // and then syncs the styles of the persisted themes.
    override suspend fun syncWithResponse(list: List<Theme>) {
        val newIds = list.map { it.id }

        val existingIdsMap = loadTemplateLocalIdsByRemoteIds()
        // Entries whose remote id is null are skipped, so those stored templates are neither
        // updated nor deleted.
        val existingIds = existingIdsMap.mapNotNull { it.key }

        // Example: remote ids [a, b] against stored [b, c] give insert [a], update [b], delete
        // [c].
        val insertIds = newIds - existingIds
        val updateIds = newIds intersect existingIds
        val deleteIds = existingIds - newIds

        val entities = list.mapNotNull { item ->
            when (item.id) {
                in insertIds -> factory.from(item)
                in updateIds -> factory.from(item, existingIdsMap[item.id])
                else -> null
            }
        }

        val deleteList = deleteIds.mapNotNull { existingIdsMap[it] }

        val result = dao.persist(entities, deleteList)

        // Each local id comes from the persist result, and first throws if no row matches, so
        // persist must return every inserted and updated entity.
        val styleWithTheme = (insertIds union updateIds).associate { remoteId ->
            val localId = result.first { it.remoteId == remoteId }.localId
            localId to list.first { it.id == remoteId }
        }

        styleEntityRepository.updateStyles(styleWithTheme)
    }

    override fun observeTemplates(): Flow<List<ThemeEntity>> {
        return dao.observerTemplates()
    }

    override suspend fun update(theme: Theme): ThemeEntity {
        val localId = dao.findIdBy(theme.id)
        val entity = factory.from(theme, localId)
        return dao.insertOrUpdate(entity)
    }

    override suspend fun deleteIfNeeded(remoteId: RemoteId?, localId: LocalId<ThemeEntity>) {
        if (remoteId == null) {
            return
        }
        dao.findWithRemoteId(remoteId)?.let { localTheme ->
            if (localTheme.isTemplate || localTheme.localId == localId) {
                return
            }
            // A theme still referenced by a map is kept.
            if (mapEntityDao.existsWithLocalThemeId(localTheme.localId)) {
                return
            }
            dao.delete(localTheme)
        }
    }
}
