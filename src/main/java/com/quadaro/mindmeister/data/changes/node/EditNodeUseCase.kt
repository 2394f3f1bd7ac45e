package com.quadaro.mindmeister.data.changes.node

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity

/**
 * Handle all edit changes that can happen on a node.
 */
interface EditNodeUseCase {

    /**
     * Adds a node. Of the methods below, only delete, editLayout and resetLayout take sideEffects,
     * a list of extra change entities that defaults to null.
     */
    suspend fun add(nodeEntity: NodeEntity)

    /**
     * Deletes a node.
     */
    suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>? = null)

    /**
     * Edits the title of a node.
     */
    suspend fun editTitle(nodeId: Long, title: String?)

    /**
     * Edits the collapsed state of a node.
     */
    suspend fun editIsCollapsed(nodeId: Long)

    /**
     * Edits the rank of a node.
     */
    suspend fun editRank(nodeId: Long, rank: Int, x: Float?)

    /**
     * Edits the parent of a node.
     */
    suspend fun editParent(nodeId: Long, newParentId: Long, rank: Int)

    /**
     * Edits the layout of the node and its position.
     */
    suspend fun editLayout(nodeId: Long, parentLayout: Layout?, layout: Layout?, position: Point?, sideEffects: MutableList<ChangeEntity>? = null)

    /**
     * Edits the free offset of a node.
     */
    suspend fun editFreeOffset(nodeId: Long, position: Point)

    /**
     * Resets the layout of a node.
     */
    suspend fun resetLayout(nodeId: Long, sideEffects: MutableList<ChangeEntity>? = null)

    /**
     * Handles dropping a node out of the free state onto a new parent.
     */
    suspend fun onDropFromFreeState(nodeId: Long, newParentId: Long, rank: Int, position: Point)

    /**
     * Toggles the node between a floating node and a normal node.
     */
    suspend fun toggleFloating(nodeId: Long, newParentId: Long, position: Point): Boolean

    /**
     * Change the thread resolution status of a node.
     *
     * @param nodeId The ID of the node whose status should be changed
     * @param threadResolutionStatus The new status of the node.
     */
    suspend fun editThreadResolutionStatus(nodeId: Long, threadResolutionStatus: ThreadResolutionStatus)
}
