/*
 * Turns the stream of repository entities for one node into a mutable State that a panel observes,
 * and sends one-off navigation requests through a separate actions LiveData. The init block
 * collects node emissions and passes each one to updateState, which cancels the previous update
 * coroutine and builds a fresh State from title, note, comment count, task assignee and
 * attachments. That State is posted at once, then posted again as loadCommenters collects map
 * rights and fills in initials and avatar URLs of the users who commented. The same State instance
 * is changed and reposted, so observers can receive one object several times.
 */
package com.quadaro.mindmeister.feature.map2.panel

import android.graphics.Color
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.utils.assigneeName
import com.quadaro.mindmeister.utils.markup.Markup
import com.quadaro.mindmeister.utils.resources.XMLText
import com.quadaro.mindmeisterkit.model.panda.local.CommentEntity
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntities
import com.quadaro.mindmeisterkit.repository.panda.MapRightRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository
import event.Event
import strings.nameInitials
import attachment.AttachmentItem
import java.net.URL
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for basic node details: title, notes, assignee and attachments
 */
internal class NodePanelViewModel(
    private val mapId: Long,
    private val nodeId: Long,
    private val nodeEntityRepository: NodeRepository,
    private val mapRightRepository: MapRightRepository,
) : ViewModel() {

    /**
     * Starts with a default State, so observers get placeholder values before the first emission
     * arrives.
     */
    private val mutableState = MutableLiveData<State>().apply { value = State() }
    /**
     * Holds no value until a request method posts an Event wrapping a PanelEvent.
     */
    private val mutableActions = MutableLiveData<Event<PanelEvent>>(null)

    val state: LiveData<State> get() = mutableState
    val actions: LiveData<Event<PanelEvent>> get() = mutableActions

    /**
     * Keeps the coroutine of the latest emission so the next emission can cancel it.
     */
    private var updateJob: Job? = null

    init {
        viewModelScope.launch {
            nodeEntityRepository.observeNodeEntities(nodeId).collect { updateState(it) }
        }
    }

    private fun updateState(entities: NodeEntities?) {
        // Each emission starts its own coroutine, so the collector in init is never held up by
        // loading commenters. The coroutine of the previous emission is cancelled first.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            if (entities == null) {
                mutableState.postValue(State())
            } else {
                // Fields the node does not supply keep their defaults; for example, a node without
                // a note keeps the Add_notes resource, so hasNotes returns false.
                val state = State().also {
                    it.title = Markup.toSpannable(entities.node.title.trim(), Color.BLACK)
                    entities.node.note?.trim()?.let { note -> it.notes = XMLText.Markup(note) }

                    val entitiesComments = entities.comments
                    // With three comments, comments becomes a Quantity of the plural resource with
                    // count 3, which is the type hasComments checks.
                    if (entitiesComments.isNotEmpty()) {
                        it.comments = XMLText.Quantity(R.plurals._Comments, entitiesComments.size)
                    }

                    entities.task?.let { task ->
                        when (task.assigneeId) {
                            // an assignee id of -1 marks a task without assignee
                            -1L -> {
                                it.taskImageRes = R.drawable.ic_unassigned
                                it.assignee = XMLText.Resource(R.string.Unassigned)
                            }

                            else -> {
                                // Name and initials come from two assigneeName calls with
                                // different withFirstName flags; a null result from either leaves
                                // that State field at its default.
                                task.assigneeName(withFirstName = true)?.let { name -> it.assignee = XMLText.Text(name) }
                                task.assigneeName(withFirstName = false)?.let { initials ->
                                    it.assigneeInitials = initials.nameInitials()
                                }
                                task.avatar?.thumb?.let { url -> it.assigneeImageUrl = url }
                            }
                        }
                    }

                    // Each attachment entity maps to one AttachmentItem, in the same order.
                    it.attachments = entities.attachments.map { attachmentEntity -> AttachmentItem.from(attachmentEntity) }
                }
                mutableState.postValue(state)
                loadCommenters(state, entities.comments)
                mutableState.postValue(state)
            }
        }
    }

    private suspend fun loadCommenters(state: State, comments: List<CommentEntity>) {
        if (comments.isNotEmpty()) {
            // Several comments by one user collapse into one id; comments by users 7, 7 and 9 give
            // the set {7, 9}.
            val commenterIds = comments.map(CommentEntity::userId).toSet()
            // Each rights emission replaces commenters with the rights whose protectableId is in
            // the set, paired as initials (empty when the name is null) and avatar URL.
            mapRightRepository.observeRights(mapId).collect { rights ->
                state.commenters = rights.filter { commenterIds.contains(it.protectableId) }.map { right ->
                    right.name?.nameInitials().orEmpty() to URL(right.avatar_thumb)
                }
                mutableState.postValue(state)
            }
        } else {
            // No rights lookup is made when the node has no comments.
            state.commenters = emptyList()
        }
    }

    /**
     * Every call posts a new Event, even when the same request was posted before.
     */
    fun requestEditNotes() = mutableActions.postValue(Event(PanelEvent.EditNotes))

    fun requestOpenComments() = mutableActions.postValue(Event(PanelEvent.OpenComments))

    fun requestOpenAssignee() = mutableActions.postValue(Event(PanelEvent.OpenAssignee))

    fun requestOpenAttachments() = mutableActions.postValue(Event(PanelEvent.OpenAttachments))

    data class State(
        var title: SpannableString = SpannableString(""),
        var notes: XMLText = XMLText.Resource(R.string.Add_notes),
        var comments: XMLText = XMLText.Resource(R.string.No_comments),
        var commenters: List<Pair<String, URL>> = emptyList(),
        var taskImageRes: Int = R.drawable.ic_task,
        var assignee: XMLText = XMLText.Resource(R.string.Not_assigned),
        var assigneeImageUrl: URL? = null,
        var attachments: List<AttachmentItem> = emptyList(),
        var assigneeInitials: String? = null,
    ) {
        // True when an avatar URL or initials were set, which happens only in the branch for an
        // assignee id other than -1.
        fun hasAssignee(): Boolean = assigneeImageUrl != null || assigneeInitials != null

        // Compares assignee by equality with the Not_assigned default that State starts with.
        fun isAssigned(): Boolean =
            assignee != XMLText.Resource(R.string.Not_assigned)

        fun hasAttachments(): Boolean = attachments.isNotEmpty()

        // updateState sets a Quantity only when the comment list is not empty.
        fun hasComments(): Boolean = comments is XMLText.Quantity

        // updateState sets Markup only when the node has a note.
        fun hasNotes(): Boolean = notes is XMLText.Markup
    }

    /**
     * Requests the panel sends through actions; none of them carries any data.
     */
    sealed class PanelEvent {
        object EditNotes : PanelEvent()
        object OpenComments : PanelEvent()
        object OpenAssignee : PanelEvent()
        object OpenAttachments : PanelEvent()
    }
}
