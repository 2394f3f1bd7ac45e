/*
 * Base for boundary changes that carry old and new boundary data. It extends two steps of the base
 * change. The first is the remote deletion check, which also looks for a later remote boundary
 * removal on a related node. The second is pre-upload refresh, which updates idea ids on both data
 * sides. When either side changes, the change is reserialized and saved again.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class BoundaryChange @Throws(ChangeException::class) constructor(node: Node, changeType: ChangeType, changeParser: ChangeParser) : Change(node, changeType, changeParser) {

    @Expose @SerializedName("new_data")
    var newData: BoundaryData? = null

    @Expose @SerializedName("old_data")
    var oldData: BoundaryData? = null

    override fun hasDeletionChangeInRemoteChanges(remoteChanges: List<Change>, database: Database): Boolean {
        val hasChanges = super.hasDeletionChangeInRemoteChanges(remoteChanges, database)
        // Only runs when the base found nothing and this change is remote. A RemoveBoundaryChange
        // counts if it targets a related node and has a higher id than this change.
        if (!hasChanges && isRemote) {
            val affectedNodes = relatedNodes(database).map { it.id }
            return remoteChanges
                    .filterIsInstance<RemoveBoundaryChange>()
                    .filter { affectedNodes.contains(it.nodeId) && this.id < it.id }
                    .any()
        }

        return hasChanges
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)

        val n = fetchNode()
        // A missing data side counts as unchanged, so the reserialize below runs only if
        // updateIdeaIdFrom reports a change.
        val oldDataChanged: Boolean = oldData?.updateIdeaIdFrom(n) ?: false
        val newDataChanged: Boolean = newData?.updateIdeaIdFrom(n) ?: false

        if (oldDataChanged || newDataChanged) {
            data = changeParser.serialize(this)
            changeParser.database.changeRepository.update(this)
        }
    }
}
