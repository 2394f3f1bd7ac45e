/*
 * Commits whichever connection edit is held in the layouter's temporary state, then promotes that
 * temporary state to pending. A label edit is normalised and persisted through editLabel, and a
 * control-point edit is saved directly. Any other temporary state persists nothing but is still
 * moved to pending.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.edit

import app.analytics.events.ConnectionLabelEvent
import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCase
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit
import com.quadaro.mindmeister.utils.events.ConnectionLabelSource
import com.quadaro.mindmeister.utils.events.EventAction
import datasource.LayouterDataSource
import tracking.post

class FinishConnectionEditingUseCase(
    private val dataSource: LayouterDataSource,
    private val editConnectionUseCase: EditConnectionUseCase,
) {
    suspend operator fun invoke() {
        // The current temporary edit decides what gets saved; only the two connection edit kinds
        // are persisted.
        when (val state = dataSource.tempStateFlow.value) {
            is LayouterEdit.EditConnectionLabel -> editLabel(state)
            is LayouterEdit.EditConnectionControlPoint -> {
                editConnectionUseCase.editConnectionControlPoint(state.mapId, state.connectionId, state.point)
            }
            else -> {}
        }
        // Finalize the transition to the edited state
        dataSource.moveTempStateToPending()
    }

    private suspend fun editLabel(state: LayouterEdit.EditConnectionLabel) {
        var label = state.label
        val connection = dataSource.getConnectionEntity(state.connectionId)
        val connectionLabel = connection?.label
        // The delete event fires only for an empty string that differs from the stored label:
        // label "" with stored "Note" posts it, and so does label "" when no connection entity is
        // found (stored label null).
        if (label?.isEmpty() == true && connectionLabel != label) {
            ConnectionLabelEvent(
                action = EventAction.DELETE,
                source = ConnectionLabelSource.DOUBLE_CLICK,
            ).post()
        }
        // This is true for both null and empty: a null label makes the left side null, and null !=
        // false.
        if (label?.isNullOrEmpty() != false) {
            // Set to null
            dataSource.updateState(state.copy(label = null))
            label = null
        }
        // A cleared label is stored as "" here, while the temporary state above holds null.
        editConnectionUseCase.editLabel(
            mapId = state.mapId,
            connectionId = state.connectionId,
            text = label.orEmpty(),
        )
    }
}
