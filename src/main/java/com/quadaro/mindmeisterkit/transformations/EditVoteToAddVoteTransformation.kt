/*
 * Turns a local edit-vote change into an add-vote change when a remote add or remove of a vote
 * targets the same node and no deletion is reported. It then refreshes that node from the stored
 * votes.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.AddVoteChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.EditVoteChange
import com.quadaro.mindmeisterkit.changes.RemoveVoteChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchNode

internal class EditVoteToAddVoteTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    override fun transform(local: Change, remote: Change): Boolean {
        if (local !is EditVoteChange || (remote !is AddVoteChange && remote !is RemoveVoteChange)) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        if (local.nodeId == remote.nodeId && !remote.hasDeletionChangeInRemoteChanges(remoteChanges, changeParser.database)) {
            local.type = ChangeType.ADD_VOTE
            // oldData is cleared in every rewrite. newData takes the remote's only for an
            // AddVoteChange, so after a RemoveVoteChange the local keeps its own newData.
            local.oldData = null
            if (remote is AddVoteChange) {
                local.newData = remote.newData
            }

            local.data = changeParser.serialize(local)
            changeParser.database.changeRepository.update(local)

            // This runs after the change is stored, and the node is then updated from all votes
            // the repository holds for it.
            val votes = changeParser.database.voteRepository.findByNodeId(local.nodeId)
            local.fetchNode().updateWithVotes(votes, true)

            return true
        } else return false
    }
}
