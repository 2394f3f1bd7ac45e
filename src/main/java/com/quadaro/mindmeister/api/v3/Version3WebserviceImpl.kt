/*
 * Implements the version 3 remote repository by turning each call into a request from apiService
 * and running it through webserviceCaller. Most methods hand back the caller's Result or
 * SyncResult unchanged. Uploads, map creation, attachment download and sync instead unwrap the
 * result and throw on failure. Methods that start from a local map id first look up its online id
 * through mindMapRepository. The sync path reads settings, sends either a poll or a change
 * request, checks the response's error list, and then builds change revisions with
 * changeRevisionFactory.
 */
package com.quadaro.mindmeister.api.v3

import com.quadaro.mindmeister.api.MMWebserviceCaller
import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.responses.FileType
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.api.v3.model.ApiResponse
import com.quadaro.mindmeister.api.v3.model.CreateMapRequest
import com.quadaro.mindmeister.api.v3.model.MapResponse
import com.quadaro.mindmeister.api.v3.model.MoveMapToFolderRequest
import com.quadaro.mindmeister.api.v3.model.MoveMapToFolderResponse
import com.quadaro.mindmeister.api.v3.model.ShareMapRequest
import com.quadaro.mindmeister.api.v3.model.ToggleMapIsFavoriteResponse
import com.quadaro.mindmeister.api.v3.model.attachments.UploadFileResponse
import com.quadaro.mindmeister.api.v3.model.blitzidea.BlitzIdeaRequest
import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls
import com.quadaro.mindmeister.api.v3.model.folder.FolderResponse
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequest
import com.quadaro.mindmeister.api.v3.model.syncChanges.PollChangesRequest
import com.quadaro.mindmeister.api.v3.model.syncChanges.SyncChangesResponse
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.TaskDetailsResponse
import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.ChangeTransaction
import com.quadaro.mindmeister.data.model.local.MapEntity
import com.quadaro.mindmeister.data.model.local.Revision
import com.quadaro.mindmeister.data.repository.ChangeRevision
import com.quadaro.mindmeister.data.repository.ChangeRevisionBuilder
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.data.tasks.NoPermissionViewTaskException
import com.quadaro.mindmeister.data.tasks.TaskIsDeletedException
import com.quadaro.mindmeister.data.utils.file.LocalFile
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.d
import logging.w
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.net.URL

/**
 * Stateless apart from the injected collaborators, so any method can be called in any order; some
 * methods switch to Dispatchers.IO while others run on the caller's dispatcher.
 */
internal class Version3WebserviceImpl(
    val webserviceCaller: MMWebserviceCaller,
    val mapFileManager: MapFileManager,
    val changeRevisionFactory: ChangeRevisionBuilder,
    val mindMapRepository: MindMapRepository,
    val settings: Settings,
    val apiService: ApiV3Service
) : ApiV3Repository {

    /**
     * Builds a two-part form: the file under "file", with its file name and a media type parsed
     * from its mime type, and the upload kind under "file_type" as fileType.value.
     */
    private fun toMultipartBody(
        file: LocalFile,
        fileType: FileType
    ): MultipartBody {
        return MultipartBody.Builder()
            .addFormDataPart("file", file.fileName, file.file.asRequestBody(file.type.mimeType.toMediaType()))
            .addFormDataPart("file_type", fileType.value)
            .build()
    }

    override suspend fun uploadDocument(
        attachment: AttachmentEntity
    ): UploadFileResponse<UploadFileResponse.Document> {
        return withContext(Dispatchers.IO) {
            Log.d { "Uploading attachment $attachment" }
            // Throws IllegalStateException before any network work if the map has no online id
            // yet.
            val mapRemoteId = getMapRemoteId(attachment.localMapId)
            val file = mapFileManager.getAttachmentFile(attachment)
            val request = apiService.uploadDocumentAttachment(
                mapRemoteId,
                toMultipartBody(file, FileType.ATTACHMENT_FILE)
            )
            // getOrThrow makes a failed upload surface as an exception rather than a failed
            // Result.
            webserviceCaller.executeResult(request).getOrThrow()
        }
    }

    override suspend fun uploadImage(
        mapId: Long,
        image: LocalFile
    ): UploadFileResponse<UploadFileResponse.Image> {
        return withContext(Dispatchers.IO) {
            Log.d { "Uploading image $image" }
            val mapRemoteId = getMapRemoteId(mapId)
            // Same flow as uploadDocument, but the caller gives the local map id and the file
            // directly, and the upload is tagged as an idea image.
            apiService.uploadImageAttachment(
                mapRemoteId,
                toMultipartBody(image, FileType.IDEA_IMAGE)
            ).let { webserviceCaller.executeResult(it).getOrThrow() }
        }
    }

    /**
     * Both ids are passed to the server unchanged, with no local-to-remote lookup as in
     * getMapRemoteId.
     */
    override suspend fun moveFolderRemote(folderId: Long, newParentFolderId: Long): Result<FolderResponse> {
        return webserviceCaller.executeResult(apiService.moveFolder(folderId, newParentFolderId))
    }

    /**
     * Maps a local map id to the server id; a null onlineID raises IllegalStateException "Map is
     * not synced", which ends uploads and sync.
     */
    private suspend fun getMapRemoteId(localMapId: Long): Long {
        return mindMapRepository.fetchById(localMapId).onlineID
            ?: error("Map is not synced")
    }

    override suspend fun fetchTaskDetails(remoteNodeId: Long): Result<TaskDetailsResponse> {
        // The onFailure block always throws, so a failure is never returned as a failed Result.
        // 403 becomes NoPermissionViewTaskException, 404 becomes TaskIsDeletedException, and any
        // other code or exception type is rethrown.
        return webserviceCaller.executeResult(apiService.getTaskDetails(remoteNodeId)).onFailure {
            if (it is WebserviceV2Exception) {
                when (it.code) {
                    403 -> throw NoPermissionViewTaskException()
                    404 -> throw TaskIsDeletedException()
                }
            }
            // Any other failure is rethrown as it is
            throw it
        }
    }

    override suspend fun duplicateMap(mapId: Long): Result<MapResponse> {
        return webserviceCaller.executeResult(apiService.duplicateMap(mapId))
    }

    override suspend fun createMapInFolder(
        mindMap: MindMap,
        remoteFolderId: Long,
        isTeamMap: Boolean
    ): MapResponse {
        // The map layout is converted with toPanda and wrapped by asJsonKey before it is sent.
        // A failed request is thrown instead of being returned as a Result.
        return withContext(Dispatchers.IO) {
            val panda = mindMap.layout.toPanda()
            val mapData = panda.asJsonKey
            webserviceCaller.executeResult(
                apiService.createMap(
                    CreateMapRequest(
                        mapData,
                        remoteFolderId,
                        isTeamMap
                    )
                )
            ).getOrThrow()
        }
    }

    override suspend fun prepareAttachmentUpload(attachment: AttachmentEntity): LocalFile {
        return withContext(Dispatchers.IO) {
            // A null url raises IllegalArgumentException before any request is made.
            val downloadUrl = requireNotNull(attachment.url)
            val response = webserviceCaller.execute(downloadUrl).getOrThrow()
            // A response with no body fails with IllegalStateException; otherwise the byte stream
            // is handed to mapFileManager, which returns the LocalFile used for the upload.
            val inputStream = checkNotNull(response.body) { "Response body is empty" }.byteStream()
            mapFileManager.saveStreamAsAttachment(
                stream = inputStream,
                attachment = attachment
            )
        }
    }

    override suspend fun deleteMap(mapId: Long): Result<ApiResponse> {
        return webserviceCaller.executeResult(apiService.deleteMap(mapId))
    }

    override suspend fun shareMap(
        mapId: Long,
        email: String,
        isReadOnly: Boolean,
        message: String
    ): Result<ApiResponse> {
        // The email ends up in exactly one list. With isReadOnly true the users are
        // readers=[email] and writers=[]; with false they are readers=[] and writers=[email].
        return webserviceCaller.executeResult(apiService.shareMap(
            mapId,
            ShareMapRequest(
                users = ShareMapRequest.Users(
                    readers = if (isReadOnly) listOf(email) else emptyList(),
                    writers = if (isReadOnly) emptyList() else listOf(email)
                ),
                message = message
            )
        ))
    }

    override suspend fun withdrawMap(mapId: Long): Result<ApiResponse> {
        return webserviceCaller.executeResult(apiService.withdrawMap(mapId))
    }

    /**
     * Any request failure and a response without a revision both come back as null, so callers
     * cannot tell the two apart.
     */
    override suspend fun getRevision(mapId: Long): Revision? {
        return webserviceCaller.executeResult(apiService.getRevision(mapId))
            .getOrNull()
            ?.revision
    }

    override suspend fun fetchThemeTemplates(): Result<List<Theme>> {
        return withContext(Dispatchers.IO) {
            return@withContext webserviceCaller.executeResult(
                apiService.getThemeTemplates()
            )
        }
    }

    override suspend fun setMapStarred(remoteMapId: Long, isFavorite: Boolean): SyncResult<ToggleMapIsFavoriteResponse> {
        // Uses executeSync, so the caller gets a SyncResult instead of a Result.
        return webserviceCaller.executeSync(apiService.setMapStarred(remoteMapId, ToggleMapIsFavoriteResponse(isFavorite)))
    }

    override suspend fun renameFolder(folderId: Long, newTitle: String): Result<FolderResponse> {
        return webserviceCaller.executeResult(apiService.renameFolder(
            folderId,
            newTitle
        ))
    }

    /**
     * A null newRemoteFolderId is sent as it is inside MoveMapToFolderRequest.
     */
    override suspend fun moveMapToFolder(remoteMapId: Long, newRemoteFolderId: Long?): SyncResult<MoveMapToFolderResponse> {
        return webserviceCaller.executeSync(apiService.moveMapToFolder(
            remoteMapId,
            MoveMapToFolderRequest(
                folderId = newRemoteFolderId
            )
        ))
    }

    override suspend fun fetchMap(mapId: Long): Result<MapResponse> {
        return withContext(Dispatchers.IO) {
            // The migration settings are read once per call, and their delay and fail level go
            // along as request parameters.
            val migrationSettings = settings.pandaMigrationSettings
            webserviceCaller.executeResult(
                apiService.getMap(
                    mapId = mapId,
                    delay = migrationSettings.delayMillis,
                    failPandaMigration = migrationSettings.forceFullFailLevel
                )
            )
        }
    }

    override suspend fun renameMap(mapId: Long, title: String): Result<ApiResponse> {
        return webserviceCaller.executeResult(
            apiService.createBlitzIdea(
                BlitzIdeaRequest(
                    mapId = mapId,
                    title = title
                )
            )
        )
    }

    override suspend fun deleteFolder(folderId: Long): Result<ApiResponse> {
        return webserviceCaller.executeResult(apiService.deleteFolder(folderId))
    }

    override suspend fun syncChanges(
        map: MapEntity,
        changesToSync: List<ChangeRevision>,
        changeRequest: DoChangesRequest
    ): ChangeTransaction {
        return withContext(Dispatchers.IO) {
            // When the settings flag is set, every sync fails at once with IllegalStateException
            // and no request is sent.
            if (settings.pandaForceFailSync) {
                error("Force sync fail")
            } else {
                val remoteMapId = getMapRemoteId(map.localId)
                // Without local changes only poll the server, otherwise push them
                val syncResult: SyncChangesResponse = if (changesToSync.isEmpty()) {
                    webserviceCaller.executeResult(apiService.pollChanges(remoteMapId, PollChangesRequest(Revision(map.revision))))
                } else {
                    webserviceCaller.executeResult(apiService.doChanges(remoteMapId, changeRequest))
                }.getOrThrow()

                // Must run before building revisions, so that a severe server error stops the sync
                // before any changes are turned into revisions.
                handleSyncErrors(syncResult)

                // The server's changes are tied to the local map id, and the transaction carries
                // the server's revision, not the one that was sent.
                val changes = changeRevisionFactory.createRevisions(map.localId, syncResult.changes)
                return@withContext ChangeTransaction(
                    revision = syncResult.revision,
                    changes = changes
                )
            }
        }
    }

    override suspend fun createFolder(name: String, parentId: Long?): Result<FolderResponse> {
        return webserviceCaller.executeResult(apiService.createFolder(name, parentId))
    }

    override suspend fun exportMap(remoteMapId: Long): SyncResult<ExportedMapUrls> {
        return webserviceCaller.executeSync(apiService.getMapExportUrls(remoteMapId))
    }

    /**
     * A null or empty error list does nothing. For example, a list with two non-severe errors is
     * logged as a warning, while a list with one severe error among several throws
     * IllegalStateException listing all of them.
     */
    private fun handleSyncErrors(response: SyncChangesResponse) {
        val errors = response.errors
        if (errors != null) {
            if (errors.isNotEmpty()) {
                for (e in errors) {
                    if (e.isSevere()) {
                        // a severe error aborts the sync with an exception
                        throw IllegalStateException("Received sync errors: ${response.errors}")
                    }
                }
            }

            // Reached only when the loop found no severe error.
            if (errors.isNotEmpty()) {
                // only non-severe errors: log them
                Log.w { "Received sync errors: ${response.errors}" }
            }
        }
    }

    override suspend fun resolveUrl(url: URL): String? {
        return withContext(Dispatchers.IO) {
            // A failed request or a missing body returns null; a failure here is not thrown.
            val response = webserviceCaller.execute(url).getOrNull()?.body?.string() ?: return@withContext null
            // Returns the first capture group of the first titleRegex match in the body, or null
            // if nothing matches.
            titleRegex.find(response)?.groupValues?.get(1)
        }
    }
}
