package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.utils.hasSingleElement
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration

internal fun MapViewModel.onClickAttachmentsAction(nodeId: Long) {
    selectNode(nodeId)
    // Selection and the decoration event happen even if the node has no attachments.
    postNodeEvent(NodeEventRequest(nodeId = nodeId, decorationClass = MapDecoration.Attachment::class))
    val entities = nodeRepository.entitiesFor(nodeId) ?: return
    entities.attachments?.let { attachments ->
        when (hasSingleElement(attachments)) {
            true -> sendAction(AttachmentActionSupplier(this, nodeId, attachments))
            false -> sendAction(AttachmentClickEventSupplier(this, nodeId))
        }
    }
}
