/*
 * Copies the stored map's modifiedAt into view state; a map not found for the id sets it to null.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.repository.MindMapRepository
import kotlinx.coroutines.flow.update

internal suspend fun MapViewModel.updateModifiedAt(mapRepository: MindMapRepository, localMapId: Long) {
    val mindMap = mapRepository.getById(localMapId)
    _state.update { it.copy(modifiedAt = mindMap?.modifiedAt) }
}
