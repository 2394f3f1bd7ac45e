/*
 * Handles a tap on a node's attachments: it selects the node, requests a node event for its
 * attachment decoration, then sends one of two events chosen from the node's attachment list.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.utils.hasSingleElement
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration

internal fun MapViewModel.onClickAttachmentsAction(nodeId: Long) {
    selectNode(nodeId)
    requestNodeEvent(MapViewModel.NodeEventRequest(nodeId = nodeId, decorationClass = MapDecoration.Attachment::class))
    // Selection and the node event come first, so they still happen when the node has no entities
    // or null attachments.
    val entities = dataSource.getNodeEntities(nodeId) ?: return
    entities.attachments?.let { attachments ->
        when (attachments.hasSingleElement()) {
            true -> sendEvent(AttachmentActionSupplier(this, nodeId, attachments))
            false -> sendEvent(AttachmentClickEventSupplier(this, nodeId))
        }
    }
}
