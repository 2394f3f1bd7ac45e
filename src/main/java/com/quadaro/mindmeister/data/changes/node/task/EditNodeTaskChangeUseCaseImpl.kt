/*
 * Records the removal of a node's task as a DeleteChange that carries the task fields the node
 * held beforehand. delete loads the node by local id, builds TaskData from its current fields,
 * stamps the change with the id of the freshly refreshed user profile, and hands it to the
 * inherited addChange with the node's map id and remote id.
 */
package com.quadaro.mindmeister.data.changes.node.task

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository

@Suppress("TooManyFunctions")
class EditNodeTaskChangeUseCaseImpl(
    changeRepository: RevisionRepository,
    private val nodeRepository: NodeRepository,
    private val userProfileRepository: UserProfileRepository
) : EditChangeUseCase(changeRepository), EditNodeTaskChangeUseCase {

    /**
     * Returns null unless all four task fields are set; for example, a node with a taskId but no
     * taskUrl yields null.
     */
    private fun generateOldData(nodeEntity: NodeEntity): TaskData? {
        with(nodeEntity) {
            taskId ?: return null
            taskProjectId ?: return null
            val obtainedTaskToken = taskToken ?: return null
            val taskUrl = taskUrl ?: return null
            return TaskData(taskId, taskProjectId, obtainedTaskToken, taskUrl)
        }
    }

    // Delete
    override suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>) {
        val nodeEntity = nodeRepository.getByLocalId(nodeId)
        // A node without complete task data records no change and adds no side effects.
        val oldData = generateOldData(nodeEntity) ?: return
        val change = DeleteChange(
            nodeId = nodeEntity.localId,
            entity = Change.Entity.Task,
            userId = userProfileRepository.refreshUserProfile().id,
            oldData = oldData,
        )

        // Side effects that addChange produces are appended to the list the caller passed in.
        addChange(nodeEntity.localMapId, change, nodeEntity.remoteId, sideEffects)
    }
}
