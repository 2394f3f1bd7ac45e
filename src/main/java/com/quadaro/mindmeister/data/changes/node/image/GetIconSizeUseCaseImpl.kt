package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.data.model.Size
import com.quadaro.mindmeister.data.repository.NodeRepository

class GetIconSizeUseCaseImpl(
    private val nodeRepository: NodeRepository
) : GetIconSizeUseCase {

    override suspend fun invoke(nodeParentId: Long?): Size {
        // getByLocalId runs only when there is a parent id. A child of the root gets 47x47, a deeper
        // node gets 23x23.
        val iconSize = nodeParentId?.let {
            val node = nodeRepository.getByLocalId(it)
            if (node.isRoot()) IconSize.ROOT_CHILD else IconSize.CHILD
        } ?: IconSize.ROOT

        return iconSize.size
    }

}
