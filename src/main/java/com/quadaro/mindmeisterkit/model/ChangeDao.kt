/*
 * Room data-access object for the `change` table. It reads changes by map, node, type or id list,
 * and deletes them one at a time, per map or all at once. Most list queries sort by ascending id.
 * The executed-but-not-committed queries select rows whose executed flag is 1 and committed flag
 * is 0.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class ChangeDao : BaseDao<Change> {
    /**
     * The plain list has no filter. allExecutedAndNotCommitted is the one list query here without
     * an ORDER BY, so its row order is not fixed.
     */
    @Query("SELECT * FROM `change` ORDER BY id ASC")
    abstract fun all(): MutableList<Change?>?

    @Query("SELECT * FROM `change` WHERE executed = 1 AND committed = 0")
    abstract fun allExecutedAndNotCommitted(): MutableList<Change?>?

    @Query("SELECT * FROM `change` WHERE executed = 1 AND committed = 0 AND mapID = :mindMapId ORDER BY id ASC")
    abstract fun allExecutedAndNotCommittedWithMindMapId(mindMapId: Long): MutableList<Change?>?

    @Query("SELECT * FROM `change` WHERE id IN (:ids)")
    abstract fun all(ids: MutableList<Long?>?): MutableList<Change?>?

    @Query("SELECT * FROM `change` WHERE mapID = :mindMapId ORDER BY id ASC")
    abstract fun allWithMindMapId(mindMapId: Long): MutableList<Change?>?

    @Query("SELECT * FROM `change` WHERE nodeID = :nodeId ORDER BY id ASC")
    abstract fun allWithNodeId(nodeId: Long): MutableList<Change?>?

    @Query("SELECT * FROM `change` WHERE type = :type ORDER BY id ASC")
    abstract fun allWithType(type: String?): MutableList<Change?>?

    @Query("DELETE FROM `change` WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM `change` WHERE id = :id")
    abstract fun findWithId(id: Long): Change?

    @Query("DELETE FROM `change`")
    abstract fun deleteAll()

    /**
     * Removes every change of the map whatever its executed or committed flags.
     */
    @Query("DELETE FROM `change` WHERE mapID = :mapID")
    abstract fun deleteWithMapId(mapID: Long)
}
