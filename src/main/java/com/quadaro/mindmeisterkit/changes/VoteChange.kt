/*
 * Abstract base for changes that affect votes. It carries the old and new vote data, plus the
 * owner's user data, which is read once at construction. It also decides whether a later remote
 * vote removal supersedes this change, and narrows related changes to vote changes by the same
 * owner. Before upload it refreshes the idea ids inside the vote data from the current node, then
 * reserializes and saves the change only if one of them changed.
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

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Base class for changes that affect votes.
 */
abstract class VoteChange @Throws(ChangeException::class) constructor(node: Node, changeType: ChangeType, changeParser: ChangeParser) : Change(node, changeType, changeParser) {
    @Expose @SerializedName("new_data") var newData: VoteData? = null
    @Expose @SerializedName("old_data") var oldData: VoteData? = null
    @Expose val user = UserData(fetchOwner())

    override fun hasDeletionChangeInRemoteChanges(remoteChanges: List<Change>, database: Database): Boolean {
        if (super.hasDeletionChangeInRemoteChanges(remoteChanges, database)) {
            return true
        }

        // Only remote changes are checked here. The result is true when some RemoveVoteChange
        // targets a related node and has a higher id. For example, if this change has id 5 and a
        // removal with id 7 targets a related node, the result is true.
        if (isRemote) {
            val relatedNodeIds = relatedNodes(database).map { it.id }

            return remoteChanges.filterIsInstance<RemoveVoteChange>().any {
                relatedNodeIds.contains(it.nodeId) && this.id < it.id
            }
        }
        return false
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        // Starts from the base class result and keeps only VoteChange entries whose ownerId
        // matches this change's owner.
        return super.relatedChanges(changes, database).filterIsInstance<VoteChange>().filter {
            (it.ownerId == this.ownerId)
        }
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)

        val idea = fetchNode()

        // Both updates run as separate statements, so each side is refreshed even when the other
        // reports a change. Missing data counts as unchanged.
        val oldDataChanging: Boolean = oldData?.updateIdeaIdFrom(idea) ?: false
        val newDataChanging: Boolean = newData?.updateIdeaIdFrom(idea) ?: false
        if (oldDataChanging || newDataChanging) {
            // If one of the changes was done
            // Reserialize the change
            data = changeParser.serialize(this)
            // Persists the newly serialized data, so the stored change matches what will be
            // uploaded.
            changeParser.database.changeRepository.update(this)
        }
    }

    /**
     * Votes are looked up by this change's nodeId at call time.
     */
    fun votes(database: Database): List<Vote> {
        return database.voteRepository.findByNodeId(nodeId)
    }
}
