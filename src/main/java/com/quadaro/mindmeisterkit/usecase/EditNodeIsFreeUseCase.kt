package com.quadaro.mindmeisterkit.usecase

/**
 * Records turning a node free or fixed, with its new parent and rank. EditNodeIsFreeUseCaseImpl is
 * the one implementation.
 */
interface EditNodeIsFreeUseCase {
    suspend fun execute(nodeId: Long, isFree: Boolean, newParentId: Long, rank: Int)
}
