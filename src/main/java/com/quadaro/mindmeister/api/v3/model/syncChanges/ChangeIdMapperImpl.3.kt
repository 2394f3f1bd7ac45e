package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.NodeData

class ChangeIdMapperImpl : ChangeIdMapper {

    /**
     * Only the change's own node id is mapped here; parent ids inside the data are left as they
     * are.
     */
    private suspend fun Change<*>.toRemoteNodeId(): Change<*> {
        val remoteNodeId = getNodeRemoteId(nodeId)
        return updateNodeId(remoteNodeId)
    }

    // Replaces the parent ids in the node data of the change with their remote ids.
    private suspend fun Change<NodeData>.toRemoteNodeIds(): Change<NodeData> = when (this) {
        is AddChange -> {
            val data = newData
            val parentId = data.parentId
            if (parentId != null) {
                val parentRemoteId = getNodeRemoteId(parentId)
                copy(newData = data.copy(parentId = parentRemoteId))
            } else {
                copy(newData = data)
            }
        }
        is EditChange -> {
            val data = newData
            val parentId = data.parentId
            val newParentData =
                if (parentId != null) data.copy(parentId = getNodeRemoteId(parentId)) else data

            // An edit can move a node, so the old and new parent ids are mapped separately and
            // both sides end up as remote ids.
            val oldParentId = oldData.parentId
            val oldParentData =
                if (oldParentId != null) {
                    oldData.copy(parentId = getNodeRemoteId(oldParentId))
                } else {
                    oldData
                }
            copy(newData = newParentData, oldData = oldParentData)
        }
        is DeleteChange -> {
            // A delete carries only old data, so only the old parent id is mapped.
            val parentId = oldData.parentId
            if (parentId != null) {
                val parentRemoteId = getNodeRemoteId(parentId)
                copy(oldData = oldData.copy(parentId = parentRemoteId))
            } else {
                copy(oldData = oldData)
            }
        }
    }

    /**
     * Edits transform both new and old data with the same operation; adds touch only new data and
     * deletes only old data.
     */
    private suspend inline fun <T : Change.Data> Change<T>.updateData(
        transform: suspend (T, Change.Operation) -> T
    ): Change<T> = when (this) {
        is AddChange -> copy(newData = transform(newData, operation))
        is EditChange -> copy(newData = transform(newData, operation), oldData = transform(oldData, operation))
        is DeleteChange -> copy(oldData = transform(oldData, operation))
    }
}
