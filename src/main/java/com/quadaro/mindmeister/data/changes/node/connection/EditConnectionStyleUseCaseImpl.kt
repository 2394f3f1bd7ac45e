/*
 * Records connection style edits as changes. Each public edit funnels into editStyle, which loads
 * the connection and its origin node and snapshots the connection's current fields through
 * generateOldData. The caller's lambda then derives a modified copy, and both versions go with the
 * node's map and remote ids to the inherited addChange. No state is kept between calls.
 */
package com.quadaro.mindmeister.data.changes.node.connection

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository

internal class EditConnectionStyleUseCaseImpl(
    private val connectionEntityRepository: ConnectionRepository,
    private val nodeEntityRepository: NodeRepository,
    private val userProfileRepository: UserProfileRepository,
    changeRepository: RevisionRepository,
) : EditChangeUseCase(changeRepository), EditConnectionStyleUseCase {

    /**
     * createNewData receives the snapshot and must return the edited copy. Because ConnectionData
     * is immutable, the snapshot stays intact and serves as oldData.
     */
    private suspend fun editStyle(
        connectionId: ConnectionId,
        createNewData: (ConnectionData) -> ConnectionData
    ) {
        // Throws IllegalStateException when no connection has this local id. In that case no
        // change is recorded.
        val connectionEntity = checkNotNull(
            value = connectionEntityRepository.findByLocalId(id = connectionId.id),
            lazyMessage = { "Connection not found" }
        )
        // The change is attached to the origin node named by connectionId.from. That node's map id
        // and remote id determine where the change is added.
        val nodeEntity = nodeEntityRepository.getByLocalId(localId = connectionId.from)
        val oldData = generateOldData(connectionEntity = connectionEntity)
        val newData = createNewData(oldData)
        // The user profile is refreshed on every edit to obtain the id of the editing user.
        addChange(
            mapId = nodeEntity.localMapId,
            remoteId = nodeEntity.remoteId,
            change = EditChange(
                nodeId = nodeEntity.localId,
                entity = Change.Entity.Connection,
                userId = userProfileRepository.refreshUserProfile().id,
                newData = newData,
                oldData = oldData,
            )
        )
    }

    /**
     * Maps the entity's column names onto ConnectionData: lineColor becomes color, and
     * controlPointX and controlPointY become x and y.
     */
    private fun generateOldData(connectionEntity: ConnectionEntity) = ConnectionData(
        id = connectionEntity.localId,
        fromId = connectionEntity.fromNodeId,
        toId = connectionEntity.toNodeId,
        color = connectionEntity.lineColor,
        label = connectionEntity.label,
        fromPosition = connectionEntity.fromPosition,
        toPosition = connectionEntity.toPosition,
        fromEndingType = connectionEntity.fromEndingType,
        toEndingType = connectionEntity.toEndingType,
        lineStyle = connectionEntity.lineStyle,
        lineType = connectionEntity.lineType,
        x = connectionEntity.controlPointX,
        y = connectionEntity.controlPointY,
    )

    /*********
     * COLOR *
     *********/
    override suspend fun editColor(connectionId: ConnectionId, hexColor: HexColor) {
        editStyle(connectionId) { it.copy(color = hexColor) }
    }

    /*************
     * DIRECTION *
     *************/
    override suspend fun editDirection(connectionId: ConnectionId) {
        // Both values are read from the old snapshot, so a single copy swaps them. For example,
        // NONE at the origin and ARROW at the destination become ARROW and NONE.
        editStyle(connectionId) {
            it.copy(
                fromEndingType = it.toEndingType,
                toEndingType = it.fromEndingType
            )
        }
    }

    /**************
     * ENDING END *
     **************/
    override suspend fun editEndingType(
        connectionId: ConnectionId,
        isStartType: Boolean,
        endingType: ConnectionEndingType
    ) {
        // Only one end changes per call; the other end keeps its old ending type.
        editStyle(connectionId) {
            if (isStartType) it.copy(fromEndingType = endingType) else it.copy(toEndingType = endingType)
        }
    }

    /** LINE STYLE **/
    override suspend fun editLineStyle(connectionId: ConnectionId, lineStyle: LineStyle) {
        editStyle(connectionId) { it.copy(lineStyle = lineStyle) }
    }

    /** LINE TYPE **/
    override suspend fun editLineType(connectionId: ConnectionId, lineType: LineType) {
        editStyle(connectionId) { it.copy(lineType = lineType) }
    }
}
