/*
 * Contract for attaching a URL or URI string to a node and deleting one attachment or all of a
 * node's attachments.
 */
package com.quadaro.mindmeister.data.changes.node.attachment

import com.quadaro.mindmeister.data.model.local.ChangeEntity
import java.net.URL

interface EditNodeAttachmentUseCase {
    suspend fun add(nodeId: Long, link: URL)
    suspend fun add(nodeId: Long, uri: String)
    /**
     * The side-effects list defaults to null here, whereas deleteAllFor requires one.
     */
    suspend fun delete(attachmentId: Long, sideEffects: MutableList<ChangeEntity>? = null)
    suspend fun deleteAllFor(nodeId: Long, sideEffects: MutableList<ChangeEntity>)
}
