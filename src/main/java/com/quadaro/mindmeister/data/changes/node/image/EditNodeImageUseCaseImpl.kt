/*
 * Records image changes on mind-map nodes as add, edit or delete change objects and passes each to
 * the inherited addChange under the node's local map id. Each operation loads or receives a node
 * entity, builds NodeImageData for the image, and takes the user id from a refreshed user profile.
 * generateOldData snapshots the node's current image fields, so edit and delete changes carry the
 * prior state next to the new one. Uploaded images are saved through the map file manager first,
 * while tintable icons are sized by the icon-size use case from the node's parent, a size
 * recomputed when a smart-icon node is reparented.
 */
package com.quadaro.mindmeister.data.changes.node.image

import android.net.Uri
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import com.quadaro.mindmeister.data.utils.file.MapFileManager

internal class EditNodeImageUseCaseImpl(
    private val nodeRepository: NodeRepository,
    changeRepository: RevisionRepository,
    private val mapFileManager: MapFileManager,
    private val userProfileRepository: UserProfileRepository,
    private val localIdGenerator: LongSource,
    private val getIconSizeUseCase: GetIconSizeUseCase
) : EditChangeUseCase(changeRepository), EditNodeImageUseCase {

    override suspend fun add(nodeId: Long, uri: String) {
        val node = getNode(nodeId)
        // The id is generated before saving so the stored file and the recorded change share the
        // same image id.
        val imageId = localIdGenerator.get()
        val imageInfo = mapFileManager.saveImage(
            uri = uri,
            node = node,
            imageId = imageId
        )
        // saveImage returns a pair: first is the stored image location string, parsed here into
        // the Uri recorded as the API url, and second is the image size.
        val imageUri = Uri.parse(imageInfo.first)
        val imageSize = imageInfo.second
        val profileId = userProfileRepository.refreshUserProfile().id

        // A fresh upload has no position or identifier, and the profile id serves both as the
        // change's author and as the image owner.
        val change = AddChange(
            nodeId = node.localId,
            entity = Change.Entity.Image,
            userId = profileId,
            newData = NodeImageData(
                nodeImageId = imageId,
                width = imageSize.width,
                height = imageSize.height,
                position = null,
                source = ImageSource.UPLOADED,
                imageApiUrl = imageUri,
                imageIdentifier = null,
                ownerId = profileId
            )
        )

        addChange(node.localMapId, change)
    }

    override suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>?) {
        val node = getNode(nodeId)

        // A node without an image produces no change, so a second delete records nothing.
        if (!node.hasImage) return

        // Add the removeChange
        val change = DeleteChange(
            nodeId = node.localId,
            entity = Change.Entity.Image,
            userId = userProfileRepository.refreshUserProfile().id,
            oldData = generateOldData(node)
        )
        // Unlike the other operations, delete passes the node's remote id and the optional
        // sideEffects list on to addChange.
        addChange(node.localMapId, change, node.remoteId, sideEffects)
    }

    override suspend fun editIcon(nodeId: Long, icon: NodeTintable.Icon) {
        val node = getNode(nodeId)
        // The size is looked up from the parent id, so the same icon can get different dimensions
        // under different parents, and toInt truncates any fraction.
        val iconSize = getIconSizeUseCase(node.localParentId)
        val ownerId = userProfileRepository.refreshUserProfile().id
        val newData = NodeImageData(
            nodeImageId = null,
            width = iconSize.width.toInt(),
            height = iconSize.height.toInt(),
            position = node.imagePosition,
            source = ImageSource.TINTABLE,
            imageIdentifier = icon.id,
            imageApiUrl = icon.url,
            ownerId = ownerId
        )
        // An existing image is replaced through an EditChange carrying the old snapshot; otherwise
        // an AddChange is recorded. The current image position is kept in either case.
        val change = if (node.hasImage) {
            EditChange(
                nodeId = node.localId,
                entity = Change.Entity.Image,
                oldData = generateOldData(node),
                userId = ownerId,
                newData = newData
            )
        } else {
            AddChange(
                nodeId = node.localId,
                entity = Change.Entity.Image,
                userId = ownerId,
                newData = newData
            )
        }

        addChange(node.localMapId, change)
    }

    override suspend fun editPosition(nodeId: Long, imagePosition: ImagePosition?) {
        val node = getNode(nodeId)
        // Only position differs between old and new data; generateOldData runs twice, giving two
        // separate snapshots of the same node.
        addChange(
            mapId = node.localMapId,
            change = EditChange(
                entity = Change.Entity.Image,
                nodeId = node.localId,
                oldData = generateOldData(node),
                userId = userProfileRepository.refreshUserProfile().id,
                newData = generateOldData(node).copy(position = imagePosition)
            )
        )
    }

    override suspend fun onParentChange(node: NodeEntity, newParentId: Long, sideEffects: MutableList<ChangeEntity>) {
        // Only nodes with a smart icon are resized; any other node records no change when
        // reparented.
        if (!node.hasSmartIcon) return

        val iconSize = getIconSizeUseCase(newParentId)
        // The new data keeps every field except width and height, which come from the size for
        // newParentId rather than the node's current parent, and the change goes through the
        // caller's sideEffects list.
        addChange(
            mapId = node.localMapId,
            change = EditChange(
                entity = Change.Entity.Image,
                nodeId = node.localId,
                oldData = generateOldData(node),
                userId = userProfileRepository.refreshUserProfile().id,
                newData = generateOldData(node).copy(
                    height = iconSize.height.toInt(),
                    width = iconSize.width.toInt()
                )
            ),
            sideEffects = sideEffects
        )
    }

    private suspend fun getNode(nodeId: Long): NodeEntity = nodeRepository.getByLocalId(nodeId)

    private fun generateOldData(node: NodeEntity) = NodeImageData(
        nodeImageId = node.imageId,
        width = node.imageWidth,
        height = node.imageHeight,
        position = node.imagePosition,
        source = node.imageSource,
        imageApiUrl = node.imageURL,
        imageIdentifier = node.imageIdentifier,
        ownerId = node.imageOwnerId
    )
}
