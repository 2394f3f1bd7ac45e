/*
 * Resolves an icon size from a node's parent id, which may be null.
 */
package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.data.model.Size

/**
 * Impl: GetIconSizeUseCaseImpl
 */
interface GetIconSizeUseCase {
    suspend operator fun invoke(nodeParentId: Long?): Size
}
