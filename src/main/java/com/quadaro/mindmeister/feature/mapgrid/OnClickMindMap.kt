package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.api.v3.model.MigrationStatus

internal suspend fun MapGridViewModel.onClickMindMap(mindMapId: Long) {
    // An unknown id sends no action at all.
    val mindMapDO = mindMapRepository.get(mindMapId) ?: return

    // Unmigrated maps stop here, before any plan check.
    if (mindMapDO.migrationStatus != MigrationStatus.MIGRATED) {
        // trySend never suspends; an action the channel can't take is dropped.
        _actionsChannel.trySend(MapGridViewModel.IdleStateProvider)
        return
    }
    if (!planChecker.canOpenMindMap(mindMapDO)) {
        _actionsChannel.trySend(MapGridViewModel.MapCreateConversionFallbackProvider)
    } else {
        _actionsChannel.trySend(MapGridViewModel.DeleteFolderIdProvider(mindMapId = mindMapId))
    }
}
