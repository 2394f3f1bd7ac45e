/*
 * Records an edit of an existing vote on a node, keeping old and new vote data and serializing
 * itself when built. Execution finds the stored vote, writes the new type and date, saves it and
 * recomputes the node's vote state. The executed timestamp makes it run once. Undo points the vote
 * at the node that may have replaced the original one and returns an edit with old and new data
 * swapped. The transformation map declares how incoming vote additions and removals relate to this
 * edit.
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
import com.quadaro.mindmeisterkit.transformations.AddVoteToEditVoteTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager

import java.util.Date

class EditVoteChange : VoteChange {

    /**
     * oldData and newData are set before serialize(this) is called, so the serialized data is
     * built from the assigned snapshots.
     */
    constructor(node: Node, oldData: VoteData, newData: VoteData, changeParser: ChangeParser) : super(
        node,
        ChangeType.EDIT_VOTE,
        changeParser
    ) {
        this.oldData = oldData
        this.newData = newData
        this.data = changeParser.serialize(this)
    }

    /**
     * Both snapshots come from the same vote: the old one copies it as stored, and the new one
     * carries the given type and date.
     */
    constructor(node: Node, vote: Vote, voteType: Vote.Type, voteDate: Date, changeParser: ChangeParser) : this(
        node,
        VoteData(vote),
        VoteData(vote, voteType, voteDate),
        changeParser
    )

    override fun execute(database: Database) {
        // Once executed is set, later calls return at once, so a change never applies twice.
        if (executed != null) return

        super.execute(database)

        val node = this.fetchNode()
        val localId = newData?.localId
        val onlineNodeId = node.onlineID
        val ownerOnlineId = this.fetchOwner().onlineID
        // Looks up by newData's local id first, then by the node's online id with the owner's
        // online id; if neither finds a vote, it throws ExecutionMissingEntity naming the change
        // type, or "vote" when the type is null.
        val vote = database.voteRepository.let { voteRepository ->
            localId?.let { voteRepository.findById(it) }
                ?: onlineNodeId?.let { voteRepository.findByOnlineID(it, ownerOnlineId) }
        } ?: throw ChangeException.ExecutionMissingEntity(type?.type ?: "vote")
        // A null newData gives a null local id, so the online-id lookup still runs before this
        // throw.
        val newData = newData ?: throw ChangeException.CreationMissingProperty("newData")

        vote.vote = Vote.Type.fromValue(newData.vote)
        vote.votedAt = VoteData.formatter.parse(newData.votedAt)
        database.voteRepository.update(vote)

        // Runs after the repository update so the node is rebuilt from votes that include this
        // edit.
        node.updateWithVotes(votes(database), true)

        // Set only after every step succeeds; a throw above leaves the change unexecuted.
        executed = Date()
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val transformations = super.transformations().toMutableMap()
        // putAll replaces any entries that super's map holds for AddVoteChange or
        // RemoveVoteChange.
        transformations.putAll(mapOf(
            AddVoteChange::class.java to listOf(
                SkipExecutionTransformation::class.java,
                AddVoteToEditVoteTransformation::class.java
            ),
            RemoveVoteChange::class.java to listOf(SkipExecutionTransformation::class.java)
        ))
        return transformations
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements = replacements, changeParser = changeParser)

        val node = this.replacedNodeOrNode(replacements)

        // Re-link the vote of the new data to the (possibly replaced) node
        val vote = newData?.localId?.let { changeParser.database.voteRepository.findById(it) }
        vote?.nodeID = node.id
        vote?.onlineNodeID = node.onlineID
        vote?.let { changeParser.database.voteRepository.update(it) }

        // ideaId is rewritten to the node's online id, or its local id when it has none. If either
        // snapshot is null, undo yields no change.
        val old: VoteData = this.oldData?.copy(ideaId = node.onlineID ?: node.id) ?: return emptyList()
        val new: VoteData = this.newData?.copy(ideaId = node.onlineID ?: node.id) ?: return emptyList()

        // New and old are passed in swapped order, so running this change restores the previous
        // vote.
        return listOf(
            EditVoteChange(node, new, old, changeParser)
        )
    }
}
