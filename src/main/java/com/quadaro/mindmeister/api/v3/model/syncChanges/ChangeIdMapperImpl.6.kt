package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.repository.ConnectionRepository

class ChangeIdMapperImpl(
    private val connectionEntityRepository: ConnectionRepository
) : ChangeIdMapper {

    // Maps the ids of a connection change (add, edit or delete) and of its two end nodes to local ids.
    private suspend fun Change<ConnectionData>.toLocalIds(): Change<ConnectionData> {
        // With no else branch this when is exhaustive, so these three change kinds are all it
        // handles; each rewrites only the data it carries.
        return when (val change = this) {
            is AddChange -> {
                // When the repository finds no connection, the id passes through unchanged; the
                // end node ids have no such fallback and always take the looked-up node's localId.
                val newData = change.newData.copy(
                    id = connectionEntityRepository.findByLocalId(change.newData.id)?.localId ?: change.newData.id,
                    toId = getNodeByRemote(change.newData.toId).localId,
                    fromId = getNodeByRemote(change.newData.fromId).localId
                )

                // copy keeps every other field of the change as it was.
                change.copy(newData = newData)
            }
            is EditChange -> {
                val newData = change.newData.copy(
                    id = connectionEntityRepository.findByLocalId(change.newData.id)?.localId ?: change.newData.id,
                    toId = getNodeByRemote(change.newData.toId).localId,
                    fromId = getNodeByRemote(change.newData.fromId).localId
                )

                // Old data is looked up on its own, so its end nodes may map to different local
                // ids than the new data's.
                val oldData = change.oldData.copy(
                    id = connectionEntityRepository.findByLocalId(change.oldData.id)?.localId ?: change.oldData.id,
                    toId = getNodeByRemote(change.oldData.toId).localId,
                    fromId = getNodeByRemote(change.oldData.fromId).localId
                )

                change.copy(newData = newData, oldData = oldData)
            }
            is DeleteChange -> {
                val oldData = change.oldData.copy(
                    id = connectionEntityRepository.findByLocalId(change.oldData.id)?.localId ?: change.oldData.id,
                    toId = getNodeByRemote(change.oldData.toId).localId,
                    fromId = getNodeByRemote(change.oldData.fromId).localId
                )

                change.copy(oldData = oldData)
            }
        }
    }
}
