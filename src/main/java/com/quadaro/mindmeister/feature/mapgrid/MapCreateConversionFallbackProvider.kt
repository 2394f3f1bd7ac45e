/*
 * Stateless singleton yielding a PresentUpgrade effect tagged with the MAP_CREATE conversion
 * point, as MapCreateConversionProvider also does.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.subscription.ConversionPoint

internal object MapCreateConversionFallbackProvider : () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.PresentUpgrade(conversion = ConversionPoint.MAP_CREATE)
}
