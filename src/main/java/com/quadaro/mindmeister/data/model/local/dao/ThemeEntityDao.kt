/*
 * Declares the queries on panda_theme: lookups of one theme by local or remote id, and three reads
 * of rows whose is_template flag is 1. The template reads return the ids with revision, the full
 * entities, or a Flow.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.ThemeEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityIds
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ThemeEntityDao : BaseDao<ThemeEntity>() {
    @Query("SELECT * FROM `panda_theme` WHERE local_id = :localId")
    abstract suspend fun findByLocal(localId: Long): ThemeEntity?

    @Query("SELECT * FROM `panda_theme` WHERE remote_id = :remoteId")
    abstract suspend fun findWithRemoteId(remoteId: Long): ThemeEntity?

    @Query("SELECT local_id FROM `panda_theme` WHERE remote_id = :remoteId")
    abstract suspend fun findIdBy(remoteId: Long): Long?

    @Query("SELECT local_id,remote_id,revision FROM `panda_theme` WHERE is_template = 1")
    abstract suspend fun loadTemplateIds(): List<ThemeEntityIds>

    /**
     * Not a suspend function, unlike the lookups above, so it runs its query on the calling thread
     * and blocks it.
     */
    @Query("SELECT * FROM `panda_theme` WHERE is_template = 1")
    abstract fun findTemplates(): List<ThemeEntity>

    /**
     * Room re-runs this query and emits a new list whenever panda_theme changes.
     */
    @Query("SELECT * FROM `panda_theme` WHERE is_template = 1")
    abstract fun observerTemplates(): Flow<List<ThemeEntity>>
}
