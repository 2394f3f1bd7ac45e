/*
 * Room access to nodes. It offers lookups by id, parent or map, and a flow that walks from a node
 * up through its ancestors. Children are found through parentNodeId, and the ancestor walk follows
 * the same column upward.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntities
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class NodeEntityDao : BaseDao<NodeEntity>() {
    @Query("SELECT * FROM NodeEntity where localId = :localId")
    abstract suspend fun findWithLocalId(localId: Long): NodeEntity?

    @Query("SELECT * FROM NodeEntity where localId = :localId")
    abstract fun observeWithLocalId(localId: Long): Flow<NodeEntity?>

    /**
     * Returns the direct children only, meaning nodes whose parentNodeId equals the given id. A
     * node with no children gives an empty list.
     */
    @Query("SELECT * FROM NodeEntity where parentNodeId = :localParentId")
    abstract suspend fun findChildrenWithLocalId(localParentId: Long): List<NodeEntity>

    @Query("SELECT * FROM NodeEntity where localMapId = :localMapId")
    abstract suspend fun allWithLocalMapId(localMapId: Long): List<NodeEntity>

    /**
     * The walk starts at the node with positon 1 and adds its parent at positon 2, and so on.
     * Example: node 9 (parent 4), node 4 (parent 1), node 1 (null parent) give rows 9/1, 4/2, 1/3,
     * and the walk stops because no node has a null localId. The name column carries
     * shortDescription.
     */
    @Query(
        """
        WITH RECURSIVE
            parents(nodeId, positon, parentId, name) as (
                SELECT localId, 1, parentNodeId, shortDescription FROM NodeEntity WHERE localId = :localId
				UNION ALL
                SELECT nodeEntity.localId, parents.positon + 1, nodeEntity.parentNodeId, nodeEntity.shortDescription
                FROM NodeEntity as nodeEntity
                INNER JOIN parents ON nodeEntity.localId = parents.parentId
            )
        SELECT *
        FROM parents;
        """
    )
    abstract fun observeEntitiesWithLocalIdFlow(localId: Long): Flow<NodeEntities>
}
