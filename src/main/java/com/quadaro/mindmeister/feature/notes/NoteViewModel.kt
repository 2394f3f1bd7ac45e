/*
 * Holds the note of one node in a map while it is viewed or edited, and saves it. The init block
 * combines the node flow with viewOnly, and each emission updates the local text, readOnly and the
 * empty-note check. renderedNote re-renders each time noteText changes. execute() writes the
 * trimmed local text back through the use case unless the map is view-only.
 */
package com.quadaro.mindmeister.feature.notes

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCase
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import app.markdown.EmojiTextFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.markup.TextRenderer

class NoteViewModel internal constructor(
    localMapId: Long,
    private val nodeId: Long,
    nodeEntityRepository: NodeRepository,
    private val editNodeNote: EditNodeNoteUseCase,
    mapRepository: MindMapRepository,
    private val markupRenderer: EmojiTextFormatter,
    private val markup: TextRenderer,
) : BaseMapViewModel<NoteViewModel.ViewState>(localMapId, mapRepository) {
    val noteText = MutableStateFlow("")
    val readOnly = MutableLiveData(false)
    /**
     * As a LiveData built from a flow, it collects and renders only while it has active observers.
     */
    val renderedNote: LiveData<Spanned> = noteText.map { markup.renderText(it) }.asLiveData()

    private var noteCleared = false

    /** Note text last taken from the node; local text that differs from it holds unsaved edits. */
    private var loadedNote = ""

    init {
        nodeEntityRepository.observeNode(nodeId)
            .combine(viewOnly) { node, isViewOnly ->
                val text = node?.note.orEmpty()
                // The local text follows the node only while it holds no unsaved edits.
                if (noteText.value == loadedNote) noteText.value = text
                // Example: the node loads "a" and the user types "ab". A later node update to "c"
                // leaves "ab" in place, because "ab" differs from "a", and loadedNote becomes "c".
                loadedNote = text
                readOnly.value = isViewOnly
                onNoteLoaded(text)
            }.launchInScope(viewModelScope)
    }

    private fun onNoteLoaded(note: String?) {
        // noteCleared makes EmptyState fire at most once for the life of this view model, even if
        // the note becomes empty again later.
        if (!noteCleared && note.isNullOrEmpty()) {
            emitEvent { ViewState.EmptyState }
            noteCleared = true
        }
    }

    fun clearNote() = launchCatching {
        // This only clears the local text and does not save it. Because "" now differs from
        // loadedNote, later node updates no longer overwrite it.
        noteText.emit("")
    }

    fun renderNote(text: String): String {
        return markupRenderer.preprocess(text)
    }

    // Saves the trimmed note unless the map is view-only.
    override suspend fun execute() {
        super.execute()
        if (viewOnly.value) return
        // Trimming removes leading and trailing whitespace, so "  hi \n" is saved as "hi".
        editNodeNote.edit(nodeId, noteText.value.trim())
    }

    sealed interface ViewState : BaseViewModel.Event2 {
        object EmptyState : ViewState
    }
}
