/*
 * Declares what a blitz idea screen observes, a state flow and a one-off event flow, and the user
 * actions it reports back; every action defaults to doing nothing.
 */
package com.quadaro.mindmeister.feature.blitzidea

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface BlitzIdeaListener {
    val uiState: StateFlow<BlitzIdeaUiState>
    val events: SharedFlow<BlitzIdeaEvent>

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
