/*
 * Room queries on node_votes. find looks up a vote by onlineNodeID and userID, the values
 * Vote.create copies from VoteData.ideaId and userId. allWithNodeId instead filters on the local
 * nodeID.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class VoteDao : BaseDao<Vote> {
    @Query("SELECT * FROM node_votes")
    abstract fun all(): List<Vote>

    @Query("SELECT * FROM node_votes WHERE nodeID = (:nodeId)")
    abstract fun allWithNodeId(nodeId: Long): List<Vote>

    @Query("SELECT * FROM node_votes WHERE id = (:id) LIMIT 1")
    abstract fun findWithId(id: Long): Vote?

    @Query("SELECT * FROM node_votes WHERE onlineNodeID = (:nodeOnlineId) AND userID = (:userOnlineId) LIMIT 1")
    abstract fun find(nodeOnlineId: Long, userOnlineId: Long): Vote?

    @Query("DELETE FROM node_votes WHERE id = (:id)")
    abstract fun deleteWithId(id: Long)
}
