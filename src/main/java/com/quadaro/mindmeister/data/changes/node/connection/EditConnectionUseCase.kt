package com.quadaro.mindmeister.data.changes.node.connection

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.local.ChangeEntity

/**
 * User cases to draw Connection between nodes.
 */
interface EditConnectionUseCase {
    /************
     * ADD      *
     ************/
    /**
     * Adds a new connection. If there is already a connection with the same [ConnectionId], this operation is ignored.
     * Otherwise, a new [ConnectionData] is created. Returns whether a connection was added or not.
     *
     * @param mapId The ID of the map to which the connection belongs
     * @param connectionId The ID of the connection to be added
     * @param fromPosition The side of the origin node where the connection should start
     * @param toPosition The side of the destination node where the connection should end
     *
     * @return Whether a connection was added or not
     */
    suspend fun add(
        mapId: Long,
        connectionId: ConnectionId,
        fromPosition: ConnectionPosition,
        toPosition: ConnectionPosition,
    ): Boolean

    /************
     * DELETE   *
     ************/
    suspend fun delete(mapId: Long, connectionId: ConnectionId)

    /**
     * This will remove the connections attached to a node
     * during the move if the node is not in the same parent.
     */
    suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>)

    /************
     * LABEL    *
     ************/
    /**
     * Edits the Label of the Connection
     */
    suspend fun editLabel(mapId: Long, connectionId: ConnectionId, text: String)

    /************
     * POSITION *
     ************/
    /**
     * It change the ConnectionId of a connection to move the position anchor in the Node
     *
     * @return true if valid
     */
    suspend fun editConnectionPosition(
        mapId: Long,
        oldConnectionId: ConnectionId,
        newConnectionId: ConnectionId,
        fromPosition: ConnectionPosition,
        toPosition: ConnectionPosition,
    ): Boolean

    /**
     * Sets the connection's control point. In ConnectionData the control point is held as x and y,
     * read from controlPointX and controlPointY of the stored connection. Unlike add and
     * editConnectionPosition, this returns nothing, so the caller gets no result telling whether
     * the edit was applied.
     */
    suspend fun editConnectionControlPoint(mapId: Long, connectionId: ConnectionId, point: Point)
}
