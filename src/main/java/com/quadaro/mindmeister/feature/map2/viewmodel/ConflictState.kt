package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Always yields ShowNoConnectionFoundError (a tapped connection that is not stored); invoking it
 * has no side effects.
 */
object ConflictState : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent = MapViewModel.MapEvent.ShowNoConnectionFoundError
}
