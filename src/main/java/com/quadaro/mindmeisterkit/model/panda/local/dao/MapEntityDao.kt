/*
 * Room access to maps. It translates between local and remote ids, looks up single rows, and walks
 * parentNodeId links upward through recursive queries. The flow and suspend forms of the same
 * query differ only in whether the caller gets updates or a single read.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.MapEntities
import com.quadaro.mindmeisterkit.model.panda.local.MapEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MapEntityDao : BaseDao<MapEntity>() {
    /**
     * Resolves a remoteId to the localId of the same row.
     */
    @Query("SELECT localId FROM MapEntity where remoteId = :remoteId")
    abstract suspend fun getLocalIdBy(remoteId: Long): Long

    /**
     * Does the reverse lookup, from a localId to that row's remoteId.
     */
    @Query("SELECT remoteId FROM MapEntity where localId = :localId")
    abstract suspend fun findRemoteIdWithLocalId(localId: Long): Long

    /**
     * A nullable return type lets Room yield null when no row has this local id.
     */
    @Query("SELECT localId as nodeId, parentNodeId, name 'FROM_reverse' FROM MapEntity where localId = :localId")
    abstract suspend fun findWithLocalId(localId: Long): MapEntity?

    @Query("SELECT localId as nodeId, parentNodeId, name 'FROM_reverse' FROM MapEntity where localId = :localId")
    abstract fun findWithLocalIdFlow(localId: Long): Flow<MapEntity?>

    /**
     * As with the local-id lookup, no matching remote id gives null.
     */
    @Query("SELECT localId as nodeId, parentNodeId, name 'FROM_reverse' FROM MapEntity where remoteId = :remoteId")
    abstract suspend fun findWithRemoteId(remoteId: Long): MapEntity?

    @Query("SELECT localId as nodeId, parentNodeId, name 'FROM_reverse' FROM MapEntity where remoteId = :remoteId")
    abstract suspend fun findMapEntitiesWithRemoteId(remoteId: Long): MapEntities?

    @Query(
        """
        WITH RECURSIVE
            parents(localId) as (
                SELECT localId FROM MapEntity WHERE localId = :localId
                        UNION ALL
                SELECT nodeEntity.parentNodeId
                FROM MapEntity as nodeEntity
                INNER JOIN parents ON nodeEntity.localId = parents.localId
            )
        SELECT *
        FROM parents;
        """
    )
    /**
     * Starts at the row with this localId and repeatedly emits the parentNodeId of the row last
     * emitted. Example: map 5 with parent 3, where 3 has a null parent, yields 5, 3, then null,
     * and the walk stops there because no localId equals null.
     */
    abstract suspend fun findEntitiesWithLocalId(localId: Long): MapEntities?

    @Query(
        """
        WITH RECURSIVE
            parents(localId) as (
                SELECT localId FROM MapEntity WHERE remoteId = :remoteMapId
                        UNION ALL
                SELECT nodeEntity.parentNodeId
                FROM MapEntity as nodeEntity
                INNER JOIN parents ON nodeEntity.localId = parents.localId
            )
        SELECT *
        FROM parents;
        """
    )
    /**
     * Runs the same upward walk as findEntitiesWithLocalId, but starts from the row with this
     * remote id. The flow re-runs the query whenever the MapEntity table changes.
     */
    abstract fun getMapEntitiesFlow(remoteMapId: Long): Flow<MapEntities>

    @Query(
        """
        WITH RECURSIVE
            parents(localId) as (
                SELECT localId FROM MapEntity WHERE remoteId = :remoteId
                        UNION ALL
                SELECT nodeEntity.parentNodeId
                FROM MapEntity as nodeEntity
                INNER JOIN parents ON nodeEntity.localId = parents.localId
            )
        SELECT *
        FROM parents;
        """
    )
    /**
     * A one-shot suspend form of the remote-id walk.
     */
    abstract suspend fun findEntitiesWithRemoteId(remoteId: Long): MapEntities?

    @Query(
        """
        SELECT CASE WHEN  EXISTS (
            SELECT localId FROM MapEntity WHERE localThemeId =:localThemeId
        )
        THEN CAST(1 AS BIT)
        ELSE CAST(0 AS BIT) END
        """
    )
    /**
     * The CASE yields 1 when at least one map references the theme and 0 otherwise, and Room reads
     * that as true or false.
     */
    abstract suspend fun existsWithLocalThemeId(localThemeId: Long): Boolean
}
