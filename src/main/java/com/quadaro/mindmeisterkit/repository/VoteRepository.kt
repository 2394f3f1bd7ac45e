package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Vote

/** The votes on the nodes of the kit's classic maps: one vote per user and node. */
interface VoteRepository {

    fun findById(id: Long): Vote?

    /** The vote of the user with this online id on the node with this online id. */
    fun findByOnlineID(nodeOnlineId: Long, userOnlineId: Long): Vote?

    fun findByNodeId(nodeId: Long): List<Vote>

    /** Inserts or updates the vote; returns its local id. */
    fun save(vote: Vote): Long

    fun update(vote: Vote)

    fun delete(id: Long)
}
