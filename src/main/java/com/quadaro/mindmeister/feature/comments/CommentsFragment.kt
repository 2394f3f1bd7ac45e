/*
 * Shows the comments on one node of a map in a full-screen bottom sheet where the user can edit,
 * delete, mention and resolve. The map and node ids travel in the arguments to the Koin-built
 * CommentsViewModel. On every change, its liveState feeds both list adapters and the toolbar's
 * right action. Long-pressing an editable comment opens an edit/delete menu whose choices go back
 * to the view model, and view model events rewrite the input field.
 */
package com.quadaro.mindmeister.feature.comments

import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.IntegerIds2
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.feature.map2.view.MapView
import com.quadaro.mindmeister.view.ContextMenuRecycleView
import app.databinding.CommentsBindingBase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.support.KeyboardUtils
import com.google.android.material.divider.MaterialDividerItemDecoration

class CommentsFragment : MapBottomSheetDialog<CommentsBindingBase, CommentsViewModel, CommentsViewModel.CommentEvent>(
    LayoutIds.comments,
    MeisterBottomSheetDialog.Setup(
        MeisterBottomSheetDialog.Setup.WithToolbar(
            StringIds.comments,
            DrawableIds2.icon_comments_mark_as_resolved,
        ),
        MeisterBottomSheetDialog.Setup.WithFullscreen(),
        true,
    ),
) {
    companion object {
        /**
         * The keys written here must match the ones createArguments reads back.
         */
        fun newInstance(localMapId: Long, nodeId: Long) = CommentsFragment().apply {
            arguments = bundleOf(
                "mapId" to localMapId,
                "nodeId" to nodeId,
            )
        }
    }

    /**
     * Koin parametersOf is positional, so map id then node id must stay in the order the view
     * model definition expects; a missing key reads as 0.
     */
    private fun createArguments() = requireArguments().run {
        parametersOf(
            getLong("mapId").toLong(),
            getLong("nodeId"),
        )
    }

    override val viewModel: CommentsViewModel by viewModel(parameters = { createArguments() })
    /**
     * Both adapters are created on first access, which happens in onViewCreated.
     */
    private val commentsAdapter by lazy { createCommentsAdapter() }
    private val mentionsAdapter by lazy { createMentionsAdapter() }

    private fun createCommentsAdapter(): CommentAdapter {
        // Scroll to the top whenever new items are inserted.
        return CommentAdapter().apply {
            registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        // positionStart is ignored, so any insertion, including the first list
                        // submitted, jumps to the first row.
                        binding.contextMenuList.scrollToPosition(0)
                    }
                },
            )
        }
    }

    private fun createMentionsAdapter(): MentionAdapter {
        return MentionAdapter(viewModel::insertMention)
    }

    private fun updateState(state: CommentsViewModel.State) {
        commentsAdapter.submitList(state.comments)
        // Suggestions are asked of the view model rather than read from the state, and are
        // resubmitted on every state change.
        mentionsAdapter.submitList(viewModel.getMentionSuggestions())

        if (state.isViewOnly) {
            // Hide the thread check icon if the user is view only
            setRightActionVisible(false)
        } else {
            val threadResolutionIcon = when (state.threadResolutionStatus) {
                // Any status other than RESOLVED gets the mark-as-resolved icon.
                ThreadResolutionStatus.RESOLVED -> DrawableIds2.icon_comments_in_progress
                else -> DrawableIds2.icon_comments_mark_as_resolved
            }
            setRightActionIcon(threadResolutionIcon)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contextMenuList.run {
            adapter = commentsAdapter
            // Registering the list makes long presses call onCreateContextMenu with a menu info
            // carrying the comment id.
            registerForContextMenu(this)
        }

        binding.commentsList.run {
            adapter = mentionsAdapter
            addItemDecoration(MaterialDividerItemDecoration(context, 1).apply {
                // No divider is drawn under the last suggestion.
                isLastItemDecorated = false
            })
        }

        viewModel.liveState.observe(::updateState)
    }

    override fun onRightAction() {
        viewModel.toggleThreadResolution()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        if (menuInfo is ContextMenuRecycleView.MenuInfo) {
            val commentId = menuInfo.id
            // Comments the view model reports as not editable get no menu at all.
            if (!viewModel.canEditComment(commentId)) return

            requireActivity().menuInflater.inflate(IntegerIds2.comment_edit_delete, menu)
            for (i in 0 until menu.size()) {
                // Every inflated item sends its click to this fragment's onContextItemSelected.
                menu.getItem(i).setOnMenuItemClickListener(this::onContextItemSelected)
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val menuInfo = item.menuInfo
        if (menuInfo !is ContextMenuRecycleView.MenuInfo) {
            // Selections without a comment id are left to the superclass.
            return super.onContextItemSelected(item)
        }

        val commentId = menuInfo.id
        when (item.itemId) {
            ViewIds.edit_comment -> viewModel.beginEditingComment(commentId)
            ViewIds.delete_comment -> viewModel.delete(commentId)
        }

        return super.onContextItemSelected(item)
    }

    override fun onEvent(event: CommentsViewModel.CommentEvent): Unit = when (event) {
        CommentsViewModel.CommentEvent.Dismiss -> binding.inputField.run {
            // A null state or draft clears the field; otherwise the trimmed draft is restored with
            // the cursor at its end before the keyboard opens.
            setText(viewModel.liveState.value?.commentText?.trim())
            requestFocus()
            setSelection(length())
            KeyboardUtils.showKeyboard(requireContext(), this)
        }

        CommentsViewModel.CommentEvent.Finish -> {
            binding.inputField.setText(null)
        }

        is CommentsViewModel.CommentEvent.OnTextChanged -> binding.inputField.run {
            setText(event.text)
            // cursorPosition must lie between 0 and the new text's length.
            setSelection(event.cursorPosition)
        }
    }

    /**
     * The hosting activity must implement MapView.Listener, or the cast fails after the base
     * dismissal has already run.
     */
    override fun onDismissRequested() {
        super.onDismissRequested()
        (requireActivity() as MapView.Listener).onCommentsDismissed()
    }
}
