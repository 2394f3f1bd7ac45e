package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.model.panda.layouter.Point

/**
 * Records a move of a free node to another offset. EditNodeFreeOffsetUseCaseImpl is the one
 * implementation.
 */
interface EditNodeFreeOffsetUseCase {
    suspend fun execute(nodeId: Long, point: Point)
}
