/*
 * A stateless singleton whose every call yields the PresentLegacyMapNotSupported view effect.
 */
package com.quadaro.mindmeister.feature.mapgrid

internal object IdleStateProvider : () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.PresentLegacyMapNotSupported
}
