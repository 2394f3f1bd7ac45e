/*
 * Turns a local add-vote change into an edit-vote change when a remote edit-vote change targets
 * the same node, recording the remote's new data as local old data. The result is reserialized and
 * saved, and transform returns true only then.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.AddVoteChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.EditVoteChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

internal class AddVoteToEditVoteTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    override fun transform(local: Change, remote: Change): Boolean {
        if (local !is AddVoteChange || remote !is EditVoteChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        // A false return leaves the local change untouched and unsaved.
        if (local.nodeId == remote.nodeId && !remote.hasDeletionChangeInRemoteChanges(remoteChanges, changeParser.database)) {
            local.type = ChangeType.EDIT_VOTE
            local.oldData = remote.newData

            local.data = changeParser.serialize(local)
            changeParser.database.changeRepository.update(local)

            return true
        } else return false
    }
}
