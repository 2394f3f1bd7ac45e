package com.quadaro.mindmeister.feature.mapgrid

import kotlinx.coroutines.CoroutineScope

/**
 * Handles a click on deleting a mind map:
 * - If the repository's local deletion check succeeds, the map is deleted.
 * - Otherwise a delete dialog effect with the user's account is sent.
 *
 * @param mindMapId The mind map ID.
 */
internal class OnClickDeleteMindMapCatching(
    private val viewModel: MapGridViewModel,
    private val mindMapId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Get the current data for the given map id.
        val map = viewModel.mindMapRepository.getById(mindMapId) ?: return

        // deleteLocal runs first; when it returns true, the use case still runs for the map loaded
        // above.
        if (viewModel.mindMapRepository.deleteLocal(mindMapId)) {
            viewModel.deleteMapUseCase(map.id)
        } else {
            // Open a delete dialog for the map.
            val account = viewModel.userProfileRepository.refreshUserProfile().account
            val effect = MindMapDeleteDialogProvider(account, map)
            viewModel.sendEffect(effect)
        }
    }
}
