/*
 * Applies one stored change record to local connection storage, choosing add, edit or delete by
 * the change's type. An add is skipped when a connection with the new data's endpoints is already
 * found. Edits and deletes find the local entity by the old data's id. Each branch returns quietly
 * when its lookup, or the factory's update, yields null, so a missing target is not an error.
 */
package com.quadaro.mindmeister.data.changes.node.connection

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.mapper.ConnectionEntityFactory
import com.quadaro.mindmeister.data.repository.ConnectionRepository

class NodeConnectionChangeUseCase(
    private val repository: ConnectionRepository,
    private val factory: ConnectionEntityFactory,
) : ChangeUseCase<Change<ConnectionData>>() {
    override suspend fun invoke(changeEntity: ChangeEntity) {
        when (val change = changeEntity.change) {

            is AddChange -> {
                // The lookup key takes -1 first, then toId before fromId; any non-null match ends
                // the add without saving.
                val id = ConnectionId(-1, change.newData.toId, change.newData.fromId)

                if (repository.findByConnectionId(id) != null) return

                val connection = factory.from(change, changeEntity)
                repository.saveConnection(connection)
            }

            is EditChange -> {
                val id = change.oldData.id

                val entity = repository.findByLocalId(id) ?: return
                // The factory merges the new data into the found entity; a null result means
                // nothing is saved.
                val editEntity = factory.update(
                    entity = entity,
                    changeData = change.newData
                ) ?: return

                repository.saveConnection(editEntity)
            }

            is DeleteChange -> {
                val entity = repository.findByLocalId(change.oldData.id) ?: return
                repository.deleteConnection(entity)
            }
        }
    }
}
