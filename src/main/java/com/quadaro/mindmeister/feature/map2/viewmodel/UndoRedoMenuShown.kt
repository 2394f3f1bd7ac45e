/*
 * Finishes any editing, then sends a NoConflictState event.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

suspend fun MapViewModel.handleShowUndoRedoMenu() {
    finishEditing()
    sendEvent(NoConflictState)
}
