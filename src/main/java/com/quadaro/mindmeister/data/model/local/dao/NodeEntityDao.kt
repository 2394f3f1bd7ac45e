/*
 * Declares the queries on panda_node, and Room builds the implementation from these annotations.
 * Lookups are keyed by map, local id, remote id or parent id. Some return lists or single rows,
 * and others return Flows that emit again when the table changes.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import kotlinx.coroutines.flow.Flow

@Dao
public abstract class NodeEntityDao : BaseDao<NodeEntity>() {
  /**
   * Runs the same query as allWithLocalMapId, but blocks the calling thread instead of suspending.
   */
  @Query(value = "SELECT * FROM panda_node WHERE local_map_id = :localMapId")
  public abstract fun findAllBy(localMapId: Long): List<NodeEntity>

  @Query(value = "SELECT * FROM panda_node WHERE local_map_id = :localMapId")
  public abstract suspend fun allWithLocalMapId(localMapId: Long): List<NodeEntity>

  /**
   * When several rows share this remote id, only one of them is returned.
   */
  @Query(value = "SELECT * FROM panda_node WHERE remote_id = :remoteId")
  public abstract suspend fun findWithRemoteId(remoteId: Long): NodeEntity?

  @Query(value = "SELECT * FROM panda_node WHERE local_id = :localId")
  public abstract suspend fun findWithLocalId(localId: Long): NodeEntity?

  @Query(value = "SELECT * FROM panda_node WHERE local_id = :localId")
  public abstract fun observeWithLocalId(localId: Long): Flow<NodeEntity?>

  @Transaction
  @Query(value = "SELECT * FROM panda_node WHERE local_id = :localId")
  public abstract fun findEntitiesFor(localId: Long): NodeEntities?

  @Transaction
  @Query(value = "SELECT * FROM panda_node WHERE local_id = :localId")
  public abstract fun observeEntitiesWithLocalIdFlow(localId: Long): Flow<NodeEntities?>

  /**
   * Returns the node of the map that has no parent.
   */
  @Query(value = "SELECT * FROM panda_node WHERE local_map_id = :localMapId AND local_parent_id IS NULL")
  public abstract suspend fun findRootNode(localMapId: Long): NodeEntity?

  @Query(value = "DELETE FROM panda_node WHERE local_map_id = :localMapId")
  public abstract suspend fun deleteBy(localMapId: Long): Unit

  /**
   * Returns only direct children of the given node, not grandchildren.
   */
  @Query(value = "SELECT * FROM panda_node WHERE local_parent_id = :localParentId")
  public abstract suspend fun findChildrenWithLocalId(localParentId: Long): List<NodeEntity>
}
