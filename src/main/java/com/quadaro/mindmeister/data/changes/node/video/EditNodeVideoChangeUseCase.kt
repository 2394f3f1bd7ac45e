/*
 * Declares deleting a node's video, optionally collecting resulting change entities into a
 * caller-supplied list.
 */
package com.quadaro.mindmeister.data.changes.node.video

import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface EditNodeVideoChangeUseCase {
    suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>? = null)
}
