/*
 * Records a node layout edit in the change log under the node's own local map id. The node is
 * loaded first, then one change is built in one of two ways. Root nodes, or calls with no parent
 * layout, get a bare layout swap. Otherwise the code also decides the node's free flag and target
 * offset, and attaches offset and free-flag sub-changes only where something actually differs.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFreeOffsetChange
import com.quadaro.mindmeisterkit.changes.panda.EditNodeIsFreeChange
import com.quadaro.mindmeisterkit.changes.panda.EditNodeLayoutChange
import com.quadaro.mindmeisterkit.model.panda.Layout
import com.quadaro.mindmeisterkit.model.panda.layouter.ImmutablePoint
import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import com.quadaro.mindmeisterkit.model.panda.layouter.pointOf
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeLayoutUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun updateNodeLayout(nodeId: Long, parentLayout: Layout?, newLayout: Layout?, point: Point) {
        val nodeEntity = loadNode(nodeId)
        changeEntityRepository.addChange(
            offlineId = nodeEntity.localMapId,
            changeData = when {
                // A root node, or a call without a parent layout, records only the old and new
                // layout; free flag and offset are left alone.
                nodeEntity.localParentId == null || parentLayout == null -> updateLayout(
                    nodeId = nodeId,
                    nodeEntity = nodeEntity,
                    layout = newLayout
                )

                else -> {
                    // Two cases end with a non-free node: a non-free child of an ORG_CHART parent
                    // switched to LIST stays non-free, and clearing the layout of a free node
                    // unfrees it. Every other combination yields a free node.
                    val free = when {
                        parentLayout == Layout.ORG_CHART && !nodeEntity.isFree && newLayout == Layout.LIST -> false
                        newLayout == null && nodeEntity.isFree -> false
                        else -> true
                    }
                    val oldPoint = pointOf(nodeEntity.offsetX, nodeEntity.offsetY)
                    // A free node takes the caller's point, while a non-free one is reset to the
                    // origin.
                    val newPoint = when {
                        free -> point
                        else -> ImmutablePoint.zero
                    }
                    EditNodeLayoutChange.Data(
                        nodeId = nodeId,
                        offsetChange = when (oldPoint) {
                            // No offset sub-change is built when nothing moves, e.g. an old offset
                            // of (0,0) with a non-free target of zero.
                            newPoint -> null
                            else -> if (nodeEntity.layout == null) {
                                EditNodeFreeOffsetChange.Data(
                                    nodeId = nodeId,
                                    oldOffset = oldPoint,
                                    newOffset = newPoint
                                )
                            } else {
                                null
                            }
                        },
                        freeChange = when {
                            // The free-flag sub-change appears only when the flag flips, and its
                            // parentChange stays null.
                            nodeEntity.isFree == free -> null
                            else -> EditNodeIsFreeChange.Data(
                                nodeId = nodeId,
                                parentChange = null,
                                isFree = free
                            )
                        },
                        old = nodeEntity.layout,
                        new = newLayout
                    )
                }
            }
        )
    }

    /**
     * Builds a change with just the old and new layout and no offset or free-flag sub-change.
     */
    private suspend fun updateLayout(nodeId: Long, nodeEntity: NodeEntity, layout: Layout?): EditNodeLayoutChange.Data {
        return EditNodeLayoutChange.Data(
            nodeId = nodeId,
            offsetChange = null,
            freeChange = null,
            old = nodeEntity.layout,
            new = layout
        )
    }
}
