/*
 * Hands toggling a map's favourite state to toggleMapFavoriteUseCase.
 */
package com.quadaro.mindmeister.feature.mapgrid

internal suspend fun MapGridViewModel.onClickToggleFavorite(mindMapId: Long) {
    toggleMapFavoriteUseCase.execute(mindMapId = mindMapId)
}
