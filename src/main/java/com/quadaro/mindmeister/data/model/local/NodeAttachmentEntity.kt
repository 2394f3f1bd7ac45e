/*
 * Links a local attachment ID to a local node ID, with a nullable remote ID.
 */
package com.quadaro.mindmeister.data.model.local

data class NodeAttachmentEntity(
    val localAttachmentId: Long,
    val localNodeId: Long,
    val remoteId: Long?,
)
