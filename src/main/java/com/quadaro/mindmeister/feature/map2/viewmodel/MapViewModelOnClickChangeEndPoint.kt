package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

internal fun MapViewModel.onClickChangeEndPointAction() {
    // Target id becomes -1 and the edge is unselected; unchanged while connectionEditState is null.
    _state.update {
        it.copy(
            connectionEditState = it.connectionEditState?.copy(
                connectionId = it.connectionEditState?.connectionId?.copy(to = -1),
                selectedEdge = null,
                editType = MapViewModel.EditConnectionType.TARGET
            )
        )
    }
    sendEvent(EditNodeShapeSupplier)
}
