/*
 * Uploads a locally stored node image for a pending add-image change, then rewrites both the node
 * and the change with the server's image data. uploadImage checks the change type, reads the file
 * through MapFileManager and sends it through ApiV3Repository. It then deletes the local file,
 * updates the node atomically and returns a copied change. A null result means nothing was
 * uploaded.
 */
package com.quadaro.mindmeister.data.changes.node.image

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.api.v3.model.attachments.UploadFileResponse
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.typeOf

internal class MapImageRepositoryImpl(
    private val mapFileManager: MapFileManager,
    private val nodeRepository: NodeRepository,
    private val webservice: ApiV3Repository,
) : MapImageRepository {
    override suspend fun uploadImage(changeEntity: ChangeEntity): ChangeEntity? = withContext(Dispatchers.Default) {
        // only image additions are uploaded
        val changeData = changeEntity.data
        @Suppress("UNCHECKED_CAST")
        val addChange = (
            if (typeOf<AddChange<NodeImageData>>() == deductChangeType(changeData.entity, changeData.operation)) {
                changeEntity.data as AddChange<NodeImageData>
            } else {
                null
            }
            ) ?: return@withContext null
        val mapId = changeEntity.localMapId
        val nodeImage = addChange.newData
        val nodeImageId = nodeImage.nodeImageId

        // Uploads only when an id exists, is not yet synced (zero or negative, e.g. a local id of
        // -3) and the source is not TINTABLE; a positive id such as 42 falls through and returns
        // null.
        if (nodeImageId != null && !nodeImageId.isIdSynced() && nodeImage.source != ImageSource.TINTABLE) {
            // sync the image to the server
            val uploadFile = mapFileManager.getImageFile(addChange.nodeId, nodeImageId)

            val uploadFileResponse = webservice.uploadImage(mapId, uploadFile)
            val uploadFileResponseImage = uploadFileResponse.file as UploadFileResponse.Image
            // Runs only after the upload call returns, so if uploadImage throws, the local file is
            // kept.
            uploadFile.file.delete()

            nodeRepository.updateNodeAtomically(localId = addChange.nodeId) {
                it.copy(
                    imageId = uploadFileResponseImage.id,
                    imageWidth = uploadFileResponseImage.size.width,
                    imageHeight = uploadFileResponseImage.size.height,
                    imageURL = uploadFileResponseImage.url,
                    imageOwnerId = uploadFileResponseImage.owner,
                )
            }

            // The returned change carries the server id, so a later call sees isIdSynced true and
            // skips it.
            return@withContext changeEntity.copy(data = addChange.copy(newData = nodeImage.copy(nodeImageId = uploadFileResponseImage.id, imageApiUrl = uploadFileResponseImage.url)))
        }
        return@withContext null
    }
}
