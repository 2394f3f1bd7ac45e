/*
 * Adjusts the ranks of a local and a remote tree-structure change that touch the same parent so
 * that both still place their nodes correctly. transform sorts the pair into cases. It lowers a
 * rank by one when the other change took a node out from in front of it, and raises one rank when
 * both place nodes under the same parent, using the two private helpers. Both changes are always
 * reserialized and saved, and true is returned even when no case applied.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.DeleteChange
import com.quadaro.mindmeisterkit.changes.InsertChange
import com.quadaro.mindmeisterkit.changes.MoveChange
import com.quadaro.mindmeisterkit.changes.RemoveChange
import com.quadaro.mindmeisterkit.changes.TreeStructureChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import kotlin.math.max

/**
 * Corrects the ranks of a local and a remote tree structure change that affect the same parent.
 */
internal class RecalculateRanksTransformation(override val localChanges: List<Change>, override val remoteChanges: List<Change>, override val changeParser: ChangeParser): Transformation(localChanges, remoteChanges, changeParser) {
    override fun transform(local: Change, remote: Change): Boolean {
        if (local !is TreeStructureChange || remote !is TreeStructureChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        val rootNodeId = local.fetchMap().rootNodeID

        // True when the remote change moves a node out of the parent the local change targets.
        val moveAwayParentNodeLocal = remote is MoveChange && remote.oldParent == local.parent && remote.oldParent != remote.parent
        // The mirror case: the local change moved a node out of the parent the remote change
        // targets, checked only if the remote case did not match.
        val moveAwayParentNodeRemote = !moveAwayParentNodeLocal && local is MoveChange && local.oldParent == remote.parent && local.oldParent != local.parent
        val sameParentMove = remote.parent == local.parent && remote is MoveChange
        val insertToDelete = remote.parent == local.parent && remote is InsertChange
        val removeToDelete = remote.oldParent == local.parent && remote is RemoveChange

        // Children of the root node and pairs about the same idea are left unranked.
        if ((sameParentMove || moveAwayParentNodeLocal || moveAwayParentNodeRemote || insertToDelete || removeToDelete) && !(local.parent != null && local.parent == rootNodeId) && local.ideaId != remote.ideaId) {
            val sameParent = local.parent == remote.parent
            val sameRelevantParent = sameParent && local is MoveChange && remote is MoveChange && remote.oldParent == remote.parent && local.oldParent == local.parent

            if (local !is DeleteChange && !moveAwayParentNodeRemote) {
                if (remote is RemoveChange || moveAwayParentNodeLocal) {
                    // A sibling ahead of the local node left, so it shifts up; e.g. remote oldRank
                    // 2 and local rank 5 give 4, and max keeps the rank at least 1.
                    if (remote.oldRank < local.rank) {
                        local.rank = max(1, local.rank - 1)
                    }
                } else if (sameRelevantParent) {
                    moveInsideSameParent(local, remote)
                } else if (sameParent) {
                    sameNewParentAffected(local, remote)
                }
            } else {
                // A local delete or move-away frees the old slot; e.g. local oldRank 1 and remote
                // rank 3 give remote rank 2.
                if (local.oldRank < remote.rank) {
                    remote.rank = max(1, remote.rank - 1)
                }
            }
        }

        // Saving happens even when no rank changed.
        local.data = changeParser.serialize(local)
        changeParser.database.changeRepository.update(local)
        remote.data = changeParser.serialize(remote)
        changeParser.database.changeRepository.update(remote)

        return true
    }

    /**
     * Ties go to the remote change: both at rank 3 leaves remote at 3 and local at 4.
     */
    private fun moveInsideSameParent(local: TreeStructureChange, remote: TreeStructureChange) {
        val localRank = local.rank
        val remoteRank = remote.rank

        if (localRank >= remoteRank) {
            local.rank = localRank + 1
        } else {
            remote.rank = remoteRank + 1
        }
    }

    /**
     * Only a remote insert or a move from another parent shifts ranks; e.g. remote 2 and local 2
     * give local 3, while remote 4 and local 2 give remote 5.
     */
    private fun sameNewParentAffected(local: TreeStructureChange, remote: TreeStructureChange) {
        val remoteAffected = remote is InsertChange || (remote is MoveChange && remote.oldParent != remote.parent)
        val affectedNode = local
        val localRank = local.rank
        val remoteRank = remote.rank

        if (remoteAffected && remoteRank <= localRank) {
            affectedNode.rank = localRank + 1
        } else if (remoteAffected && remoteRank > localRank) {
            remote.rank = remoteRank + 1
        }
    }
}
