/*
 * Copies a Task's assignee details, external sync fields and optional avatar into a TaskEntity
 * linked to a local node row; a null localId becomes 0.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Task
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity

object TaskMapper {
    fun entityFrom(localId: Long?, localNodeId: Long, task: Task) = TaskEntity(
        localId ?: 0,
        localNodeId,
        task.assigneeId,
        task.firstname,
        task.lastname,
        task.avatar?.let(AvatarMapper::embeddedFrom),
        task.externalId,
        task.externalToken,
        task.projectId,
        task.sectionId,
        task.sync
    )
}
