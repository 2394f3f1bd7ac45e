/*
 * Finishes editing a node by persisting the temporary layouter edit and returning the id the
 * caller should treat as the edited node. A new node is added at the position its laid-out block
 * currently has. A title edit stores the new text under the edit's localId. A blank title clears
 * the temporary state and throws EmptyTitleException. Only successful saves move the temporary
 * state to pending.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.edit

import com.quadaro.mindmeister.data.changes.EmptyTitleException
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapLayouter
import datasource.LayouterDataSource

class FinishEditNodeUserAction(
    private val dataSource: LayouterDataSource,
    private val mapLayouter: MapLayouter,
    private val editNodeUseCase: EditNodeUseCase,
) {

    suspend operator fun invoke(nodeId: Long): Long {
        val state = dataSource.tempStateFlow.value
        when (state) {
            is LayouterEdit.NewNode -> {
                if (state.nodeEntities.node.title.isBlank()) {
                    onEmptyTitle()
                } else {
                    // The node's coordinates come from the on-screen block, and toInt truncates
                    // them, so 12.9 becomes 12.
                    val block = mapLayouter.getNodeViewModel(nodeId)?.block ?: throw Exception("Node view model not found for id $nodeId")
                    editNodeUseCase.add(
                        state.nodeEntities.node.copy(
                            x = block.x.toInt(),
                            y = block.y.toInt()
                        )
                    )
                }
            }

            is LayouterEdit.EditTitle -> {
                val text = state.text
                // A null text means nothing to save, so the temporary state is dropped and nothing
                // is moved to pending.
                if (text == null) {
                    dataSource.updateState(null)
                    return nodeId
                } else if (text.isBlank()) {
                    onEmptyTitle()
                } else {
                    editNodeUseCase.editTitle(state.localId, text)
                }
            }

            else -> {
                // Do nothing
                return nodeId
            }
        }
        // Finalize the transition to the edited state
        dataSource.moveTempStateToPending()

        // A title edit reports its own localId, which can differ from the nodeId that was passed
        // in.
        return if (state is LayouterEdit.EditTitle) {
            state.localId
        } else {
            nodeId
        }
    }

    /**
     * Clears the temporary edit before throwing, so the caller's moveTempStateToPending is never
     * reached.
     */
    private suspend fun onEmptyTitle() {
        dataSource.updateState(null)
        throw EmptyTitleException()
    }
}
