package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Always yields ResolvedSyncState; invoking it has no side effects.
 */
object ConflictState : () -> MapViewModel.ConnectionKey {
    override fun invoke(): MapViewModel.ConnectionKey = MapViewModel.ConnectionKey.ResolvedSyncState
}
