/*
 * Records adding a vote to a node. execute creates and saves a Vote, writes its local id back into
 * newData, serializes again, and then refreshes the node's votes. undo builds a RemoveVoteChange
 * whose local vote id is mapped through the replacement table. updateBeforeUpload swaps in the
 * node's online id as the idea id when needed and saves the updated change.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.UserData
import com.quadaro.mindmeisterkit.changes.data.VoteData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Vote
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchOwner
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

/**
 * Adds a vote to an idea.
 */
class AddVoteChange : VoteChange {

    constructor(node: Node, newData: VoteData, changeParser: ChangeParser): super(node, ChangeType.ADD_VOTE, changeParser) {
        this.newData = newData
        this.data = changeParser.serialize(this)
    }

    /**
     * The data is built directly from the given vote.
     */
    constructor(node: Node, vote: Vote, changeParser: ChangeParser) : this(node, VoteData(vote), changeParser)

    override fun execute(database: Database) {
        // Already executed
        if (this.executed != null) {
            return
        }

        super.execute(database)

        val node = fetchNode()

        val nonNullData = newData
        if (nonNullData != null) {
            // The vote is credited to the change's user, or to the owner's user data when the
            // change has no user.
            val vote = Vote.create(node = node, voteData = nonNullData, userData = user ?: UserData(fetchOwner()))
            database.voteRepository.save(vote)

            // Update the local vote id
            this.newData = nonNullData.copy(localId = vote.id)
            // A fresh ChangeParser is built from mapId and the database, because execute receives
            // no parser.
            this.data = ChangeParser(mapId, database).serialize(this)
        } else {
            throw ChangeException.CreationMissingProperty("newData")
        }

        // This runs after the save, so the vote list read back includes the new vote.
        node.updateWithVotes(votes(database), true)

        this.executed = Date()
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations().toMutableMap().apply {
            putAll(
                mapOf(
                    EditVoteChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    RemoveVoteChange::class.java to listOf(SkipExecutionTransformation::class.java))
            )
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)

        // Create a remove change from the created one
        var voteLocalId: Long = this.newData?.localId ?: return arrayListOf()

        // This might be a replacement Vote
        voteLocalId = replacements.resolveVote(voteLocalId) ?: voteLocalId

        // The idea id is set to the node's online id, or to its local id when there is none, so
        // the removal targets the node after any replacement.
        val removeVoteData = newData?.copy(ideaId = node.onlineID ?: node.id, localId = voteLocalId) ?: return arrayListOf()

        val removeImageChange = RemoveVoteChange(node, removeVoteData , changeParser)

        return listOf(removeImageChange)
    }

    /**
     * When newData is null, the safe call gives null and the check is false, so nothing changes.
     * When updateIdeaIdFrom reports a change, the idea id takes the node's online id and keeps the
     * old value if that id is still null.
     */
    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)
        val node = fetchNode()
        if (newData?.updateIdeaIdFrom(node) == true) {
            newData = newData?.copy(ideaId = node.onlineID ?: newData?.ideaId)
            data = changeParser.serialize(this)
            // The change row is updated so the stored change matches the newly serialized `data`
            // before upload.
            changeParser.database.changeRepository.update(this)
        }
    }
}
