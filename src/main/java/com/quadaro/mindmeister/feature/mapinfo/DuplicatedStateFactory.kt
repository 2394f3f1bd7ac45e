/*
 * Produces the MapIsDuplicated event that duplicateMapBlock emits after duplicating the map.
 */
package com.quadaro.mindmeister.feature.mapinfo

internal object DuplicatedStateFactory : () -> MapInfoViewModel.Event {
    override fun invoke(): MapInfoViewModel.Event {
        return MapInfoViewModel.Event.MapIsDuplicated
    }
}
