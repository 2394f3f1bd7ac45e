/*
 * Rewrites a local add-boundary change into an edit-boundary change when a remote add or edit of a
 * boundary targets the same node and hasDeletionChangeInRemoteChanges returns false. The remote's
 * new data becomes the local old data, and the change is reserialized and persisted. transform
 * returns whether that rewrite happened.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.AddBoundaryChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.EditBoundaryChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

internal class AddBoundaryToEditBoundaryTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    override fun transform(local: Change, remote: Change): Boolean {
        // Local must be an AddBoundaryChange and remote either boundary kind; any other pair
        // throws rather than returning false.
        if (local !is AddBoundaryChange || (remote !is AddBoundaryChange && remote !is EditBoundaryChange)) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        if (local.nodeId == remote.nodeId && !remote.hasDeletionChangeInRemoteChanges(remoteChanges, changeParser.database)) {
            local.type = ChangeType.EDIT_BOUNDARY
            if (remote is AddBoundaryChange) {
                local.oldData = remote.newData
            } else if (remote is EditBoundaryChange) {
                local.oldData = remote.newData
            }

            // data is serialized only after type and oldData are set, so the stored form carries
            // the rewrite.
            local.data = changeParser.serialize(local)
            changeParser.database.changeRepository.update(local)

            return true
        } else return false
    }
}
