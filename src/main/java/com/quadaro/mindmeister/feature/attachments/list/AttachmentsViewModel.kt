/*
 * Turns a node's attachments into view items for a list screen, recomputed from the node
 * repository and the map's view-only state. When the node has no attachments, the screen is
 * closed. Deletes go through the attachment use case. Taps become an event that opens the detail
 * for that attachment and its node.
 */
package com.quadaro.mindmeister.feature.attachments.list

import androidx.lifecycle.viewModelScope
import attachmentitem.AttachmentItem
import attachmentitem.AttachmentItemFactory
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCase
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

class AttachmentsViewModel(
    localMapId: Long,
    private val nodeId: Long,
    mapRepository: MindMapRepository,
    nodeEntityRepository: NodeRepository,
    private val attachmentItemFactory: AttachmentItemFactory,
    private val editNodeAttachmentUseCase: EditNodeAttachmentUseCase
) : BaseMapViewModel<AttachmentsViewModel.Event>(
    localMapId = localMapId,
    mapRepository = mapRepository
) {
    /**
     * Reads viewOnly's current value each time it is accessed; it is not observed.
     */
    val isEditable: Boolean
        get() = viewOnly.value.not()

    /**
     * Recomputes whenever the node's entities change (repeats skipped) or view-only mode flips,
     * and starts as an empty list.
     */
    val attachments = combine(
        nodeEntityRepository.observeNodes(nodeId).distinctUntilChanged(),
        viewOnly,
        ::mapTo
    ).stateIn(emptyList())

    // Closes the screen once the node has no attachments left.
    private fun mapTo(nodeEntities: NodeEntities, isViewOnly: Boolean): List<AttachmentItem> =
        nodeEntities
            .attachments
            .also {
                // The empty list still goes through map below, so attachments also becomes empty.
                if (it.isEmpty()) {
                    close()
                }
            }
            .map {
                attachmentItemFactory.create(entity = it, isViewOnly = isViewOnly)
            }

    /**
     * Errors go to exceptionHandler. The list is not changed here and only updates when
     * observeNodes emits.
     */
    fun deleteAttachment(attachmentId: Long) = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
        editNodeAttachmentUseCase.delete(attachmentId = attachmentId)
    }

    fun navigateToDetail(id: Long) = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
        emitEvent { Event.OpenAttachmentDetail(id = id, nodeId = nodeId) }
    }

    sealed interface Event : BaseViewModel.Event2 {

        data class OpenAttachmentDetail(val id: Long, val nodeId: Long) : Event
    }
}
