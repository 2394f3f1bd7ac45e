/*
 * Shows one node's note in a bottom sheet with a toolbar that has delete on the right and
 * formatting on the left. The view model reads the map and node ids that newInstance stores in the
 * arguments, so the sheet must be built through newInstance.
 */
package com.quadaro.mindmeister.feature.notes

import androidx.core.os.bundleOf
import app.databinding.NoteEditorBinding
import app.map.view.MapBottomSheetDialog
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Sheet to read and edit the note of a node. The note is saved when the sheet closes.
 */
class NoteFragment : MapBottomSheetDialog<NoteEditorBinding, NoteViewModel, NoteViewModel.ViewState>(
    LayoutIds.fragment_note,
    MeisterBottomSheetDialog.Setup(
        withToolbar = MeisterBottomSheetDialog.Setup.WithToolbar(
            title = R.string.label_notes,
            rightActionIcon = R.drawable.ic_menu_delete,
            leftActionText = R.string.note_formatting_title,
        ),
        hasInput = true,
    )
) {

    /**
     * The keys must match those in newInstance; requireArguments throws when no arguments were
     * set.
     */
    override val viewModel: NoteViewModel by viewModel(parameters = {
        parametersOf(requireArguments().getLong("mapId"), requireArguments().getLong("nodeId"))
    })

    override fun onEvent(event: NoteViewModel.ViewState) {
        when (event) {
            // An empty note opens ready for typing.
            NoteViewModel.ViewState.EmptyState -> binding.noteEditText.requestFocus()
        }
    }

    /**
     * The note is cleared only if the user confirms in the dialog.
     */
    override fun onRightAction() {
        dialogHelper.showClearNoteDialog(onClearNote = { viewModel.clearNote() })
    }

    override fun onLeftAction() {
        navigationHelper.openNoteFormatting()
    }

    companion object {
        /**
         * The local map id is stored under "mapId", the key the view model factory reads.
         */
        fun newInstance(localMapId: Long, nodeId: Long) = NoteFragment().apply {
            arguments = bundleOf(
                "mapId" to localMapId,
                "nodeId" to nodeId,
            )
        }
    }
}
