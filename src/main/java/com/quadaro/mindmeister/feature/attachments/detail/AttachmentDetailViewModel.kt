/*
 * Turns one observed attachment into a screen state of three kinds (image, link or downloadable
 * file) and handles deleting and opening it. Each emission from the repository passes through
 * mapToState on Dispatchers.Default into viewState. A shared loading flag is raised during mapping
 * and deletion, and cleared when either finishes or when an error is handled. Open actions read
 * the current viewState and emit an OpenAttachment effect that carries a Uri.
 */
package com.quadaro.mindmeister.feature.attachments.detail

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import attachment.icon
import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.quadaro.meisterkit.attachment.FileType
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCase
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.support.ResourceProvider

class AttachmentDetailViewModel(
    localMapId: Long,
    private val attachmentId: Long,
    private val attachmentRepository: AttachmentRepository,
    private val editNodeAttachmentUseCase: EditNodeAttachmentUseCase,
    private val mapFileManager: MapFileManager,
    mapRepository: MindMapRepository,
    private val resourceHelper: ResourceProvider
) : BaseMapViewModel<AttachmentDetailViewModel.Effect>(localMapId, mapRepository) {

    /**
     * Starts true, so the screen shows loading until the first mapping finishes.
     */
    private val loadingFlow = MutableStateFlow(true)

    /**
     * mapToState returns null for a missing entity, so observers see null for a deleted attachment
     * as well as before any state exists.
     */
    val viewState: StateFlow<ViewState?> = attachmentRepository.observeAttachment(attachmentId).map {
        return@map mapToState(it)
    }.flowOn(Dispatchers.Default).stateIn(null)

    val loading: LiveData<Boolean> = loadingFlow.asLiveData()

    /**
     * Clears the shared flag so a failed delete or open does not leave the screen stuck in
     * loading.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        hideLoading()
    }

    private fun showLoading() {
        loadingFlow.value = true
    }

    private fun hideLoading() {
        loadingFlow.value = false
    }

    /**
     * A null entity returns early without touching the loading flag.
     */
    private suspend fun mapToState(attachment: AttachmentEntity?): ViewState? {
        if (attachment == null) {
            return null
        }
        showLoading()

        // Only the file type picks the image branch; other types split on isLink into link or
        // file.
        val viewState: ViewState = when (attachment.type.fileType) {
            FileType.IMAGE -> {
                // The remote URL wins over the local file path when present
                val imageUrl: String = mapFileManager.getAttachmentFile(attachment).file.absolutePath
                    .let { attachment.url?.toString() ?: it }
                ViewState.ImageState(
                    imageUrl,
                    attachment
                )
            }
            else -> {
                if (attachment.isLink) {
                    ViewState.LinkState(
                        attachment.url.toString(),
                        attachment.name,
                        attachment.type
                    ) {
                        onViewLink()
                    }
                } else {
                    val file = attachmentRepository.getAttachmentFile(attachmentId)
                    // Treated as downloaded only when the local size equals the stored size: 2048
                    // and 2048 gives true, a partial 1024 gives false.
                    val isDownloaded = file.size == attachment.size

                    val attachmentSize = resourceHelper.formatFileSize2(attachment.size)

                    ViewState.FileState(
                        attachment.type.fileType.icon,
                        isDownloaded,
                        attachment,
                        attachmentSize
                    ) { onViewAttachment() }
                }
            }
        }

        hideLoading()
        return viewState
    }

    /**
     * close runs only after delete returns, so on failure the screen stays open and the error path
     * clears loading.
     */
    fun onDeleteAttachment() = viewModelScope.launch(exceptionHandler) {
        loadingFlow.value = true
        editNodeAttachmentUseCase.delete(attachmentId)
        loadingFlow.value = false
        close()
    }

    private fun onViewAttachment() = viewModelScope.launch(exceptionHandler) {
        // Taps do nothing unless the current state is a FileState.
        val state = (viewState.value as? ViewState.FileState)
        val type = state?.attachment?.type ?: return@launch

        val attachment = attachmentRepository.getAttachmentFile(attachmentId)
        // Opens only a local file that has content; images are never opened through this path.
        if (attachment.hasContent && type.fileType != FileType.IMAGE) {
            val uri = mapFileManager.getFileUri(attachment.file)
            emitEvent { Effect.OpenAttachment(uri) }
        }
    }

    private fun onViewLink() {
        // Link taps are ignored unless the current state is a LinkState.
        val state = (viewState.value as? ViewState.LinkState) ?: return

        emitEvent { state.toOpenAttachment() }
    }

    private fun ViewState.LinkState.toOpenAttachment(): Effect {
        // Uri.parse does not validate, so the stored URL string is passed on as given.
        return Effect.OpenAttachment(Uri.parse(this.url))
    }

    interface Effect : BaseViewModel.Event2 {
        data class OpenAttachment(val uri: Uri) : Effect
    }

    /**
     * isImage is derived from the concrete state type, not from a stored field.
     */
    sealed interface ViewState {
        val isImage: Boolean
            get() = this is ImageState

        /**
         * The lambda fields compare by identity, so two states mapped separately never count as
         * equal even with the same data.
         */
        data class FileState(
            val icon: Int,
            val isDownloaded: Boolean,
            val attachment: AttachmentEntity,
            val sizeValue : String,
            val onViewAttachment: () -> Unit
        ) : ViewState

        data class ImageState(
            val url: String?,
            val attachment: AttachmentEntity
        ) : ViewState

        data class LinkState(
            val url: String,
            val name: String,
            val type: AttachmentType,
            val onViewLink: () -> Unit
        ) : ViewState
    }
}
