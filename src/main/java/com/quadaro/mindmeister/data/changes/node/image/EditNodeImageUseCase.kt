/*
 * Declares the operations on a node's image: adding one from a URI, deleting it, changing its icon
 * or position, and reacting when the node gets a new parent.
 */
package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity

interface EditNodeImageUseCase {
    suspend fun add(
        nodeId: Long,
        uri: String
    )

    suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>? = null)

    suspend fun editIcon(
        nodeId: Long,
        icon: NodeTintable.Icon
    )

    suspend fun editPosition(
        nodeId: Long,
        imagePosition: ImagePosition?
    )

    /**
     * Extra change records are collected in the given list, which delete takes only optionally.
     */
    suspend fun onParentChange(
        node: NodeEntity,
        newParentId: Long,
        sideEffects: MutableList<ChangeEntity>
    )
}
