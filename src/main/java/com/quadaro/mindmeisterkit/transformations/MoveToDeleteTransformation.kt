package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.DeleteChange
import com.quadaro.mindmeisterkit.changes.MoveChange
import com.quadaro.mindmeisterkit.changes.RemoveChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import java.util.Date

/**
 * Checks a local MoveChange against a remote DeleteChange or RemoveChange.
 * If the parent of the moved node is among the nodes related to the remote change, then:
 * - The local MoveChange is marked as committed.
 * - A DeleteChange for the moved node is added.
 */
internal class MoveToDeleteTransformation(override val localChanges: List<Change>, override val remoteChanges: List<Change>, override val changeParser: ChangeParser): Transformation(localChanges, remoteChanges, changeParser) {
    override fun transform(local: Change, remote: Change): Boolean {
        // Any other pairing of change types throws instead of returning false.
        if (local !is MoveChange || (remote !is DeleteChange && remote !is RemoveChange)) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        val node = local.fetchNode()
        // If the moved node has no parent, there is nothing to compare with the remote change.
        val oldParent = node.fetchParent() ?: return false
        val remoteRelatedNodeIds = remote.relatedNodes(changeParser.database).map { it.id }
        if (remoteRelatedNodeIds.contains(oldParent.id)) {
            // One timestamp is shared, so the move's committed time and the delete's executed time
            // are always equal.
            val today = Date()

            // Mark the local MoveChange as committed.
            local.committed = today
            changeParser.database.changeRepository.update(local)

            // Add a local DeleteChange for the node.
            val deleteChange = DeleteChange(node, changeParser).apply {
                executed = today
            }
            // The removal is recorded as a new DeleteChange for this node; the remote change is
            // not altered.
            changeParser.database.changeRepository.update(deleteChange)
            return true
        }
        return false
    }
}
