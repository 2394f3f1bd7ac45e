/*
 * Holds the attachment list for one node as LiveData. On creation it publishes an empty State,
 * then collects the repository's attachment stream for nodeId. Each emission is mapped to
 * AttachmentItem values and copied into the state.
 */
package com.quadaro.mindmeister.feature.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity
import com.quadaro.mindmeisterkit.repository.panda.AttachmentEntityRepository
import kotlinx.coroutines.launch
import models.AttachmentItem

class AttachmentsViewModel(
    mapId: Long,
    nodeId: Long,
    private val attachmentEntityRepository: AttachmentEntityRepository
) : ViewModel() {
    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    data class State(
        var items: List<AttachmentItem> = emptyList()
    )

    init {
        val initialState = State()
        _state.value = initialState
        viewModelScope.launch {
            // The collection runs until viewModelScope is cancelled when the ViewModel is cleared.
            attachmentEntityRepository.getAttachments(nodeId).collect { updateState(it) }
        }
    }

    private fun updateState(attachments: List<AttachmentEntity>) {
        // Launching in viewModelScope runs the write on the main dispatcher, which is where
        // LiveData.value must be set.
        viewModelScope.launch {
            // If no value is present, this falls back to a fresh State. The copy replaces only the
            // items.
            _state.value = (_state.value ?: State()).copy(
                items = attachments.map {
                    AttachmentItem.fromEntity(it)
                }
            )
        }
    }
}
