/*
 * Builds the open-attachment-detail event for a node's first attachment. The map id is read when
 * invoked, and an empty attachments list makes first() throw.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.local.AttachmentEntity

class AttachmentActionSupplier(
    val viewModel: MapViewModel,
    val nodeId: Long,
    val attachments: List<AttachmentEntity>,
) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent {
        return MapViewModel.MapEvent.OpenAttachmentDetail(
            localMapId = viewModel.mapId,
            nodeModelId = nodeId,
            attachmentModelId = attachments.first().localId,
        )
    }
}
