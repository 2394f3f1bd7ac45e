/*
 * Room queries for map rows keyed by localId, as one-shot suspend calls or as Flows that emit
 * again whenever the MapEntity table changes, plus a check for theme use and a partial revision
 * update.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.MapEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MapEntityDao : BaseDao<MapEntity>() {
    @Query("SELECT * from MapEntity WHERE localId =:localMapId")
    abstract fun getMapEntitiesFlow(localMapId: Long): Flow<MapEntities>

    @Query("SELECT * from MapEntity WHERE localId =:localId")
    abstract fun findWithLocalIdFlow(localId: Long): Flow<MapEntity>

    @Query("SELECT * from MapEntity WHERE localId =:localId")
    abstract suspend fun findWithLocalId(localId: Long): MapEntity

    @Transaction
    @Query("SELECT * from MapEntity WHERE localId =:localId")
    abstract suspend fun findEntitiesWithLocalId(localId: Long): MapEntities

    /**
     * EXISTS gives 0 or 1, which Room maps to the Boolean: true as soon as any map row still
     * refers to the theme.
     */
    @Query("SELECT EXISTS(SELECT * from MapEntity WHERE localThemeId =:localThemeId)")
    abstract suspend fun existsWithLocalThemeId(localThemeId: Long): Boolean

    // Partial update of the map row identified by the update's localId
    @Update(entity = MapEntity::class)
    abstract suspend fun updateRevision(revisionUpdate: RevisionUpdate)

}
