package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

internal fun MapViewModel.onClickChangeStartPointAction() {
    // Source id becomes -1 and the node is unselected; unchanged while connectionEdit is null.
    stateFlow.update {
        it.copy(
            connectionEdit = it.connectionEdit?.copy(
                connectionId = currentConnectionId()?.copy(from = -1),
                selectedNode = null,
                editType = MapViewModel.EditConnectionType.SOURCE
            )
        )
    }
    sendAction(EditNodeTextSupplier)
}
