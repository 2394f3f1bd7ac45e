/*
 * Declares how a node's note is set or cleared, by local node id.
 */
package com.quadaro.mindmeister.data.changes.node.note

import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface EditNodeNoteUseCase {
    suspend fun edit(nodeId: Long, note: String?)

    /**
     * sideEffects is nullable; the caller's list goes along with the recorded change.
     */
    suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>?)
}
