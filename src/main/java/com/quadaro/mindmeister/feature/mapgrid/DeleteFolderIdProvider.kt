/*
 * Builds an OpenMap view effect for the map ID captured at construction.
 */
package com.quadaro.mindmeister.feature.mapgrid

class DeleteFolderIdProvider(private val localMapId: Long) : () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.OpenMap(localMapId)
}
