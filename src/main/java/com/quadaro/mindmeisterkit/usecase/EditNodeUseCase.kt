/*
 * Shared base for node edit use cases, giving them node loading and a rank bound check through one
 * NodeRepository.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository
import util.toRank

abstract class EditNodeUseCase(private val repository: NodeRepository) :
    BaseUseCase() {

    /**
     * Counts the children of nodeId and fails when the converted rank exceeds that count; for
     * example, with 3 children a converted rank of 3 passes and 4 throws.
     */
    protected suspend fun assertRank(nodeId: Long, rank: Int) {
        val children = repository.findChildren(nodeId)
        if (toRank(rank) > children.size) {
            throw RankIsTooBigException(rank, children.size)
        }
    }

    protected suspend fun loadNode(nodeId: Long): NodeEntity {
        return repository.findNodeEntityOrThrow(nodeId)
    }
}
