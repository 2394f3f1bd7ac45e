package com.quadaro.mindmeister.feature.mapinfo

/**
 * Duplicates the map when the plan allows creating another one and reports the duplication,
 * otherwise asks for a subscription upgrade.
 */
internal suspend fun MapInfoViewModel.duplicateMapBlock() {
    if (planChecker.canCreateMindMap()) {
        duplicateMapUseCase.duplicate(localMapId, true)
        // Emitted only after duplicate returns, so a thrown failure reports nothing.
        emitAction(DuplicatedStateFactory)
    } else {
        emitAction(NotOwnerStateFactory)
    }
}
