package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Supplier with no inputs that always yields ShowUndoRedoMenu.
 */
object NoConflictState : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent = MapViewModel.MapEvent.ShowUndoRedoMenu
}
