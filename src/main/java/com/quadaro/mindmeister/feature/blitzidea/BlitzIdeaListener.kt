package com.quadaro.mindmeister.feature.blitzidea

import kotlinx.coroutines.flow.r_2
import kotlinx.coroutines.flow.x_2

interface BlitzIdeaListener {
    val uiState: x_2<BlitzIdeaUiState>
    val events: r_2<BlitzIdeaEvent>

    /**
     * Every callback defaults to a no-op, so implementers override only the actions they handle.
     */
    fun onTextChanged(text: String) {}
    fun onDismiss() {}
    fun onSubmit() {}
    fun onMapSelected(id: Long, title: String) {}
    fun onSearchQueryChanged(query: String) {}
    fun onSearchWidgetStateChanged(state: SearchWidgetState) {}

    sealed interface BlitzIdeaEvent {
        data object OnGeistesblitzAdded : BlitzIdeaEvent
    }
}
