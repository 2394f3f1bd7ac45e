/*
 * Turns a local add-video change into an edit-video change when a remote add-video change hits the
 * same node and hasDeletionChangeInRemoteChanges is false. The remote new data is copied into
 * local old data before the change is reserialized and persisted.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.AddVideoChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

internal class AddVideoToEditVideoTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    override fun transform(local: Change, remote: Change): Boolean {
        // Both must be AddVideoChange; other pairs throw instead of returning false.
        if (local !is AddVideoChange || remote !is AddVideoChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        if (local.nodeId == remote.nodeId && !remote.hasDeletionChangeInRemoteChanges(remoteChanges, changeParser.database)) {
            local.type = ChangeType.EDIT_VIDEO
            local.oldData = remote.newData

            // Serializing after the edits keeps data in step with type and oldData.
            local.data = changeParser.serialize(local)
            changeParser.database.changeRepository.update(local)

            return true
        } else return false
    }
}
