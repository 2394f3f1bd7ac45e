/*
 * Records a background colour change for a node and refuses requests that would leave the colour
 * as it is.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeBackgroundColorChange
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

public class EditNodeBackgroundColorUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository,
) : EditNodeUseCase(repository) {

    public suspend fun execute(mapId: Long, nodeId: Long, color: HexColor?) {
        val nodeEntity = loadNode(nodeId)
        // The comparison uses ==, so two nulls count as equal: clearing an already empty colour
        // throws DataIsNotChangedException and adds no change.
        if (nodeEntity.backgroundColor == color) throw DataIsNotChangedException()

        // The change keeps nodeId, the old colour and the new one, while mapId is used only to
        // file the change through addChange.
        EditNodeBackgroundColorChange.Data(
            nodeId,
            nodeEntity.backgroundColor,
            color,
        ).let { changeEntityRepository.addChange(mapId, it) }
    }

}
