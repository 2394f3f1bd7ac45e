/*
 * Records deleting a vote on a node. execute finds the vote, deletes it and refreshes the node's
 * votes; if the vote is missing it throws. undo builds an AddVoteChange and records in the
 * replacement table that the old local vote id now maps to the re-added vote's id. This lets later
 * undone changes refer to the new row.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.VoteData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Vote
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchOwner
import com.quadaro.mindmeisterkit.transformations.EditVoteToAddVoteTransformation
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class RemoveVoteChange : VoteChange {
    constructor(node: Node, oldData: VoteData, changeParser: ChangeParser) : super(node, ChangeType.REMOVE_VOTE, changeParser) {
        this.oldData = oldData
        // Serialized after oldData is set, so the vote snapshot is part of data.
        data = changeParser.serialize(this)
    }

    constructor(node: Node, vote: Vote, changeParser: ChangeParser) : this(node, VoteData(vote), changeParser)

    // MARK: - Execution

    override fun execute(database: Database) {
        if (executed != null) {
            return
        }

        super.execute(database)

        val node = fetchNode()
        val localId = oldData?.localId
        val onlineId = node.onlineID
        // The owner is fetched before the lookup, even when the local-id branch does not need it.
        val ownerId = fetchOwner().onlineID
        // The stored local id is tried first. Otherwise the vote is looked up by the node's online
        // id together with the owner's online id.
        val vote = when {
            localId != null -> database.voteRepository.findById(localId)
            onlineId != null -> database.voteRepository.findByOnlineID(onlineId, ownerId)
            else -> null
        } ?: run {
            // The exception names the change type's string when one is set, and "vote" otherwise.
            val name = type?.type ?: "vote"
            throw ChangeException.ExecutionMissingEntity(name)
        }
        database.voteRepository.delete(vote.id)
        // Votes are reloaded after the delete, so the node reflects the removal.
        node.updateWithVotes(votes(database), true)
        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)

        // The old local id is needed for the replacement mapping, so without it nothing is undone.
        val oldLocalId = oldData?.localId ?: return mutableListOf()
        // Retargets the snapshot to the current node's online id, or its local id when there is no
        // online id.
        val addData = oldData?.copy(
            node.onlineID ?: node.id
        ) ?: return mutableListOf()
        val addChange: VoteChange = AddVoteChange(node, addData, changeParser)

        // return@run leaves only this block, so the change is still returned when the add change
        // has no local id to map.
        addChange.run {
            // We take the new local id of the added vote in the local database and replace every reference to the old one.
            val localId = newData?.localId ?: return@run
            replacements.replaceVote(oldLocalId, localId)
        }

        return listOf(addChange)
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Merged over the base-class map, with these entries winning for the same change classes.
        return super.transformations() + mapOf(
            AddVoteChange::class.java to listOf(SkipExecutionTransformation::class.java),
            RemoveVoteChange::class.java to listOf(SkipExecutionTransformation::class.java, SkipCommitTransformation::class.java),
            EditVoteChange::class.java to listOf(SkipExecutionTransformation::class.java, EditVoteToAddVoteTransformation::class.java)
        )
    }
}
