package com.quadaro.mindmeister.feature.mapgrid

/**
 * Plan limit is checked first; over the limit nothing is duplicated.
 */
internal suspend fun MapGridViewModel.onClickDuplicateMindMap(mindMapId: Long) {
    if (!planChecker.canCreateMindMap()) {
        _actionsChannel.trySend(MapGridViewModel.MapCreateConversionProvider)
    } else {
        duplicateMapUseCase.duplicate(mindMapId = mindMapId, insertAtParent = true)
    }
}
