/*
 * Turns edits of mind-map nodes into recorded add, edit and delete changes. Most edits load the
 * node, snapshot its editable fields as NodeData, let a lambda derive new data from that snapshot,
 * and hand the old and new pair with the current user id to addChange from EditChangeUseCase.
 * Related changes are gathered in one mutable list that is passed down: delete and editLayout
 * recurse over children and let the sub use cases append to the same list. These two mark their
 * own change as main only when the caller passed no list. Ranks are clamped against the target
 * parent's children before they are stored.
 */
package com.quadaro.mindmeister.data.changes.node

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change.Entity
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.changes.EmptyTitleException
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCase
import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCase
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCase
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCase
import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCase
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCase
import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCase
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.plusOne

/**
 * Records edits of map nodes as changes.
 */
class EditNodeUseCasesImpl(
    private val repository: NodeRepository,
    changeRepository: RevisionRepository,
    private val editNodeAttachmentUseCase: EditNodeAttachmentUseCase,
    private val editNodeCommentUseCase: EditNodeCommentUseCase,
    private val editNodeImageUseCase: EditNodeImageUseCase,
    private val editNodeNoteUseCase: EditNodeNoteUseCase,
    private val editNodeStyleUseCase: EditNodeStyleUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val editConnectionUseCase: EditConnectionUseCase,
    private val editNodeVideoChangeUseCase: EditNodeVideoChangeUseCase,
    private val editNodeTaskChangeUseCase: EditNodeTaskChangeUseCase,
) : EditChangeUseCase(changeRepository), EditNodeUseCase {

    /**
     * Shared path for every NodeData edit: the snapshot taken here is both the change's oldData
     * and the input to createNewData, so the lambda only copies the fields it alters. With the
     * defaults, no side-effect list is passed and the change is not marked as main.
     */
    private suspend fun edit(
        node: NodeEntity,
        sideEffects: MutableList<ChangeEntity>? = null,
        isMainChange: Boolean = false,
        createNewData: (NodeData) -> NodeData,
    ) {
        // Must be taken before the lambda runs, since the lambda builds newData from this
        // snapshot.
        val oldData = generateOldData(node)
        val newData = createNewData(oldData)

        val change = EditChange(
            nodeId = node.localId,
            entity = Entity.Idea,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = newData,
            oldData = oldData,
        )

        // A node without a remote id is recorded with -1 in its place.
        addChange(node.localMapId, change, node.remoteId ?: -1, sideEffects, isMainChange)
    }

    /**
     * Snapshot of the node's editable fields.
     */
    private fun generateOldData(node: NodeEntity): NodeData = NodeData(
        title = node.title,
        parentId = node.localParentId,
        rank = node.rank,
        x = node.x,
        y = node.y,
        layout = node.layout,
        isFree = node.isFree,
        isFloating = node.isFloating,
        threadResolutionStatus = node.threadResolutionStatus,
    )

    private suspend fun getNode(nodeId: Long): NodeEntity = repository.getByLocalId(nodeId)

    /**
     * The children are fetched once before the loop and visited in the order the repository
     * returns them.
     */
    private suspend fun onEachChild(node: NodeEntity, action: suspend (NodeEntity) -> Unit) {
        for (child in repository.getChildren(node.localId)) {
            action.invoke(child)
        }
    }

    // Keeps the rank within the range allowed by the parent's children.
    private suspend fun validateRank(parentNodeId: Long, newRank: Int): Int {
        val children = repository.getChildren(parentNodeId)
        return newRank.coerceIn(0.plusOne(), children.size.plusOne()
        )
    }

    override suspend fun add(nodeEntity: NodeEntity) {
        // Only an empty title is rejected here, so a whitespace-only title passes, unlike in
        // editTitle.
        if (nodeEntity.title.isEmpty()) throw EmptyTitleException()
        val change = AddChange(
            nodeId = nodeEntity.localId,
            entity = Entity.Idea,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = generateOldData(nodeEntity),
        )

        // No remote id, side-effect list or main flag is passed, so addChange's defaults apply.
        addChange(nodeEntity.localMapId, change)
    }

    override suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>?) {
        val node = repository.getByLocalId(nodeId)
        // A caller-supplied list is reused, so the changes of a whole subtree collect in one list.
        val changes = sideEffects ?: mutableListOf()

        // All dependent data of the node is removed first, so those changes are appended before
        // this node's own DeleteChange.
        editNodeAttachmentUseCase.deleteAllFor(nodeId, changes)
        editNodeCommentUseCase.deleteAllFor(nodeId, changes)
        editNodeImageUseCase.delete(nodeId, changes)
        editNodeNoteUseCase.delete(nodeId, changes)
        editNodeStyleUseCase.clear(nodeId, changes)
        editConnectionUseCase.delete(nodeId, changes)
        editNodeVideoChangeUseCase.delete(nodeId, changes)
        editNodeTaskChangeUseCase.delete(nodeId, changes)

        // The recursion passes a non-null list, so no descendant's delete is marked as main. Each
        // descendant's changes are appended before its parent's DeleteChange.
        onEachChild(node) { delete(it.localId, changes) }

        val change = DeleteChange(
            nodeId = node.localId,
            entity = Entity.Idea,
            userId = userProfileRepository.refreshUserProfile().id,
            oldData = generateOldData(node),
        )

        // The change is main only for the outermost call, the one that received no list.
        addChange(node.localMapId, change, node.remoteId ?: -1, changes, isMainChange = sideEffects == null)
    }

    override suspend fun editFreeOffset(nodeId: Long, position: Point) {
        val node = getNode(nodeId)

        // toInt truncates toward zero: a position of (12.9, -3.7) is stored as (12, -3).
        edit(node) { it.copy(x = position.x.toInt(), y = position.y.toInt()) }
    }

    override suspend fun editIsCollapsed(nodeId: Long) {
        // The collapse flag is toggled directly in the repository, and no change is recorded.
        repository.toggleIsCollapse(nodeId)
    }

    override suspend fun editLayout(
        nodeId: Long,
        parentLayout: Layout?,
        layout: Layout?,
        position: Point?,
        sideEffects: MutableList<ChangeEntity>?,
    ) {
        val node = getNode(nodeId)

        // isFree and the position are set only for a non-root node that gets a layout,
        // unless it is a non-free list node under an org chart parent
        val shouldChange = node.isRoot().not() &&
            !(parentLayout == Layout.ORG_CHART && !node.isFree && layout == Layout.LIST) &&
            layout != null

        val newPosition = if (shouldChange) position else null

        // If there is a change list incoming, the rest of the changes must be added to it.
        val changes = sideEffects ?: mutableListOf()
        // resetLayout calls back into this method with a null layout, so each non-free child gets
        // isFree = false and resets its own non-free children in turn. All their changes land in
        // the list before this node's change.
        onEachChild(node) {
            // The children free nodes won't be affected
            // The children non-free nodes will be reset to layout = null and isFree = false but the same position
            if (it.isFree.not()) resetLayout(it.localId, changes)
        }

        // The layout is stored even when shouldChange is false. When newPosition is null, the old
        // x and y are kept.
        edit(node, changes, isMainChange = sideEffects == null) {
            it.copy(
                x = newPosition?.x?.toInt() ?: it.x,
                y = newPosition?.y?.toInt() ?: it.y,
                layout = layout,
                isFree = shouldChange,
            )
        }
    }

    override suspend fun editParent(nodeId: Long, newParentId: Long, rank: Int) {
        // A violated require throws IllegalArgumentException before anything is loaded.
        require(nodeId != newParentId) { "Cannot change node's parent to node itself." }

        val currentNode = getNode(nodeId)
        // A root node, which has no parent, fails here with IllegalStateException.
        checkNotNull(currentNode.localParentId) { "Node should have a parent." }

        // The rank is clamped against the new parent's children, not the old parent's.
        val correctedRank = validateRank(newParentId, rank)
        val newParent = getNode(newParentId)

        val changes = mutableListOf<ChangeEntity>()
        // The image use case may append its own changes before the parent edit is recorded.
        editNodeImageUseCase.onParentChange(currentNode, newParentId, changes)
        // Always main, because this method owns the list it created.
        edit(currentNode, changes, isMainChange = true) {
            it.copy(
                parentId = newParent.localId,
                rank = correctedRank,
            )
        }
    }

    override suspend fun editRank(nodeId: Long, rank: Int, x: Float?) {
        val node = getNode(nodeId)
        // A root node has no parent, and the !! throws NullPointerException.
        val parentId = node.localParentId!!
        val correctedRank = validateRank(parentId, rank)

        // A null x keeps the stored x. The y coordinate is never changed here.
        edit(node) { it.copy(rank = correctedRank, x = x?.toInt() ?: it.x) }
    }

    override suspend fun editThreadResolutionStatus(nodeId: Long, threadResolutionStatus: ThreadResolutionStatus) {
        val node = getNode(nodeId)
        edit(node) { it.copy(threadResolutionStatus = threadResolutionStatus) }
    }

    override suspend fun editTitle(nodeId: Long, title: String?) {
        // Null and blank titles are rejected before the node is loaded. The stored title is
        // trimmed.
        if (title.isNullOrBlank()) throw EmptyTitleException()
        val node = getNode(nodeId)
        // The isNullOrBlank check smart-casts title to non-null, so trim is called directly.
        edit(node) { it.copy(title = title.trim()) }
    }

    override suspend fun onDropFromFreeState(nodeId: Long, newParentId: Long, rank: Int, position: Point) {
        val node = getNode(nodeId)
        // Cannot move root nodes
        checkNotNull(node.localParentId) { "Cannot move root nodes" }

        // Unlike editParent, no image side-effect changes are collected, and the edit is not
        // marked as main.
        val correctedRank = validateRank(newParentId, rank)
        edit(node) {
            it.copy(
                parentId = newParentId,
                rank = correctedRank,
                x = position.x.toInt(),
                y = position.y.toInt(),
                layout = null,
                isFree = false,
                isFloating = false,
            )
        }
    }

    override suspend fun resetLayout(nodeId: Long, sideEffects: MutableList<ChangeEntity>?) {
        // With all layout arguments null, editLayout's shouldChange is false: the node keeps its
        // position, its layout is cleared, isFree becomes false, and its non-free children are
        // reset in turn.
        editLayout(nodeId, null, null, null, sideEffects)
    }

    override suspend fun toggleFloating(
        nodeId: Long,
        newParentId: Long,
        position: Point,
    ): Boolean {
        val node = getNode(nodeId)

        // Root nodes cannot be floating
        require(node.isRoot().not()) { "Cannot change the floating flag of a root node" }

        // isFree is set to the same value as isFloating. For example, a floating node becomes
        // neither floating nor free. The parent is replaced with newParentId in both directions.
        val isFloating = !node.isFloating
        edit(node) {
            it.copy(
                parentId = newParentId,
                x = position.x.toInt(),
                y = position.y.toInt(),
                isFree = isFloating,
                isFloating = isFloating,
            )
        }

        // The new floating state is returned so the caller knows which way the toggle went.
        return isFloating
    }
}
