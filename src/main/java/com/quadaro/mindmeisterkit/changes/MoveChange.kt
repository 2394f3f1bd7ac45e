/*
 * Records moving a node to a new parent, rank and x/y position. The previous placement is kept in
 * oldData and the target placement in newData, and both are serialized into the change's data when
 * it is built. The convenience constructor takes both snapshots from the live node and refuses
 * moves that would change nothing. execute applies the move, and undo builds the inverse
 * MoveChange with parent ids looked up again. Before upload, updateBeforeUpload rewrites
 * newData.parent once the parent has an online id.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.MoveData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchTheme
import com.quadaro.mindmeisterkit.transformations.RecalculateRanksTransformation
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.quadaro.mindmeisterkit.utils.node.NodeUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.util.Date

import kotlin.math.max

class MoveChange : Change, TreeStructureChange {
    @Expose
    @SerializedName("old_data")
    val oldData: MoveData

    @Expose
    @SerializedName("new_data")
    val newData: MoveData

    /**
     * The TreeStructureChange members read directly from the two snapshots, so they show whatever
     * oldData and newData currently hold.
     */
    override val oldParent: Long?
        get() = oldData.parent
    override val oldRank: Int
        get() = oldData.rank
    override val parent: Long?
        get() = newData.parent
    /**
     * Setting rank changes newData in place. The serialized data keeps the previous rank until
     * serialize is called again.
     */
    override var rank: Int
        get() = newData.rank
        set(value) {
            newData.rank = value
        }

    /**
     * The old parent uses the current parent's online id, then the local parentNodeID, then 0. The
     * new parent uses its online id, then its local id. Rank is clamped to at least 1, so a
     * requested 0 or -3 is stored as 1.
     */
    @Throws(ChangeException::class)
    constructor(node: Node, parent: Node, rank: Int, x: Int, y: Int, changeParser: ChangeParser) : this(
        node = node,
        oldData = MoveData(
            parent = node.fetchParent()?.onlineID ?: node.parentNodeID ?: 0L,
            rank = node.rank,
            pos = arrayListOf(node.x, node.y),
            localParent = node.parentNodeID
        ),
        newData = MoveData(
            parent = parent.onlineID ?: parent.id.toLong(),
            rank = max(1, rank),
            pos = arrayListOf(x, y),
            localParent = parent.id.toLong()
        ),
        changeParser = changeParser
    ) {
        // These guards run only after the delegated constructor has already built and serialized
        // the change. Each one throws CreationUnnecessary.
        if (oldData == newData) {
            throw ChangeException.CreationUnnecessary()
        }
        // A node without a parent, such as the root, is never moved.
        if (node.fetchParent() == null) {
            throw ChangeException.CreationUnnecessary()
        }
        // Compares the raw rank argument rather than the clamped value, and rejects a move that
        // keeps the same parent and rank even if x or y differ.
        if (node.parentNodeID == parent.id && node.rank == rank) {
            throw ChangeException.CreationUnnecessary()
        }
        // A node cannot become its own parent.
        if (node.id == parent.id) {
            throw ChangeException.CreationUnnecessary()
        }
        // This is the only guard that passes a reason string.
        if (parent.isDeleted) {
            throw ChangeException.CreationUnnecessary("targetNodeDeleted")
        }
    }

    /**
     * Both the convenience constructor and undo pass through here. It runs none of the no-op
     * checks.
     */
    @Throws(ChangeException::class)
    constructor(node: Node, oldData: MoveData, newData: MoveData, changeParser: ChangeParser) : super(node, ChangeType.MOVE, changeParser) {
        this.oldData = oldData
        this.newData = newData
        super.data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // A change that is already executed returns at once, so calling execute again does
        // nothing.
        if (executed != null) {
            // Change was already executed
            return
        }

        super.execute(database)

        // newData.parent may hold an online id or a local id, depending on what the parent had at
        // creation. The lookup therefore tries the online id first and the local id second.
        val parent: Node = database.nodeRepository.findByOnlineId(newData.parent)
            ?: database.nodeRepository.findById(newData.parent)
            ?: throw ChangeException.Execution("Could not find parent node with id ${newData.parent}")

        val child = fetchNode()
        val map = fetchMap()
        val theme = map.fetchTheme()

        // This check runs before setParent, while child.parentNodeID still refers to the old
        // parent.
        if (child.parentNodeID != parent.id) {
            // when child's new parent different that it's original parent then it can't be floating
            child.isFloating = false
        }

        NodeUtils.setParent(child, parent)
        NodeUtils.setRank(child, newData.rank)

        child.x = newData.x
        child.y = newData.y

        // The level is one deeper than the new parent: a parent at level 2 gives the child level
        // 3. hasDefaultStyle is checked before child.level is reassigned.
        val level = parent.level + 1
        if (child.hasDefaultStyle(theme)) {
            // If we set a directly inherited style, we should update it as well, no matter if it's custom or default level style.
            database.nodeRepository.setStyle(child, NodeStyle.create(theme, level), false)
        }
        child.level = level
        // Saves the reparented, reranked and repositioned node.
        child.update()

        // The timestamp is set last. If any earlier step throws, executed stays null and a later
        // call runs the move again.
        executed = Date()
    }

    /**
     * Starts with the base related nodes, then adds the node's parent at call time and every other
     * child of that parent.
     */
    override fun relatedNodes(database: Database): List<Node> {
        val result: MutableList<Node> = mutableListOf()
        result.addAll(super.relatedNodes(database))

        // We might also have to update siblings
        fetchNode().fetchParent()?.let { parent ->
            result.add(parent)

            val siblings = parent.fetchSubNodes().filter { node ->
                node.id != nodeId
            }
            result.addAll(siblings)
        }

        return result
    }

    /**
     * Merges these entries over the base map. For another MoveChange, ranks are recalculated and
     * execution is skipped. For RepositionChange and IdeaPropertiesChange, commit is skipped.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations() + mapOf(
            RepositionChange::class.java to listOf(SkipCommitTransformation::class.java),
            IdeaPropertiesChange::class.java to listOf(SkipCommitTransformation::class.java),
            this::class.java to listOf(RecalculateRanksTransformation::class.java, SkipExecutionTransformation::class.java),
            InsertChange::class.java to listOf(RecalculateRanksTransformation::class.java)
        )
    }

    /**
     * During the undo process a new Change is created for the Node. That change will reverse the application of ourself.
     *
     * @param replacements The list containing all replaced objects that have potentially changed over the lifetime of the node
     * @return valid change objects that can execute the undo process of this change
     */
    @Throws(ChangeException::class)
    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        // The node may have been replaced since this change ran, so the undo targets the
        // replacement.
        super.undo(replacements, changeParser)
        val replacedNode: Node = replacedNodeOrNode(replacements)

        // We might need a different old parent for the undo operation than the one we saved directly to this
        // Change.
        val oldParent: Node? = oldData.localParent?.let { longValue ->
            replacements.resolveNode(longValue) ?: changeParser.database.nodeRepository.findById(longValue)
        }
        // Prefers the resolved parent's online id, then its local id, then the stored value.
        val oldParentOnlineId: Long = oldParent?.onlineID ?: oldParent?.id ?: oldData.parent

        val revisedOldData = oldData.copy(
            parent = oldParentOnlineId,
            localParent = oldParent?.id ?: oldData.localParent
        )

        val newParent: Node? = newData.localParent?.let { longValue ->
            replacements.resolveNode(longValue) ?: changeParser.database.nodeRepository.findById(longValue)
        }
        // The new parent is resolved the same way, because the inverse move starts from it.
        val newParentOnlineId: Long = newParent?.onlineID ?: newParent?.id ?: newData.parent
        val revisedNewData = newData.copy(
            parent = newParentOnlineId,
            localParent = newParent?.id ?: newData.localParent
        )

        // Passing the revised new data as oldData and the revised old data as newData makes the
        // inverse move the node back to its earlier parent, rank and position.
        return listOf(
            MoveChange(
                node = replacedNode,
                oldData = revisedNewData,
                newData = revisedOldData,
                changeParser = changeParser
            )
        )
    }

    /**
     * Only an executed move is updated here.
     */
    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)
        if (executed == null) {
            return
        }

        try {
            // Returns without change if the node has no parent or the parent has no online id yet.
            val parent = fetchNode().fetchParent() ?: return
            val newParentOnlineId = parent.onlineID ?: return

            // Only update if the parentId has changed
            if (newData.parent != newParentOnlineId) {
                // Update new parent id
                newData.parent = newParentOnlineId
                // data is serialized again before saving, so the stored JSON carries the new
                // parent id.
                data = changeParser.serialize(this)

                changeParser.database.changeRepository.update(this)
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed. The change then uploads with whatever newData
            // held.
            Log.error(e)
        }
    }
}
