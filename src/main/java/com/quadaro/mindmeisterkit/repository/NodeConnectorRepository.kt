package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.NodeConnector

/** The connections between nodes of the kit's classic maps. */
interface NodeConnectorRepository {

    /** The connector from the node with the first id to the node with the second. */
    fun findConnector(fromId: Long, toId: Long): NodeConnector?

    /** Inserts or updates the connector; returns its local id. */
    fun save(nodeConnector: NodeConnector): Long

    fun delete(nodeConnector: NodeConnector)
}
