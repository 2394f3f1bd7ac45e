package com.quadaro.mindmeister.network.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.transaction.RoomTaskRunner
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.FolderSyncResponse
import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.PersonRepository
import com.quadaro.mindmeister.data.repository.Settings
import com.quadaro.mindmeister.model.extensions.concatenateIds
import sync.FolderMapper
import sync.MindMapMapper
import sync.applyFolderSync
import sync.applyMap
import sync.applyOwner

/**
 * Applies the server's folder and map listing to local storage, sending the timestamp saved by the
 * last successful run.
 */
class MapListingWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val version2Webservice: Version2Webservice,
    private val transactionProvider: RoomTaskRunner,
    private val mindMapRepository: MindMapRepository,
    private val personRepository: PersonRepository,
    private val folderRepository: FolderRepository,
    private val settings: Settings
) : CoroutineWorker(context, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        if (isStopped) {
            return Result.success()
        }

        // With resetTimestamp set, the request is sent with a null timestamp instead of the stored
        // one.
        if (inputData.getBoolean("resetTimestamp", false)) {
            settings.mapListingTimestamp = null
        }

        // Step 1: Sync folder and maps with server.
        val timestamp = settings.mapListingTimestamp
        // Get the map listing from the server
        val result = version2Webservice.getMapListing(timestamp).data ?: return Result.failure()

        // Folders go first so the map step can find each map's folder by online ID, and both steps
        // share one transaction.
        transactionProvider.withTransaction {
            // Store the folders
            syncFolders(result.folders, folderRepository)

            // Store the maps
            syncMaps(result.maps)
        }

        // Step 2: Store the timestamp for the next query
        saveTimestamp(result.timestamp)
        return Result.success()
    }

    /**
     * Called only after the transaction returns, so a sync that throws leaves the old timestamp
     * and the next run asks again.
     */
    private fun saveTimestamp(timestamp: Long) {
        settings.mapListingTimestamp = timestamp
    }

    /**
     * Synchronizes folders from the provided [folderSyncResponse] into the local repository using [folderRepository].
     *
     * Steps:
     *  1. Uses the folder with local ID -1 as parent for folders without a known parent.
     *  2. Upserts created & updated folders into the repository.
     *  3. Maps response-provided folder IDs (onlineId) to persisted [Folder] instances.
     *  4. Resolves parental relationships using parentId from the response or falling back to sync-determined folder records.
     *  5. Removes local folders with an online ID that are no longer present in (created + updated + unchanged) sets from the remote response.
     */
    private fun syncFolders(folderSyncResponse: FolderSyncResponse, folderRepository: FolderRepository) {
        val syncedFoldersById = mutableMapOf<Long, Folder>()
        // The folder with local ID -1 is the parent for folders whose parent is missing or cannot
        // be found.
        val unknownParentFolder = folderRepository.findByLocalId(-1L)

        // Upsert created and updated folders into the repository.
        val upsertedFolder = (folderSyncResponse.created + folderSyncResponse.updated)
            .map {
                // A folder already stored under this online ID is updated in place; otherwise a
                // new folder is built from the response.
                folderRepository.findByOnlineId(it.id)?.apply { applyFolderSync(it) } ?: FolderMapper.toFolder(it)
            }
            .onEach { folderRepository.saveFolder(it) }

        // Folders without an online ID are not indexed, so they are skipped when parents are
        // assigned.
        upsertedFolder.forEach { folder ->
            folder.onlineID?.let { syncedFoldersById[it.toLong()] = folder }
        }

        // Assign parent folders to each updated or created folder.
        (folderSyncResponse.created + folderSyncResponse.updated).forEach { folderResponse ->
            val persistedFolder = syncedFoldersById[folderResponse.id]
            if (persistedFolder != null) {
                persistedFolder.apply {
                    // Lookup order is this batch, then the repository, then the -1 folder. A
                    // parent listed later in the batch is still found, because every folder was
                    // saved in the pass above.
                    parentFolderID = (folderResponse.parentId?.let { parentId ->
                        val parentOnlineId = parentId.toLong()
                        syncedFoldersById[parentOnlineId] // from cache
                            ?: folderRepository.findByOnlineId(parentOnlineId) // from repository
                            ?: unknownParentFolder // fallback
                    } ?: unknownParentFolder)?.id
                }

                // Each folder is saved a second time because its parent is only known once the
                // whole batch has been saved.
                folderRepository.saveFolder(persistedFolder)
            }
        }

        // Remove local folders with an online ID not present in the folder sync response (created, updated, unchanged)
        val localFolders = folderRepository.getAllFolders()
        // For example, upserted online IDs {5, 7} and unchanged {9} delete a local folder with
        // online ID 3. Folders with no online ID are kept.
        val remoteFolderIds = (upsertedFolder.map { it.onlineID } + folderSyncResponse.unchanged).toSet()

        localFolders
            .filter { it.onlineID != null && it.onlineID !in remoteFolderIds }
            .forEach { folderRepository.deleteFolder(it) }
    }

    /**
     * Synchronizes maps from the provided [mapSyncResponse] into the local repository.
     *
     * Steps:
     *  1. Upserts created/updated maps along with involved users.
     *  2. Builds a map index keyed by onlineId for fast lookup.
     *  3. Assigns folder relationships for each map.
     *  4. Updates local maps with an online ID that are no longer present in (created + updated + unchanged) sets from the remote response.
     *
     */
    private fun syncMaps(mapSyncResponse: MapSyncResponse) {
        val syncedMapsById = mutableMapOf<Long, MindMap>()

        // Upsert created and updated maps into the repository.
        val upsertedMaps = (mapSyncResponse.created + mapSyncResponse.updated).map { map ->
            val sharedWith = personRepository.syncUsers(map.sharedWith)
                .concatenateIds()

            // A map not yet stored is upserted as soon as it is built, before it is upserted again
            // below.
            val extractedMap =
                mindMapRepository.getByOnlineId(map.id)
                    ?.let { it.applyMap(map) }
                    ?: MindMapMapper.toMindMap(map)
                        .let { mindMapRepository.upsert(it) }

            // The map is saved, then given its owner, then saved again with the shared-user IDs
            // from this response.
            extractedMap
                .let { mindMapRepository.upsert(it) }
                .let { it.applyOwner(map.owner, personRepository) }
                .copy(sharedWith = sharedWith)
                .let { mindMapRepository.upsert(it) }
        }

        upsertedMaps.forEach { map ->
            map.onlineID?.let { syncedMapsById[it.toLong()] = map }
        }

        // Assign folders
        (mapSyncResponse.created + mapSyncResponse.updated).forEach { mapResponse ->
            val folder = mapResponse.folderId?.let { folderRepository.findByOnlineId(it.toLong()) }
                ?: folderRepository.findByLocalId(-1L)

            val persistedMap = syncedMapsById[mapResponse.id]

            if (persistedMap != null) {
                mindMapRepository.upsert(persistedMap.copy(folderID = folder?.id ?: -1L))
            }
        }

        // Handle local maps with an online ID not present in the map sync response (created, updated, unchanged)
        val localMaps = mindMapRepository.getAll()
        val remoteMapIds = (upsertedMaps.map { it.onlineID } + mapSyncResponse.unchanged).toSet()

        // Maps missing from the response are passed to update, not deleted.
        localMaps.filter { it.onlineID != null && it.onlineID !in remoteMapIds }
            .forEach { mindMapRepository.update(it) }
    }
}
