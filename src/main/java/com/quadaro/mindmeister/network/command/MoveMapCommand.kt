/*
 * Sends one local map-to-folder move to the server and brings local state in line with the
 * outcome. makeCall resolves the online ids of the map and of the target folder. If either cannot
 * be resolved, the change is marked synced and a failed result is returned without any call. On
 * success, the new folder is announced; on an error response, the map is put back in its old
 * folder locally.
 */
package com.quadaro.mindmeister.network.command

import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.model.MoveMapToFolderResponse
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.change.MoveMapChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

class MoveMapCommand(private val change: MoveMapChange) : RetrofitCommand<MoveMapToFolderResponse>() {

    private val mindMapRepository: MindMapRepository by inject()
    private val folderRepository: FolderRepository by inject()
    private val webservice3: ApiV3Repository by inject()
    private val broadcastHelper: MapChangeNotifier by inject()

    override val commandKey: String
        get() = CMD_KEY

    override fun makeCall(token: String): SyncResult<MoveMapToFolderResponse> = runBlocking {
        Log.debug { "Move map ${change.mapId} to new folder ${change.newFolderId}" }

        val mindMap = mindMapRepository.getById(change.mapId)
        val remoteMapId = mindMap?.onlineID
        if (mindMap != null && remoteMapId != null) {
            val newFolder = folderRepository.findFolder(change.newFolderId)
            // The root folder is sent as a null folder id, so a move into root calls
            // moveMapToFolder(remoteMapId, null).
            val newFolderId: Long? = if (newFolder?.isRootFolder == true) {
                null
            } else {
                // A target folder that is missing or has no online id cannot be named to the server, so the
                // change is marked synced and a failure is returned without any call.
                newFolder?.onlineID ?: run {
                    setGlobalChangeSynced(change)
                    return@runBlocking SyncResult(null, Exception("Missing folder"))
                }
            }

            webservice3.moveMapToFolder(remoteMapId, newFolderId)
        } else {
            // A map that is missing locally or has no online id is also marked synced, so the
            // change is not kept pending.
            setGlobalChangeSynced(change)
            SyncResult(null, Exception("Missing or unsynced map"))
        }
    }

    override fun processErrorResponse(response: WebserviceV2Exception): Boolean = runBlocking {
        // It is not possible to move the map to that specific folder, or it another error occurred. So, move back!
        val fetchedMap = mindMapRepository.fetchById(change.mapId)
        // fetchById is used without a null check, and the copy changes only folderID back to the
        // folder the map left.
        val mapToMoveBack = fetchedMap.copy(folderID = change.oldFolderId)

        mindMapRepository.upsert(mapToMoveBack)
        // The change is marked synced even after the rollback, so a rejected move is not retried.
        setGlobalChangeSynced(change)
        broadcastHelper.notifyFolderChanged(change.oldFolderId)
        // Returning false reports the failure after the local rollback and the old-folder
        // broadcast have already run.
        false
    }

    override fun processResponse(response: MoveMapToFolderResponse): Boolean {
        setGlobalChangeSynced(change)
        // Only the destination folder is announced here; the old folder gets no broadcast on
        // success.
        broadcastHelper.notifyFolderChanged(change.newFolderId)
        return true
    }

    override fun requiresAuthentication(): Boolean = true

    companion object {
        private const val CMD_KEY = "MoveMapCommand"
    }
}
