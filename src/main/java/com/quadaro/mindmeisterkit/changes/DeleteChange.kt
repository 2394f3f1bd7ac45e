/*
 * Deletes a node together with its whole subtree by flagging rows rather than removing them:
 * connectors touching each node are flagged, its votes and comments are erased, and the node is
 * flagged and updated. Construction snapshots the node as NodeData, serializes it for later
 * duplication and keeps the MindMapCache built for that, so execute can reuse it. Undo recreates
 * the subtree under the parent through MindMapFactory.duplicate and records the new nodes in the
 * replacement table. relatedNodes and relatedChanges widen the affected set to deleted ancestors,
 * all descendants and connection changes aimed at any of them, and transformations() tells how
 * each other change type is treated against a delete.
 */
package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.data.NodeData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.factory.MindMapFactory
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.MoveToDeleteTransformation
import com.quadaro.mindmeisterkit.transformations.RecalculateRanksTransformation
import com.quadaro.mindmeisterkit.transformations.RecoverTransformation
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipDeleteChangeExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.quadaro.mindmeisterkit.utils.map.MindMapCache
import java.text.ParseException
import java.util.Date

/**
 * Deletes a subtree or a single node
 */
internal class DeleteChange : Change, TreeStructureChange {

    companion object {
        /**
         * Extends the superclass's related nodes with the node's deleted ancestors and all of its
         * descendants, in that order.
         */
        fun relatedNodes(superRelatedNodes: List<Node>, node: Node): List<Node> {
            val additionalNodes = mutableListOf<Node>().apply {
                addAll(superRelatedNodes)
            }

            val rootNodeID = node.fetchMap().rootNodeID
            // Add the deleted ancestors of the node, up to the root node
            var current = if (additionalNodes.map { it.id }.toSet().contains(node.id)) node.fetchParent() else node
            // For example, with node C under deleted B under deleted A under root R, and C already
            // listed, the loop adds B and A and then stops at R. It also stops at the first
            // ancestor that is not deleted, which adds nothing when the start node is live.
            while (current != null && current.isDeleted && current.id != rootNodeID) {
                additionalNodes.add(current)
                current = current.fetchParent()
            }

            // Descendants are added whether or not they are flagged deleted.
            additionalNodes.addAll(allSubNodes(node, mutableSetOf()))
            return additionalNodes
        }

        /**
         * Helper function to get all sub nodes recursively.
         */
        private fun allSubNodes(node: Node, traversedNodeIds: MutableSet<Long>): List<Node> {
            // The visited set is shared across the whole recursion, so each node is expanded at
            // most once even if the sub-node relation loops back.
            if (traversedNodeIds.contains(node.id)) return emptyList()
            traversedNodeIds.add(node.id)

            // The result is in pre-order: each child comes directly before its own descendants.
            val subNodes = mutableListOf<Node>()
            node.fetchSubNodes().forEach { subNode ->
                subNodes.add(subNode)
                subNodes.addAll(allSubNodes(subNode, traversedNodeIds))
            }
            return subNodes
        }

        /**
         * Sets a node and all its subnodes (recursively) to "deleted"
         */
        private fun setDeletedRecursively(node: Node, cache: MindMapCache, database: Database) {
            // Connectors in both directions are taken from the cache and saved one by one, before
            // any child is visited.
            cache.getOutgoingConnectors(node).plus(cache.getIncomingConnectors(node)).forEach {
                it.isDeleted = true
                database.nodeConnectorRepository.save(it)
            }

            // Children are handled first, so descendants are flagged before this node and the node
            // itself is updated last.
            for (subNode in cache.getChildren(node)) {
                setDeletedRecursively(subNode, cache, database)
            }
            // remove all votes belonging to this node
            if (node.hasVotes) {
                database.voteRepository.findByNodeId(node.id).forEach {
                    database.voteRepository.delete(it.id)
                }
            }
            node.updateWithVotes(emptyList(), false)
            // remove all comments belonging to this node
            if (node.hasComments) {
                // Comment rows are removed the same way, guarded by hasComments, and the node's
                // comment state is then cleared whatever the flag was.
                database.commentRepository.findByNodeId(node.id).forEach { database.commentRepository.delete(it.id) }
            }
            node.updateHasComments(emptyList(), false)
            node.isDeleted = true
            // A single update persists the cleared votes, cleared comments and the deleted flag
            // together.
            node.update()
        }

        fun setDeleted(node: Node, mindMapCache: MindMapCache, database: Database) {
            setDeletedRecursively(node, mindMapCache, database)
            // The caches are cleared only after the full traversal, since the children and
            // connectors they hold were read before the nodes were flagged.
            mindMapCache.clearCaches()
        }
    }

    /**
     * The getter always returns 0 whatever was stored, and parent is always null, because a delete
     * gives the node no new position.
     */
    override var rank: Int = 0
        get() = 0
        set(value) {
            field = value
        }

    override val parent: Long?
        get() = null

    /**
     * Representation of the node before the change is applied.
     */
    @Expose
    @SerializedName("old_data")
    var oldData: NodeData

    /**
     * Set by the constructor; execute builds a fresh cache whenever this is null.
     */
    var mindMapCache: MindMapCache? = null

    /**
     * Parent before change was applied
     */
    override val oldParent: Long?
        get() = oldData.parent

    /**
     * Rank before change was applied
     */
    override val oldRank: Int
        get() = oldData.rank

    /**
     * Constructor used to create the change
     * @param [node] Node that will be deleted
     * @throws ChangeException.CreationUnnecessary if node is already deleted
     */
    @Throws(ChangeException::class)
    constructor(node: Node, changeParser: ChangeParser) : this(node, NodeData(node), changeParser) {
        // This check runs after the delegated constructor, so the snapshot, duplication data and
        // serialized data already exist when it throws.
        if (node.isDeleted) throw ChangeException.CreationUnnecessary()
    }

    /**
     * Constructor taking the node data directly
     *
     * @param [node] Node to be deleted
     * @param [oldData] Partial representation of the Node before the change is applied
     * @param [changeParser] The parser used for (de-)serialization
     */
    @Throws(ChangeException::class)
    constructor(node: Node, oldData: NodeData, changeParser: ChangeParser) : super(
        node,
        ChangeType.DELETE,
        changeParser
    ) {
        this.oldData = oldData
        // The cache must exist before serializeForDuplication, which reads the subtree through it.
        val mindMapCache = MindMapCache(false, fetchMap())
        // Serialize the node data for later duplication
        this.oldData.serializeForDuplication(node, mindMapCache, changeParser.database)
        // Serialized after the duplication data is filled in, so the stored data can rebuild the
        // subtree on undo.
        this.data = changeParser.serialize(this)
        // Kept so execute reuses this cache instead of building another.
        this.mindMapCache = mindMapCache
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // A change that has already been executed returns at once without touching the database
        // again.
        if (executed != null) return
        super.execute(database)

        val node = fetchNode()
        // A node flagged deleted since construction fails execution here instead of being deleted
        // a second time.
        if (node.isDeleted) throw ChangeException.Execution("Node is already deleted.")

        setDeleted(node, mindMapCache ?: MindMapCache(false, fetchMap()), database)

        // Stamped only after the whole subtree is flagged, so an exception above leaves the change
        // unexecuted.
        executed = Date()
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val superRelatedChanges = super.relatedChanges(changes, database)
        val relatedNodes = relatedNodes(database)
        val relatedNodesIds = relatedNodes.map { it.id }
        // Only connection changes whose to-node is among the related nodes are kept; a missing
        // to-node is looked up as -1. The superclass's related changes are appended after them.
        return changes.filter {
            // Filter all connection changes pointing to one of the related nodes
            if (it !is ConnectionChange) return@filter false
            val toNodeId = it.toNode(database)?.id ?: -1L
            return@filter relatedNodesIds.contains(toNodeId)
        }.plus(superRelatedChanges)
    }

    override fun relatedNodes(database: Database): List<Node> {
        // Delegates to the companion with this change's own node.
        return relatedNodes(super.relatedNodes(database), fetchNode())
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Entries here replace any list the superclass gave for the same change class.
        return super.transformations().toMutableMap().apply {
            putAll(
                mapOf(
                    InsertChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        RecalculateRanksTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    MoveChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        RecalculateRanksTransformation::class.java,
                        SkipCommitTransformation::class.java,
                        MoveToDeleteTransformation::class.java
                    ),
                    DeleteChange::class.java to listOf(
                        SkipDeleteChangeExecutionTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RemoveChange::class.java to listOf(
                        SkipDeleteChangeExecutionTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RepositionChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    TitleChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RenameChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    TextStyleChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    IconChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    LinkChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    NoteChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    TaskChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    IdeaPropertiesChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    AddConnectionChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    RemoveConnectionChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    ConnectionPropertiesChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    AddImageChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RemoveImageChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    ResizeImageChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    AddAttachmentChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RemoveAttachmentChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    AddBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java),
                    EditBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java),
                    RemoveBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java),
                    AddVideoChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    EditVideoChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RemoveVideoChange::class.java to listOf(
                        SkipCommitTransformation::class.java
                    ),
                    AddCommentChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    EditCommentChange::class.java to listOf(
                        RecoverTransformation::class.java,
                        SkipCommitTransformation::class.java
                    ),
                    RemoveCommentChange::class.java to listOf(SkipCommitTransformation::class.java),
                    AddVoteChange::class.java to listOf(SkipCommitTransformation::class.java),
                    EditVoteChange::class.java to listOf(SkipCommitTransformation::class.java),
                    RemoveVoteChange::class.java to listOf(SkipCommitTransformation::class.java)
                )
            )
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // The node and parent are taken from the replacement table when earlier undo steps
        // recreated them.
        val node = replacedNodeOrNode(replacements)
        // Without a parent there is nowhere to reattach the subtree, so undo yields no changes.
        val parent = replacedParentOrParent(replacements) ?: return mutableListOf()

        // Duplicate the deleted subtree again
        val (nodes, changes) = MindMapFactory.duplicate(
            node.mapID, oldData, parent, true, true, replacements, changeParser
        )

        // Put the replacements into the ReplacementTable
        nodes.forEach {
            // Each mapping returned by the duplication is recorded, so later undo steps that refer
            // to the old nodes resolve to the recreated ones.
            replacements.replaceNode(it.key, it.value)
        }

        // The changes produced by the duplication are the inverse of this delete.
        return changes.toMutableList()
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)
        // Nothing is updated until the node has an online id.
        val nodeId: Long = fetchNode().onlineID ?: return
        val oldDataId = oldData.id
        // The snapshot id is rewritten, the change re-serialized and the change row updated only
        // when that id is set and differs from the node's online id; a null snapshot id is left as
        // it is.
        if (oldDataId != null && oldDataId != nodeId) {
            oldData.id = nodeId
            data = changeParser.serialize(this)
            changeParser.database.changeRepository.update(this)
        }
    }

}
