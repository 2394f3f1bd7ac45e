/*
 * Handles a tap on a mind map. An unknown id does nothing, and a map not yet MIGRATED emits
 * IdleStateProvider. A migrated map emits DeleteFolderIdProvider for that id, or
 * MapCreateConversionFallbackProvider when the plan checker refuses to open it.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.api.v3.model.MigrationStatus

internal suspend fun MapGridViewModel.onClickMindMap(mindMapId: Long) {
    val mindMapDO = mindMapRepository.getById(mindMapId) ?: return

    if (mindMapDO.migrationStatus != MigrationStatus.MIGRATED) {
        sendEffect(IdleStateProvider)
        return
    }
    if (!planChecker.canOpenMindMap(mindMapDO)) {
        sendEffect(MapCreateConversionFallbackProvider)
    } else {
        sendEffect(DeleteFolderIdProvider(localMapId = mindMapId))
    }
}
