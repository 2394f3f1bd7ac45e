/*
 * Reconciles a local and a remote task change on the same node field by field: for each of from,
 * due, effort and resource, the value picked by changePropertyToMerge is copied into the other
 * side's newData. Before merging, the node is given an empty task if it has none. Only a side that
 * received a value is reserialized and saved through the change repository. The result is true
 * when the pair was merged and false when the node or last-related checks fail, in which case
 * nothing is touched.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.TaskChange
import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Task
import com.quadaro.mindmeisterkit.model.extensions.fetchNode

internal class MergeTasksTransformation(override val localChanges: List<Change>, override val remoteChanges: List<Change>, override val changeParser: ChangeParser): Transformation(localChanges, remoteChanges, changeParser) {
    override fun transform(local: Change, remote: Change): Boolean {
        // Callers must pair only task changes; any other type throws instead of returning false.
        if (local !is TaskChange || remote !is TaskChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        var localModified = false
        var remoteModified = false
        // Merging needs both changes on the same node and each to be the last related change in
        // its own list; otherwise nothing is read or written.
        if (local.nodeId == remote.nodeId && isLastRelatedChangeInLocalChanges(local) && isLastRelatedChangeInRemoteChanges(remote)) {
            // Related Node
            val node = local.fetchNode()
            // The merge needs a task on the node, so a missing one is created in the database and
            // its id saved on the node first.
            if (node.taskID == null) {
                node.taskID = Task.createEmptyTask(changeParser.database).id
                node.update()
            }

            // Merge FROM
            val fromProperty = changePropertyToMerge(local.oldData?.task?.from, local.newData?.task?.from, remote.newData?.task?.from)
            // changePropertyToMerge gets the local old value, the local new value and the remote
            // new value. LOCAL copies the local value into the remote change, REMOTE copies the
            // other way, and any other result leaves both sides unchanged.
            if (fromProperty == ChangeProperty.LOCAL) {
                // Only from is replaced and the other task fields are kept; if remote.newData or
                // its task is null, the safe call yields null and Data wraps null.
                remote.newData = TaskChange.Data(remote.newData?.task?.copy(from = local.newData?.task?.from))
                remoteModified = true
            } else if (fromProperty == ChangeProperty.REMOTE) {
                local.newData = TaskChange.Data(local.newData?.task?.copy(from = remote.newData?.task?.from))
                localModified = true
            }

            // Merge DUE
            val dueProperty = changePropertyToMerge(local.oldData?.task?.due, local.newData?.task?.due, remote.newData?.task?.due)
            // Each step reads newData as the previous step left it, so a from value already copied
            // in is kept by this copy.
            if (dueProperty == ChangeProperty.LOCAL) {
                remote.newData = TaskChange.Data(remote.newData?.task?.copy(due = local.newData?.task?.due))
                remoteModified = true
            } else if (dueProperty == ChangeProperty.REMOTE) {
                local.newData = TaskChange.Data(local.newData?.task?.copy(due = remote.newData?.task?.due))
                localModified = true
            }

            // Merge EFFORT
            val effortProperty = changePropertyToMerge(local.oldData?.task?.effort, local.newData?.task?.effort, remote.newData?.task?.effort)
            if (effortProperty == ChangeProperty.LOCAL) {
                remote.newData = TaskChange.Data(remote.newData?.task?.copy(effort = local.newData?.task?.effort))
                remoteModified = true
            } else if (effortProperty == ChangeProperty.REMOTE) {
                local.newData = TaskChange.Data(local.newData?.task?.copy(effort = remote.newData?.task?.effort))
                localModified = true
            }

            // Merge RESOURCE
            val resourceProperty = changePropertyToMerge(local.oldData?.task?.resource, local.newData?.task?.resource, remote.newData?.task?.resource)
            if (resourceProperty == ChangeProperty.LOCAL) {
                remote.newData = TaskChange.Data(remote.newData?.task?.copy(resource = local.newData?.task?.resource))
                remoteModified = true
            } else if (resourceProperty == ChangeProperty.REMOTE) {
                local.newData = TaskChange.Data(local.newData?.task?.copy(resource = remote.newData?.task?.resource))
                localModified = true
            }

            // Only a side that changed is reserialized, so its data matches its newData before
            // being saved through the change repository.
            if (localModified) {
                local.data = changeParser.serialize(local)
                changeParser.database.changeRepository.update(local)
            }
            if (remoteModified) {
                remote.data = changeParser.serialize(remote)
                changeParser.database.changeRepository.update(remote)
            }
            // True is returned even when no field differed and nothing was saved.
            return true
        }
        return false
    }
}
