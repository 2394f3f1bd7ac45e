/*
 * Holds the blitz idea screen state in one StateFlow and sends one-off results through a
 * SharedFlow. Each handler changes state with update, which applies its copy atomically. From
 * creation until the view model is cleared, it follows the repository's map list and keeps the
 * selection in step with it. A submit checks connectivity, adds the text on the IO dispatcher,
 * emits an added event, clears the text and schedules an analytics event.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.utils.ResourceProvider
import app.analytics.events.GeistesblitzAddEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tracking.schedule

class BlitzIdeaViewModelImpl(
    private val resourceHelper: ResourceProvider,
    private val mindMapRepository: MindMapRepository,
    private val mapEntityRepository: MapRepository,
    private val networkMonitor: NetworkMonitor
) : ViewModel(), BlitzIdeaListener {

    override val uiState: MutableStateFlow<BlitzIdeaUiState> = MutableStateFlow(BlitzIdeaUiState())

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped. When a
     * collector is present, emit suspends until the event has been delivered.
     */
    override val events: MutableSharedFlow<BlitzIdeaListener.BlitzIdeaEvent> = MutableSharedFlow()

    init {
        mindMapRepository.observeAllFlow()
            .onEach { mapModels ->
                uiState.update { state ->
                    // Keep the picked map while it is still in the list, else preselect the first map,
                    // or -1 with an empty title when there is none
                    val defaultMap = state.selectedMap?.let { sel -> mapModels.firstOrNull { m -> m.onlineID == sel.first } }
                        ?: mapModels.firstOrNull()
                    // Example: with selection 42 to "Old" and maps 7 and 42, id 42 is kept and
                    // takes its current title from the list. If map 42 is removed, map 7 becomes
                    // the selection.
                    state.copy(selectedMap = ((defaultMap?.onlineID ?: -1L) to defaultMap?.title.orEmpty()), maps = mapModels)
                }
            }
            .launchIn(viewModelScope)
    }

    override fun onDismiss() {
        uiState.update { it.copy(errorMessage = null) }
    }

    override fun onTextChanged(text: String) {
        uiState.update { it.copy(text = text) }
    }

    override fun onSubmit() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the current connectivity value is read, and the offline path sets just the
            // error, without touching isLoading.
            if (!networkMonitor.onlineStatus.value) {
                uiState.update {
                    it.copy(
                        errorMessage = resourceHelper.getString(StringIds.offlineErrorMessage)
                    )
                }
                return@launch
            }
            uiState.update { it.copy(isLoading = true) }

            // Submitting adds the typed text as an idea to the selected map, found by its online ID.
            val isAdded = mapEntityRepository.addBlitzIdea(uiState.value.selectedMap!!.first, uiState.value.text)
            // On failure the error is shown and loading ends, but the typed text is kept so it can
            // be sent again.
            if (!isAdded) {
                uiState.update {
                    it.copy(
                        errorMessage = resourceHelper.getString(StringIds.submitErrorMessage),
                        isLoading = false,
                    )
                }
                return@launch
            }

            // The event is emitted before the text is cleared, so while a collector is active, the
            // state reset waits until the event has been delivered.
            events.emit(BlitzIdeaListener.BlitzIdeaEvent.OnGeistesblitzAdded)
            uiState.update {
                it.copy(text = "", isLoading = false)
            }
            schedule(GeistesblitzAddEvent())
        }
    }

    override fun onSearchQueryChanged(query: String) {
        uiState.update { it.copy(searchQuery = query) }
    }

    override fun onSearchWidgetStateChanged(state: SearchWidgetState) {
        uiState.update { it.copy(searchWidgetState = state) }
    }

    override fun onMapSelected(id: Long, title: String) {
        uiState.update { it.copy(selectedMap = id to title) }
    }
}
