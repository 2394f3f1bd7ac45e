/*
 * Duplicates the given mind map with a title prefix when the plan checker allows creating a map,
 * and otherwise emits MapCreateConversionProvider.
 */
package com.quadaro.mindmeister.feature.mapgrid

internal suspend fun MapGridViewModel.onClickDuplicateMindMap(mindMapId: Long) {
    if (!planChecker.canCreateMindMap()) {
        sendEffect(MapCreateConversionProvider)
    } else {
        duplicateMapUseCase.duplicate(localMapId = mindMapId, prefixTitle = true)
    }
}
