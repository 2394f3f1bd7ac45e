package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

internal fun MapViewModel.onClickChangeEndPointAction() {
    // Target id becomes -1 and the edge is unselected; unchanged while connectionEdit is null.
    stateFlow.update {
        it.copy(
            connectionEdit = it.connectionEdit?.copy(
                connectionId = currentConnectionId()?.copy(to = -1),
                selectedEdge = null,
                editType = MapViewModel.EditConnectionType.TARGET
            )
        )
    }
    sendAction(EditNodeShapeSupplier)
}
