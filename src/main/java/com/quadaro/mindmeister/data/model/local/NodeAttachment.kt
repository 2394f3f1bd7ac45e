/*
 * Bundles an attachment link entity with the attachment and node entities it joins.
 */
package com.quadaro.mindmeister.data.model.local

data class NodeAttachment(
    val nodeAttachment: NodeAttachmentEntity,
    val attachment: AttachmentEntity,
    val node: NodeEntity,
)
