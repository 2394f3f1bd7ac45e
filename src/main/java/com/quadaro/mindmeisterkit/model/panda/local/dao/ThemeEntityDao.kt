/*
 * Room access to themes: lookups by remote id, a stream and an id list of template themes, and a
 * batch persist.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntity
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntityIds
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ThemeEntityDao : BaseDao<ThemeEntity>() {
    @Query("SELECT * FROM ThemeEntity where remoteId = :remoteId")
    abstract suspend fun findWithRemoteId(remoteId: Long): ThemeEntity?

    @Query("SELECT localId FROM ThemeEntity where remoteId = :remoteId")
    abstract suspend fun findIdBy(remoteId: Long): Long?

    @Query("delete from ThemeEntity where localId = :localId")
    abstract fun deleteBy(localId: Long)

    @Query("SELECT * from ThemeEntity where isTemplate = 1")
    abstract fun observerTemplates(): Flow<List<ThemeEntity>>

    @Query("SELECT localId, remoteId from ThemeEntity where isTemplate = 1")
    abstract suspend fun loadTemplateIds(): List<ThemeEntityIds>

    @Transaction
    open suspend fun persist(entitiesToPersist: List<ThemeEntity>, idsToDelete: List<Long>): List<ThemeEntity> {
        val result = insertOrUpdate(entitiesToPersist)

        // Deletion runs after the upserts, so an id that is both persisted and listed for deletion
        // ends up deleted.
        idsToDelete.forEach { deleteBy(it) }

        return result
    }
}
