package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

internal fun MapViewModel.onClickChangeStartPointAction() {
    // Source id becomes -1 and the node is unselected; unchanged while connectionEditState is null.
    _state.update {
        it.copy(
            connectionEditState = it.connectionEditState?.copy(
                connectionId = it.connectionEditState?.connectionId?.copy(from = -1),
                selectedNode = null,
                editType = MapViewModel.EditConnectionType.SOURCE
            )
        )
    }
    sendEvent(EditNodeTextSupplier)
}
