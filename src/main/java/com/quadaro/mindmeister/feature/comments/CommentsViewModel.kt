/*
 * Backs the comment thread of one mind-map node. It merges the user profile, map rights, the
 * node's comments, the view-only flag and the map members into one State, and drives adding,
 * editing, deleting and resolving comments. The draft lives in State as commentText,
 * cursorPosition and commentId, where a non-null commentId means an existing comment is being
 * edited. onTextChanged and insertMention keep the draft in step with the editor, and
 * finishComment saves it and then clears it. One-shot CommentEvents tell the view to dismiss,
 * finish, or replace its text.
 */
package com.quadaro.mindmeister.feature.comments

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCase
import com.quadaro.mindmeister.data.changes.node.comment.ToggleThreadResolutionStatusUseCase
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.model.local.CommentEntity
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.MapMemberRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RightRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.utils.MentionTextConverter
import com.quadaro.mindmeister.utils.ResourceProvider
import experiments.GrowthBookValues
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommentsViewModel(
  localMapId: Long,
  private val nodeId: Long,
  private val commentEntityRepository: CommentRepository,
  mapRightRepository: RightRepository,
  userProfileRepository: UserProfileRepository,
  private val commentItemFactory: CommentItemMapper,
  private val editNodeCommentUseCase: EditNodeCommentUseCase,
  mapRepository: MindMapRepository,
  mapMemberRepository: MapMemberRepository,
  private val mentionStringHelper: MentionTextConverter,
  private val resourceHelper: ResourceProvider,
  private val growthBookValues: GrowthBookValues,
  nodeEntityRepository: NodeRepository,
  private val toggleThreadResolutionStatusUseCase: ToggleThreadResolutionStatusUseCase,
) : BaseMapViewModel<CommentsViewModel.CommentEvent>(localMapId, mapRepository) {

  /**
   * Read synchronously by canEditComment and finishComment, so a null value means those calls
   * treat the user as unknown.
   */
  private val userProfile: StateFlow<UserProfileEntity?> = userProfileRepository.observeUserProfile()

  /**
   * Each field has a default, so State() is the empty, view-only, unresolved starting state held
   * before any flow emits.
   */
  data class State(
    val comments: List<CommentItem> = emptyList(),
    val commentId: Long? = null,
    val commentText: Spanned? = null,
    val mapMembers: List<MentionItem> = emptyList(),
    val cursorPosition: Int = 0,
    val isViewOnly: Boolean = true,
    val threadResolutionStatus: ThreadResolutionStatus = ThreadResolutionStatus.UNRESOLVED,
  ) {
    val hasComments: Boolean
      get() = comments.isNotEmpty()

    // A thread holds at most 20 comments
    val canAddComment: Boolean
      get() = isEditing || !isViewOnly && comments.size < 20 && !isResolved
    // True only in the case canAddComment rejects solely for the count. For example: 20 comments,
    // not editing, not view-only, unresolved.
    val isCommentLimitReached: Boolean
      get() = !isEditing && !isViewOnly && comments.size >= 20 && !isResolved
    val isEditing: Boolean
      get() = commentId != null
    val isResolved: Boolean
      get() = threadResolutionStatus == ThreadResolutionStatus.RESOLVED
    val hasCommentText: Boolean
      get() = !commentText.isNullOrBlank()
  }

  companion object

  private val state: MutableStateFlow<State> = MutableStateFlow(State())
  val liveState: LiveData<State> = state.asLiveData()

  init {
    // Emits only after all five sources have produced a first value. Every later change in any of
    // them rebuilds the comment list and mention list. copy leaves the draft fields and resolution
    // status as they are.
    combine(
      userProfile,
      mapRightRepository.observeRights(localMapId),
      commentEntityRepository.observeComments(nodeId),
      viewOnly,
      mapMemberRepository.observeMembers(localMapId),
    ) { user, mapRights, commentEntities, isViewOnly, mapMembers ->
      updateState(user, mapRights, commentEntities, isViewOnly, mapMembers)
    }.launchInScope(viewModelScope)

    // Null nodes or null statuses are skipped, so the last known status stays in State.
    nodeEntityRepository.observeNode(nodeId).mapNotNull { it?.threadResolutionStatus }.onEach { status ->
      state.update { it.copy(threadResolutionStatus = status) }
    }.launchInScope(viewModelScope)

    // Runs on the IO dispatcher. A failure goes to exceptionHandler instead of cancelling
    // viewModelScope.
    viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
      mapRightRepository.deleteRights(localMapId)
    }
  }

  private fun updateState(
    user: UserProfileEntity?,
    mapRights: List<Right>,
    commentEntities: List<CommentEntity>,
    isViewOnly: Boolean,
    mapMembers: List<MapMember>,
  ) {
    // Pairs each comment with the first right whose protectableId equals the comment's userId, or
    // with null when none matches.
    val commentItems = commentEntities.map { entity ->
      commentItemFactory.toCommentItem(entity, mapRights.firstOrNull { it.protectableId == entity.userId }, user)
    }
    state.update {
      it.copy(
        comments = commentItems,
        mapMembers = buildList {
          // The "all" entry always comes first, so the mention list is never empty, even for a map
          // with no members.
          val allMentionItem = AllMentionItem(resourceHelper.getString(StringIds.mentionAllLabel))
          add(allMentionItem)
          addAll(mapMembers.map { MemberMentionItem(it, it.name) })
        },
        isViewOnly = isViewOnly,
      )
    }
    // An empty thread makes the view close.
    if (commentItems.isEmpty()) {
      emitEvent { CommentEvent.Dismiss }
    }
  }

  fun beginEditingComment(id: Long) {
    // Looks the comment up in the current State first, so an id not shown in the thread does
    // nothing.
    val comment = state.value.comments.firstOrNull { it.id == id } ?: return
    viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
      val commentEntity = commentEntityRepository.findByLocalId(id)
      // The draft is rebuilt from the stored markup, and the cursor is placed after its last
      // character.
      val commentTextSpan = mentionStringHelper.fromMarkup(commentEntity.text)

      state.update {
        it.copy(
          commentId = comment.id,
          commentText = commentTextSpan,
          cursorPosition = commentTextSpan.length,
        )
      }

      emitEvent { CommentEvent.Dismiss }
    }
  }

  fun canEditComment(id: Long): Boolean {
    if (viewOnly.value) {
      return false
    }

    val comment = state.value.comments.firstOrNull { it.id == id } ?: return false
    // Only the comment's author may edit it. A null author id or a missing profile yields false.
    return comment.userId?.let { userId -> userId == userProfile.value?.id } ?: false
  }

  fun delete(commentId: Long) = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
    editNodeCommentUseCase.delete(commentId)
  }

  fun finishComment() = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
    val userId = userProfile.value?.id ?: return@launch
    // With no profile or no draft text, the coroutine returns without saving, and the draft stays
    // as it is.
    val commentText = mentionStringHelper.toMarkup(state.value.commentText ?: return@launch)
    val editorCommentId = state.value.commentId
    // A null commentId means a new comment on this node; otherwise the existing comment is
    // overwritten.
    if (editorCommentId == null) {
      editNodeCommentUseCase.add(nodeId, userId, commentText)
    } else {
      editNodeCommentUseCase.edit(editorCommentId, commentText)
    }

    // Clearing commentId ends edit mode, so the next save adds a new comment.
    state.update {
      it.copy(
        commentId = null,
        commentText = null,
        cursorPosition = 0,
      )
    }

    emitEvent { CommentEvent.Finish }
  }

  fun getMentionSuggestions(): List<MentionItem> {
    if (!growthBookValues.isCommentMentioningEnabled) {
      return emptyList()
    }

    val state = state.value
    // The query is taken from the plain text up to the cursor. With no active mention query, there
    // are no suggestions.
    val query = mentionStringHelper.findMentionQuery(state.commentText.toString(), state.cursorPosition) ?: return emptyList()

    // Case-insensitive substring match, so "an" matches "Anna". Items whose query is null never
    // match.
    return state.mapMembers.filter {
      it.query?.let { itemQuery -> itemQuery.contains(query, true) } == true
    }
  }

  fun insertMention(item: MentionItem) {
    // Returns without change when the LiveData holds no value yet or there is no draft text.
    val state = liveState.value ?: return
    state.commentText ?: return

    // Yields the new text as first and the new cursor position as second.
    val result = mentionStringHelper.replaceMention(
      state.cursorPosition,
      state.commentText,
      item,
    )

    // Sent so the editor shows the inserted mention; the same values are then stored so State
    // matches the editor.
    emitEvent { CommentEvent.OnTextChanged(result.first, result.second) }

    this.state.update {
      it.copy(
        commentText = result.first,
        cursorPosition = result.second,
      )
    }
  }

  fun toggleThreadResolution() = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
    toggleThreadResolutionStatusUseCase(nodeId)
  }

  /**
   * Dismiss is emitted when the thread becomes empty and when editing starts. Finish is emitted
   * after a save.
   */
  sealed class CommentEvent : BaseViewModel.Event2 {
    object Dismiss : CommentEvent()
    object Finish : CommentEvent()
    data class OnTextChanged(val text: Spanned, val cursorPosition: Int) : CommentEvent()
  }

  /**
   * Called by the view on each edit, so getMentionSuggestions and insertMention see the current
   * text and cursor.
   */
  fun onTextChanged(text: Spanned, cursorPosition: Int) {
    state.update { it.copy(commentText = text, cursorPosition = cursorPosition) }
  }
}
