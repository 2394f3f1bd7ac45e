package com.quadaro.mindmeister.feature.mapgrid

import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the mind map with the given ID, if it exists.
 */
internal class DeleteMapCatching(
    private val viewModel: MapGridViewModel,
    private val mindMapId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An unknown ID ends silently; the use case gets the stored map's ID.
        val map = viewModel.mindMapRepository.getById(mindMapId) ?: return
        viewModel.deleteMapUseCase(map.id)
    }
}
