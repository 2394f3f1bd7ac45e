/*
 * Records edits to mind-map connections as change objects instead of writing the connection store
 * directly. Each operation loads a connection, copies its fields into a ConnectionData snapshot
 * and builds an EditChange, DeleteChange or AddChange from that snapshot. Each change is stamped
 * with the user id from a freshly refreshed profile and passed to the inherited addChange.
 * Position and add checks report rejection with false, while the other operations throw when the
 * connection is missing.
 */
package com.quadaro.mindmeister.data.changes.node.connection

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource

/**
 * changeRepository goes only to the EditChangeUseCase superclass. The other repositories are read
 * here to find connections, nodes and the current user, and localIdGenerator supplies ids for new
 * connections.
 */
class EditConnectionUseCaseImpl(
    changeRepository: RevisionRepository,
    private val repository: ConnectionRepository,
    private val nodeRepository: NodeRepository,
    private val userProfileRepository: UserProfileRepository,
    private val localIdGenerator: LongSource
) : EditChangeUseCase(changeRepository),
    EditConnectionUseCase {

    /**
     * Copies every editable field, with the control point going into x and y. Because the snapshot
     * is complete, each copy() below changes only the fields of that operation, and oldData keeps
     * the values from before the edit.
     */
    private fun ConnectionEntity.generateOldData() =
        ConnectionData(
            id = localId,
            fromId = fromNodeId,
            toId = toNodeId,
            color = lineColor,
            label = label,
            fromPosition = fromPosition,
            toPosition = toPosition,
            fromEndingType = fromEndingType,
            toEndingType = toEndingType,
            lineStyle = lineStyle,
            lineType = lineType,
            x = controlPointX,
            y = controlPointY
        )

    override suspend fun editConnectionControlPoint(mapId: Long, connectionId: ConnectionId, point: Point) {
        // error() throws IllegalStateException when no connection has this local id, so callers
        // must pass a connection that exists.
        val connectionEntity =
            repository.findByLocalId(connectionId.id) ?: error("Connection not found")
        val old = connectionEntity.generateOldData()

        // toLong() truncates toward zero, so a point of (12.9, -3.7) is stored as x = 12, y = -3.
        val change = EditChange(
            nodeId = connectionId.from,
            entity = Change.Entity.Connection,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = old.copy(
                x = point.x.toLong(),
                y = point.y.toLong()
            ),
            oldData = old
        )
        addChange(mapId, change)
    }

    override suspend fun editConnectionPosition(
        mapId: Long,
        oldConnectionId: ConnectionId,
        newConnectionId: ConnectionId,
        fromPosition: ConnectionPosition,
        toPosition: ConnectionPosition
    ): Boolean {
        val connectionEntity =
            repository.findByLocalId(oldConnectionId.id) ?: return false

        // A lookup runs only when the endpoints change. It rejects the move if another connection
        // already joins the new pair. Moving only the anchor positions on the same pair skips the
        // lookup and always proceeds.
        if (oldConnectionId != newConnectionId && repository.findByConnectionId(newConnectionId) != null) {
            return false
        }

        val old = connectionEntity.generateOldData()

        // The change is keyed to the new from-node, not the old one. Both endpoint ids are swapped
        // while every other field comes from the snapshot.
        val change = EditChange(
            nodeId = newConnectionId.from,
            entity = Change.Entity.Connection,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = old.copy(
                toId = newConnectionId.to,
                fromId = newConnectionId.from,
                fromPosition = fromPosition,
                toPosition = toPosition
            ),
            oldData = old
        )
        addChange(mapId, change)
        return true
    }

    override suspend fun editLabel(mapId: Long, connectionId: ConnectionId, text: String) {
        val connectionEntity =
            repository.findByLocalId(connectionId.id) ?: error("Connection not found")
        val old = connectionEntity.generateOldData()

        // The label is trimmed, so "  Idea " is stored as "Idea".
        val change = EditChange(
            nodeId = connectionId.from,
            entity = Change.Entity.Connection,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = old.copy(
                label = text?.trim()
            ),
            oldData = old
        )
        addChange(mapId, change)
    }

    override suspend fun delete(mapId: Long, connectionId: ConnectionId) {
        val connectionEntity =
            repository.findByLocalId(connectionId.id) ?: error("Connection not found")
        val old = connectionEntity.generateOldData()

        val change = DeleteChange(
            nodeId = connectionId.from,
            entity = Change.Entity.Connection,
            userId = userProfileRepository.refreshUserProfile().id,
            oldData = old
        )
        // Unlike the other operations, this passes the connection's remoteId to addChange.
        addChange(mapId, change, connectionEntity.remoteId)
    }

    /**
     * Builds one DeleteChange for each connection returned and adds it to the caller's sideEffects
     * list with a null third argument. An empty result adds nothing. The profile is refreshed once
     * per connection.
     */
    override suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>) {
        val nodeEntity = nodeRepository.getByLocalId(nodeId)
        val connectionList = repository.findAllByMapId(nodeId)
        connectionList.forEach {
            val change = DeleteChange(
                nodeId = nodeEntity.localId,
                entity = Change.Entity.Connection,
                userId = userProfileRepository.refreshUserProfile().id,
                oldData = it.generateOldData()
            )
            addChange(nodeEntity.localMapId, change, null, sideEffects)
        }
    }

    override suspend fun add(
        mapId: Long,
        connectionId: ConnectionId,
        fromPosition: ConnectionPosition,
        toPosition: ConnectionPosition
    ): Boolean {
        // Rejects a connection whose endpoint pair already exists, before any local id is drawn.
        if (repository.findByConnectionId(connectionId) != null) {
            return false
        }
        // A fresh local id is taken only after the duplicate check passes. Fields not set in
        // ConnectionData below keep their default values.
        val localId = localIdGenerator.get()
        val change = AddChange(
            nodeId = connectionId.from,
            entity = Change.Entity.Connection,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = ConnectionData(
                id = localId,
                fromId = connectionId.from,
                toId = connectionId.to,
                fromPosition = fromPosition,
                toPosition = toPosition
            )
        )
        addChange(mapId, change)
        return true
    }
}
