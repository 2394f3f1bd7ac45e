/*
 * Links one local node id to one local attachment id.
 */
package com.quadaro.mindmeisterkit.model.panda.local

data class NodeAttachmentCrossRefEntity(
    val localNodeId: Long = 0,
    val localAttachmentId: Long = 0
)
