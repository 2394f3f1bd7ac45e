package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Supplier with no inputs that always yields IdleSyncState.
 */
object NoConflictState : () -> MapViewModel.ConnectionKey {
    override fun invoke(): MapViewModel.ConnectionKey = MapViewModel.ConnectionKey.IdleSyncState
}
