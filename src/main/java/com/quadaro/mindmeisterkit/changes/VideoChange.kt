/*
 * Base for media changes that carry optional old and new video data. It extends the deletion check
 * with a search for later remote RemoveVideoChange entries on related nodes. Before upload it
 * refreshes the idea IDs in both data objects, and it re-serializes and saves the change only when
 * either one changed.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.VideoData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Any media change
 */
abstract class VideoChange @Throws(ChangeException::class) constructor(
    node: Node,
    changeType: ChangeType,
    changeParser: ChangeParser
) : Change(node, changeType, changeParser) {

    @Expose
    @SerializedName("new_data")
    var newData: VideoData? = null

    @Expose
    @SerializedName("old_data")
    var oldData: VideoData? = null

    /** Verify, that no child change exists in remote changes. */
    override fun hasDeletionChangeInRemoteChanges(remoteChanges: List<Change>, database: Database): Boolean {
        var deletionFound = super.hasDeletionChangeInRemoteChanges(remoteChanges, database)
        if (!deletionFound && this.isRemote) {
            val relatedNodeIDs = relatedNodes(database).map { it.id }

            // search in remote changes for a RemoveChange with same relatedNodeIDs
            deletionFound = remoteChanges.filter {
                // A match needs a RemoveVideoChange whose nodeId is among the related node IDs and
                // whose id is greater than this one; a single match is enough to return true.
                it is RemoveVideoChange &&
                        relatedNodeIDs.contains(it.nodeId) &&
                        this.id < it.id // consider only changes in the future
            }.isNotEmpty()
        }
        return deletionFound
    }

    /**
     * Update remoteIdeaId for video with new ID if necessary
     */
    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)
        val node = this.fetchNode()

        var changedId = oldData?.updateIdeaIdFrom(node) ?: false
        // newData's update sits left of the || so it runs even when oldData already changed; a
        // null data object counts as unchanged.
        changedId = (newData?.updateIdeaIdFrom(node) ?: false) || changedId

        if (changedId) {
            data = changeParser.serialize(this)
            // Persists the refreshed serialization through the change repository of the parser's
            // database.
            changeParser.database.changeRepository.update(this)
        }
    }
}
