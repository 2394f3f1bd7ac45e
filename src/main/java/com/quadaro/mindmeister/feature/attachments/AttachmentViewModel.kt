/*
 * Drives the screen for a single attachment. initialize subscribes to the repository's stream for
 * one attachment id, and each emitted entity is stored and turned into a fresh AttachmentState
 * posted to state. Images get only a resolved remote URI, while other types get a title, name,
 * formatted size and the expected local file. onClickButton either posts an open-file event for a
 * complete local copy or downloads the file on the IO dispatcher, flagging isDownloading meanwhile
 * and posting an error event on failure. The stored attachment feeds the localFile and remoteUri
 * getters, so onClickButton does nothing until initialize has delivered an entity.
 */
package com.quadaro.mindmeister.feature.attachments

import android.net.Uri
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.model.repository.TokenRepository
import com.quadaro.mindmeister.utils.resources.XMLText
import com.quadaro.mindmeisterkit.model.AttachmentFileType
import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity
import com.quadaro.mindmeisterkit.repository.panda.AttachmentEntityRepository
import files.ImageFileResolver
import formatting.FileSizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import livedata.Event
import livedata.update
import logging.Logger
import java.io.File

internal class AttachmentViewModel(
    private val attachmentsDirectory: File,
    private val attachmentEntityRepository: AttachmentEntityRepository,
    private val tokenRepository: TokenRepository
) : ViewModel() {

    sealed class FileResult {
        data class OnOpenFile(val file: File, val mimeType: String) : FileResult()
        data class Error(val exception: Exception) : FileResult()
    }

    /**
     * Posted whole to the view; updateState builds a new instance each time rather than editing
     * the current one.
     */
    class AttachmentState(
        var titleResId: Int? = null,
        var name: String? = null,
        var sizeText: String? = null,
        var size: Long = 0,
        var file: File? = null,
        var isDownloading: Boolean = false,
        var remoteUri: Uri? = null
    ) {
        val buttonLabel: XMLText get() = if (isDownloaded) XMLText.Resource(R.string.Open) else XMLText.Resource(R.string.Download)
        val hasRemoteUri: Boolean get() = remoteUri != null
        /**
         * False while a download runs and for images, whose state carries a remote URI.
         */
        val canDownload: Boolean get() = !isDownloading && !hasRemoteUri
        /**
         * The file counts as downloaded when its byte length matches the expected size;
         * File.length returns 0 for a missing file, so with size 0 and no file this is true.
         */
        val isDownloaded: Boolean get() = file?.let { it.length() == size } ?: false
    }

    private var attachment: AttachmentEntity? = null

    private val mutableState = MutableLiveData(AttachmentState())
    val state: LiveData<AttachmentState> get() = mutableState

    private val mutableFileResult = MutableLiveData<Event<FileResult>?>(null)
    val fileResult: LiveData<Event<FileResult>?> get() = mutableFileResult

    private val localFile: File?
        get() {
            val attachment = attachment ?: return null
            // The local id prefix keeps attachments with the same name apart, e.g. id 7 and name
            // "a.pdf" give "7-a.pdf" inside attachmentsDirectory.
            return File(attachmentsDirectory, "${attachment.localId}-${attachment.name}")
        }

    /**
     * Recomputed on every read from the current attachment; a parse or resolve failure is logged
     * and yields null, which makes onClickButton return early.
     */
    private val remoteUri: Uri?
        get() {
            var uri: Uri? = null
            try {
                uri = Uri.parse(ImageFileResolver.resolveRemote(attachment?.remoteId.toString()))
            } catch (e: Exception) {
                Logger.logError(e)
            }
            return uri
        }

    fun initialize(attachmentId: Long) {
        viewModelScope.launch {
            attachmentEntityRepository.observeAttachment(attachmentId).collect {
                attachment = it
                updateState()
            }
        }
    }

    fun onClickButton() {
        val attachment = attachment ?: return
        val remoteUri = remoteUri ?: return
        val localFile = localFile ?: return

        // A file at the local path with the expected size is opened; otherwise it is downloaded there first.
        if (localFile.exists() && localFile.length() == attachment.size) {
            mutableFileResult.postValue(Event(FileResult.OnOpenFile(localFile, attachment.contentType)))
        } else {
            // Set before the coroutine starts so the state shows the download at once.
            mutableState.update { isDownloading = true }
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val headers = mutableListOf<Pair<String, String>>().apply {
                        // The authorization header is only sent when a token is available
                        tokenRepository.token?.let {
                            add(Pair("Authorization", "Bearer $it"))
                        }
                    }
                    ImageFileResolver.download(remoteUri.toString(), emptyList(), headers.toList(), localFile)
                    // Rebuilding gives a fresh state whose file points at the new download;
                    // isDownloading is then cleared below after both success and failure.
                    updateState()
                } catch (e: Exception) {
                    mutableFileResult.postValue(Event(FileResult.Error(e)))
                }
                mutableState.update { isDownloading = false }
            }
        }
    }

    /**
     * postValue is used because this runs both from the collector and from the IO coroutine; with
     * no attachment the state resets to an empty one.
     */
    private fun updateState() {
        attachment?.let { attachment ->
            val newState = AttachmentState()

            when (val attachmentFileType = AttachmentFileType.from(attachment.contentType, attachment.name)) {
                AttachmentFileType.IMAGE -> {
                    newState.remoteUri = remoteUri
                }

                else -> {
                    newState.titleResId = attachmentTitleResId(attachmentFileType)
                    newState.name = attachment.name
                    newState.sizeText = FileSizeFormatter.format(attachment.size)
                    newState.size = attachment.size
                    newState.file = localFile
                }
            }

            mutableState.postValue(newState)
        } ?: mutableState.postValue(AttachmentState())
    }
}
