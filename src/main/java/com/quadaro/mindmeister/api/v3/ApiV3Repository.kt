/*
 * Declares the v3 remote operations for maps, folders, attachments, tasks and themes as suspend
 * functions, so callers run them from a coroutine. Results come back in three shapes (Kotlin
 * Result, SyncResult, or a bare value), so callers must handle failure differently depending on
 * the method.
 */
package com.quadaro.mindmeister.api.v3

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v3.model.ApiResponse
import com.quadaro.mindmeister.api.v3.model.MapResponse
import com.quadaro.mindmeister.api.v3.model.MoveMapToFolderResponse
import com.quadaro.mindmeister.api.v3.model.ToggleMapIsFavoriteResponse
import com.quadaro.mindmeister.api.v3.model.attachments.UploadFileResponse
import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls
import com.quadaro.mindmeister.api.v3.model.folder.FolderResponse
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequest
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.TaskDetailsResponse
import com.quadaro.mindmeister.data.model.Theme
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.ChangeTransaction
import com.quadaro.mindmeister.data.model.local.MapEntity
import com.quadaro.mindmeister.data.model.local.Revision
import com.quadaro.mindmeister.data.repository.ChangeRevision
import com.quadaro.mindmeister.data.utils.file.LocalFile
import java.net.URL

interface ApiV3Repository {

    /**
     * The Revision is nullable, so callers must handle the case where none is returned for the
     * map.
     */
    suspend fun getRevision(mapId: Long): Revision?

    suspend fun syncChanges(
        map: MapEntity,
        changesToSync: List<ChangeRevision>,
        changeRequest: DoChangesRequest
    ): ChangeTransaction

    /**
     * Move map with [remoteMapId] to the folder with a folderId of [newRemoteFolderId].
     * Removes the map from its current folder or from the root map list if [newRemoteFolderId] is `null`.
     */
    suspend fun moveMapToFolder(remoteMapId: Long, newRemoteFolderId: Long?): SyncResult<MoveMapToFolderResponse>
    suspend fun duplicateMap(mapId: Long): Result<MapResponse>
    suspend fun deleteMap(mapId: Long): Result<ApiResponse>
    /**
     * Unlike most map operations here, this returns a bare MapResponse with no Result wrapper, and
     * its remote folder id is non-null, so the new map is always placed in a folder.
     */
    suspend fun createMapInFolder(mindMap: MindMap, remoteFolderId: Long, isTeamMap: Boolean): MapResponse
    suspend fun withdrawMap(mapId: Long): Result<ApiResponse>
    suspend fun shareMap(mapId: Long, email: String, isReadOnly: Boolean, message: String): Result<ApiResponse>
    suspend fun fetchMap(mapId: Long): Result<MapResponse>
    suspend fun exportMap(remoteMapId: Long): SyncResult<ExportedMapUrls>

    suspend fun createFolder(name: String, parentId: Long?): Result<FolderResponse>
    suspend fun renameFolder(folderId: Long, newTitle: String): Result<FolderResponse>
    suspend fun deleteFolder(folderId: Long): Result<ApiResponse>
    /**
     * newParentFolderId is non-null here, while createFolder accepts a null parentId; moving a
     * folder therefore always names a parent.
     */
    suspend fun moveFolderRemote(folderId: Long, newParentFolderId: Long): Result<FolderResponse>

    suspend fun setMapStarred(remoteMapId: Long, isFavorite: Boolean): SyncResult<ToggleMapIsFavoriteResponse>
    suspend fun renameMap(mapId: Long, title: String): Result<ApiResponse>
    /**
     * Both upload methods and prepareAttachmentUpload return bare values; uploadImage takes the
     * map id directly, while uploadDocument receives only the attachment entity.
     */
    suspend fun uploadDocument(attachment: AttachmentEntity): UploadFileResponse<UploadFileResponse.Document>
    suspend fun uploadImage(mapId: Long, image: LocalFile): UploadFileResponse<UploadFileResponse.Image>
    suspend fun prepareAttachmentUpload(attachment: AttachmentEntity): LocalFile
    suspend fun fetchTaskDetails(remoteNodeId: Long): Result<TaskDetailsResponse>
    suspend fun fetchThemeTemplates(): Result<List<Theme>>
    /**
     * A null result is part of the contract, so callers need a fallback when no string is resolved
     * for the URL.
     */
    suspend fun resolveUrl(url: URL): String?
}
