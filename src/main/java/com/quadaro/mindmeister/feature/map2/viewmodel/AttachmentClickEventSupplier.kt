/*
 * Builds the attachment click event for a node, reading the map id at each invocation.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

class AttachmentClickEventSupplier(
    val viewModel: MapViewModel,
    val nodeId: Long,
) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent {
        return MapViewModel.MapEvent.OnClickAttachment(localMapId = viewModel.mapId, nodeModelId = nodeId)
    }
}
