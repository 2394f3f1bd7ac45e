/*
 * Finishes editing when the title field's done action fires.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

suspend fun MapViewModel.handleTitleEditingActionDone() {
    finishEditing()
}
