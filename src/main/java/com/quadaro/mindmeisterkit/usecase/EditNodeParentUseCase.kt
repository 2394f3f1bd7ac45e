package com.quadaro.mindmeisterkit.usecase

/**
 * Records moving a node under another parent at the given rank. EditNodeParentUseCaseImpl is the
 * one implementation.
 */
interface EditNodeParentUseCase {
    suspend fun execute(nodeId: Long, parentId: Long, rank: Int)
}
