/*
 * Helpers that apply layouter edits to lists of node and connection entities and return the
 * resulting list. Node helpers match entries by localId to add a new node, swap in updated
 * siblings or change a title. Connection helpers go through replaceConnection, which finds a
 * connection by its from and to node ids and replaces it with an edited copy.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.contains
import com.quadaro.mindmeister.data.model.local.get

/**
 * When an entity with the same localId is already present, the list comes back unchanged, so
 * applying the same edit twice adds no duplicate.
 */
fun List<NodeEntities>.addNodeIfMissing(match: LayouterEdit.NewNode): List<NodeEntities> = if (contains(match.nodeEntities.localId)) {
    this
} else {
    this + match.nodeEntities
}

/**
 * Both ids must match in the same direction, so a connection stored from B to A is not changed by
 * an id from A to B.
 */
private fun List<ConnectionEntity>.replaceConnection(
    connectionId: ConnectionId,
    transform: ConnectionEntity.() -> ConnectionEntity,
): List<ConnectionEntity> = map { connection ->
    if (connectionId.from == connection.fromNodeId && connectionId.to == connection.toNodeId) {
        connection.transform()
    } else {
        connection
    }
}

/**
 * Entities with no entry in updatedSiblings pass through unchanged, and siblings that are not
 * already in the list are never added.
 */
fun List<NodeEntities>.refreshNodeEntities(match: LayouterEdit.NewNode): List<NodeEntities> = map { nodeEntities ->
    val siblingOfNewNode = match.updatedSiblings.get(nodeEntities.localId)
    if (siblingOfNewNode != null) {
        siblingOfNewNode
    } else {
        nodeEntities
    }
}

/**
 * toLong truncates toward zero, so a point at 12.9 and -3.7 is stored as 12 and -3.
 */
fun List<ConnectionEntity>.mapConnectionPositions(match: LayouterEdit.EditConnectionControlPoint): List<ConnectionEntity> = replaceConnection(match.connectionId) {
    copy(
        controlPointX = match.point.x.toLong(),
        controlPointY = match.point.y.toLong(),
    )
}

fun List<ConnectionEntity>.mapConnectionStyles(match: LayouterEdit.EditConnectionLabel): List<ConnectionEntity> = replaceConnection(match.connectionId) {
    copy(
        label = match.label,
    )
}

/**
 * A null text leaves every node unchanged.
 */
fun List<NodeEntities>.applyNodeTitles(match: LayouterEdit.EditTitle): List<NodeEntities> = map { nodeEntities ->
    if (match.localId == nodeEntities.localId && match.text != null) {
        nodeEntities.updateTitle(match.text)
    } else {
        nodeEntities
    }
}
