/*
 * Stateless singleton whose every call builds a new PresentUpgrade effect for the MAP_CREATE
 * conversion point.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.subscription.ConversionPoint

internal object MapCreateConversionProvider : () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.PresentUpgrade(conversion = ConversionPoint.MAP_CREATE)
}
