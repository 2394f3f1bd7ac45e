/*
 * Wraps a node title change as a LayouterEdit.EditTitle for that node and hands it to the map data
 * source's updateState.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.edit

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource

class EditNodeTextAction(val mapDataSource: MapDataSource) {
    suspend operator fun invoke(nodeId: Long, text: String?) {
        mapDataSource.updateState(
            LayouterEdit.EditTitle(nodeId, text)
        )
    }
}
