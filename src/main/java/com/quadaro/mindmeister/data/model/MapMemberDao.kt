/*
 * Room queries over MapMember rows: lookup by server id, by local map id or all rows, deletion by
 * local id, and a Flow that re-emits a map's members whenever the table changes.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MapMemberDao : BaseDao<MapMember> {
    /**
     * Gives null when no row has this server id.
     */
    @Query("SELECT * FROM MapMember WHERE onlineId = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): MapMember?

    @Query("SELECT * FROM MapMember WHERE mapID = :mapId")
    abstract fun allWithMapId(mapId: Long): List<MapMember>

    @Query("SELECT * FROM MapMember ")
    abstract fun all(): List<MapMember>

    @Query("DELETE FROM MapMember WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    @Query("SELECT * FROM MapMember WHERE mapID = :localMapId")
    abstract fun getCollaboratorsFlow(localMapId: Long): Flow<List<MapMember>>

    override fun insertOrUpdate(obj: MapMember): Long = super.insertOrUpdate(obj)
}
