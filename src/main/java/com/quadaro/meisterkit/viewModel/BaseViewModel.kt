package com.quadaro.meisterkit.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Base [ViewModel] that provides [SharedFlow] event emitter.
 *
 * @param <E> type of Event
 */
abstract class BaseViewModel<E> : ViewModel() {

    // Event [MutableSharedFlow] without replay or buffer
    private val events = MutableSharedFlow<E>()
    // Read-only observer of the events
    val eventFlow = events.asSharedFlow()

    /**
     * Emits the Event returned by [block] to the [SharedFlow]
     */
    fun emitEvent(block: () -> E) {
        // block runs in the caller; only emit is launched. With no replay or buffer, an event sent
        // while nothing collects is lost, and with collectors emit suspends until each has
        // received it.
        val event = block.invoke()
        viewModelScope.launch { events.emit(event) }
    }
}
