package com.quadaro.mindmeisterkit.usecase

/**
 * Records moving a node to another rank among its siblings. EditNodeRankUseCaseImpl is the one
 * implementation.
 */
interface EditNodeRankUseCase {
    suspend fun execute(nodeId: Long, rank: Int)
}
