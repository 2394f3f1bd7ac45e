/*
 * Contract for recording removal of a node's task and collecting the resulting changes.
 */
package com.quadaro.mindmeister.data.changes.node.task

import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface EditNodeTaskChangeUseCase {
    suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>)
}
