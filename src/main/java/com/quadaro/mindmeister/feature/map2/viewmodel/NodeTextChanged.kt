/*
 * Applies the edited node text, then enables redo only when the new text is non-empty.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

suspend fun MapViewModel.handleNodeTextChanged(id: Long, text: String) {
    editNodeTextAction(id, text)
    _state.update {
        it.copy(isRedoEnabled = !text.isNullOrEmpty())
    }
}
