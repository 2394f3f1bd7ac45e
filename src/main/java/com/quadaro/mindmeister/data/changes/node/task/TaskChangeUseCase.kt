/*
 * Applies a stored task change to its node. It reads the change from the entity, loads the node by
 * local id, and writes back a copy whose four task fields are either filled from AddChange data or
 * all cleared for a DeleteChange.
 */
package com.quadaro.mindmeister.data.changes.node.task

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository

class TaskChangeUseCase(
    private val repository: NodeRepository
) : ChangeUseCase<Change<TaskData>>() {

    @Suppress("IfThenToElvis", "LongMethod")
    override suspend operator fun invoke(changeEntity: ChangeEntity) {
        // Get Change from entity
        val change = changeEntity.change

        // Get the object from the repository
        val nodeEntity = repository.getByLocalId(change.nodeId)

        // Modify and / or delete it
        val modifiedEntity = when (change) {
            is AddChange -> {
                // The projectId, token and url from TaskData map onto the node's taskProjectId,
                // taskToken and taskUrl.
                val data = change.newData
                nodeEntity.copy(taskId = data.taskId, taskProjectId = data.projectId, taskToken = data.token, taskUrl = data.url)
            }
            is DeleteChange -> nodeEntity.copy(taskId = null, taskProjectId = null, taskToken = null, taskUrl = null)
            else -> return
        }
        // Any other change type returns before this point, so the node is left unwritten.
        repository.insertOrUpdate(modifiedEntity)
    }
}
