/*
 * Applies a node-image change to the locally stored node. It loads the node by the change's local
 * node id. A delete resets its image, while an add or edit copies the image fields from the
 * change's new data. The result is then written back through NodeRepository.
 */
package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository

/**
 * Updates the [NodeEntity] with the given [ChangeEntity] which should contain a [NodeImageData].
 */
class NodeImageChangeUseCase(
    private val repository: NodeRepository,
) : ChangeUseCase<Change<NodeImageData>>() {
    /**
     * Overwrites all seven image fields, so a null field in newData clears the node's value
     * instead of keeping it.
     */
    @Suppress("ktlint:standard:max-line-length")
    private fun applyChanges(nodeEntity: NodeEntity, change: Change<NodeImageData>): NodeEntity = nodeEntity.copy(
        imageId = change.newData.nodeImageId,
        imageSource = change.newData.source,
        imagePosition = change.newData.position,
        imageURL = change.newData.imageApiUrl,
        imageWidth = change.newData.width,
        imageHeight = change.newData.height,
        imageIdentifier = change.newData.imageIdentifier,
    )

    override suspend fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change

        val nodeEntity = repository.getByLocalId(change.nodeId)
        // As an expression this when must be exhaustive, so these three branches have to cover
        // every Change subtype for it to compile.
        val updatedEntity = when (change) {
            is DeleteChange -> nodeEntity.resetImage()
            is EditChange, is AddChange -> applyChanges(nodeEntity, change)
        }
        repository.insertOrUpdate(updatedEntity)
    }
}
