/*
 * Keeps local data that a conflicting remote change would otherwise overwrite by copying the
 * affected node under a recovery node in the same map. `requiresRecovery` decides whether the
 * local change carries data worth keeping. `transform` then makes sure a recovery node exists and
 * serializes the local node. It duplicates the node under the recovery node and deletes the
 * original. Finally it stores all generated changes and executes them in order. The companion set
 * `recoveredNodesByLocalId` is shared by every instance, so a node id already recorded there is
 * not recovered again.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.LinkChange
import com.quadaro.mindmeisterkit.changes.MoveChange
import com.quadaro.mindmeisterkit.changes.NoteChange
import com.quadaro.mindmeisterkit.changes.TaskChange
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.factory.MindMapFactory
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNode
import java.text.ParseException

internal class RecoverTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser,
) : Transformation(localChanges, remoteChanges, changeParser) {
    var mindMapFactory: MindMapFactory = MindMapFactory

    /**
     * Queried from the repository on every access rather than cached, so the second read in
     * `transform` reflects the repository after the creation step.
     */
    private val recoveryNode: Node?
        get() = changeParser.database.nodeRepository.fetchRecoveryNode(changeParser.mindMapId)

    fun requiresRecovery(
        local: Change,
        remote: Change,
    ): Boolean {
        // A node already copied once is skipped, so later conflicting changes on it do not produce
        // extra copies.
        if (recoveredNodesByLocalId.contains(local.nodeId)) {
            return false
        }
        // Verify if this change contains data that we should recover.
        return if (local is LinkChange) {
            (local.newData.link ?: "").isNotEmpty()
        } else if (local is NoteChange) {
            (local.newData.note ?: "").isNotEmpty()
        } else if (local is TaskChange) {
            // Recovers unless `hasNewData` is explicitly false; a null `newData` or task gives
            // null, and null != false is true.
            local.newData?.task?.hasNewData != false
        } else if (local is MoveChange) {
            // A move is recovered only when the local target parent is among the nodes the remote
            // change relates to.
            val localParentNode =
                local.parent?.let {
                    // `toLong` throws `NumberFormatException` on a non-numeric parent; the id is
                    // tried as an online id first, then as a local id.
                    val lastKnownParentId = it.toLong()
                    changeParser.database.nodeRepository.findByOnlineId(lastKnownParentId)
                        ?: changeParser.database.nodeRepository.findById(lastKnownParentId)
                }
            val remoteRelatedNodes = remote.relatedNodes(changeParser.database)
            localParentNode != null && remoteRelatedNodes.contains(localParentNode)
        } else {
            // Every other change type always needs recovery.
            true
        }
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun transform(
        local: Change,
        remote: Change,
    ): Boolean {
        if (!requiresRecovery(local, remote)) {
            return false
        }

        val changes = mutableListOf<Change>()
        // Verify if the recovery node exist. If not create it.
        if (recoveryNode == null) {
            // The new recovery node goes under the map's root, and its changes are collected so
            // they are stored before the copy's changes.
            val map = local.fetchMap()
            changes.addAll(
                map.addRecoveryNode(
                    map.fetchRootNode(),
                    changeParser,
                ),
            )
        }

        // Add the data to the recovery node.
        // Copy the current node data model before delete.
        val recoveryNode = recoveryNode ?: return false
        val nodeToRecover = local.fetchNode()
        val map = nodeToRecover.fetchMap()
        val dataModel = mindMapFactory.serialize(nodeToRecover, changeParser.database)
        var actualRecoveryNode = recoveryNode
        // If the recovery node is itself the node being recovered, a fresh recovery node is
        // created so the copy is not placed inside itself; the first returned change's `nodeId`
        // identifies it.
        if (recoveryNode.onlineID == dataModel.id) {
            val recoveryNodeChanges =
                map.addRecoveryNode(
                    map.fetchRootNode(),
                    changeParser,
                )
            changes.addAll(recoveryNodeChanges)
            actualRecoveryNode =
                changeParser.database.nodeRepository.findById(recoveryNodeChanges[0].nodeId) ?: return false
        }
        // Only the change list from the duplication is used.
        val (_, recoverChanges) =
            mindMapFactory.duplicate(
                local.mapId,
                dataModel,
                actualRecoveryNode,
                true,
                true,
                null,
                changeParser,
            )
        // Recorded before deletion so later pairs on this node return false in `requiresRecovery`.
        recoveredNodesByLocalId.add(nodeToRecover.id)
        // The original node is removed directly from the repository, not through a `Change`.
        changeParser.database.nodeRepository.delete(nodeToRecover)
        changes.addAll(recoverChanges)

        // Store and execute the changes.
        changeParser.database.changeRepository.insert(changes)
        // All changes are inserted first, then executed in list order so a parent exists before
        // its children; each is updated afterwards to persist its post-execution state.
        for (change in changes) {
            change.execute(changeParser.database)
            changeParser.database.changeRepository.update(change)
        }
        return true
    }

    companion object {
        /**
         * Mutable and process-wide; nothing in `transform` clears it.
         */
        var recoveredNodesByLocalId: MutableSet<Long> = mutableSetOf()
    }
}
