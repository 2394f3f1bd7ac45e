/*
 * Wraps a mind-map DAO and serves plain lookups, LiveData and Flow streams, and writes for mind
 * maps. Writes go through upsert, which stores the map and then reads the row back, so callers
 * always get the stored version. The ownership and sharing checks run on the IO dispatcher and
 * compare the map's stored ids with the current user fetched from the person repository. Deleting
 * a map and its members runs as one task in the transaction runner, through a companion helper
 * that receives this instance.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.MindMapDao
import com.quadaro.mindmeister.data.model.extensions.fetchMembers
import com.quadaro.mindmeister.data.subscription.PlanChecker
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.transaction.RoomTaskRunner

/**
 * personRepository is used only by the ownership and sharing checks. planChecker is used only to
 * filter observeAllFlow.
 */
internal class MindMapRepositoryImpl(
    private val transactionProvider: RoomTaskRunner,
    private val mindMapDao: MindMapDao,
    private val mapMemberRepository: MapMemberRepository,
    private val planChecker: PlanChecker,
    private val personRepository: PersonRepositoryImpl,
) : MindMapRepository {
    override fun getByOnlineId(onlineId: Long): MindMap? = mindMapDao.findWithOnlineId(onlineId)

    override fun getById(id: Long): MindMap? = mindMapDao.findWithId(id)

    override fun getByFolderId(folderId: Long): List<MindMap> = mindMapDao.allWithFolderId(folderId)

    override fun getAll(): List<MindMap> = mindMapDao.all()

    override fun observeByFolder(folderId: Long): LiveData<List<MindMap>> = mindMapDao.allWithFolderIdLive(folderId)

    override fun observeByTeam(teamId: Long): LiveData<List<MindMap>> = mindMapDao.allTeamMapsLive(teamId)

    override fun observeMapList(): LiveData<List<MindMap>> = mindMapDao.allFavouriteMapsLive()

    override fun observeAllMindMaps(): LiveData<List<MindMap>> = mindMapDao.allRecentLive()

    override fun observeAll(): LiveData<List<MindMap>> = mindMapDao.allLive()

    // Deletes the map together with its members in a single transaction.
    override fun update(mindMap: MindMap) {
        transactionProvider.runTask({
            // The helper is passed this instance because it lives in the companion object and
            // needs the private DAO and member repository.
            deleteMapAndMembers(mindMap, this@MindMapRepositoryImpl)
        })
    }

    override fun clearAll() {
        mindMapDao.deleteAll()
    }

    /**
     * Whether the map is shared with the user, under the name the map grid's delete click reads: such a map
     * is unfollowed without the delete dialog. The same check as [isSharedWithMe].
     */
    override suspend fun deleteLocal(localId: Long): Boolean = isSharedWithMe(localId)

    /**
     * Whether the user owns the map; the same check as [isOwnedByMe], under the interface's other name.
     */
    override suspend fun removeLocal(localId: Long): Boolean = isOwnedByMe(localId)

    override fun upsert(mindMap: MindMap): MindMap {
        // insertOrUpdate returns the row's local id. The map is read back under that id so that a
        // new map comes back with its generated id filled in.
        val mapLocalId = mindMapDao.insertOrUpdate(mindMap)
        return mindMapDao.findWithId(mapLocalId) ?: throw IllegalStateException("Creating a new map has failed")
    }

    override suspend fun isSharedWithMe(localId: Long): Boolean = withContext(Dispatchers.IO) {
        val map = getById(localId) ?: return@withContext false
        val currentUser = personRepository.fetchCurrentUser() ?: return@withContext false
        // For example, sharedWith "12,34," splits into ["12","34",""], and dropping the trailing
        // empty entry leaves ["12","34"]. A user whose onlineID is 34 then matches. A null
        // sharedWith gives an empty list, so the result is false.
        val sharedWithIds = (map.sharedWith?.split(",")?.dropLastWhile { it.isEmpty() }.orEmpty())
        sharedWithIds.contains(currentUser.onlineID.toString())
    }

    override suspend fun isOwnedByMe(localId: Long): Boolean = withContext(Dispatchers.IO) {
        val map = getById(localId) ?: return@withContext false
        // A map with no ownerID counts as not owned. The final comparison is between nullable ids,
        // so it is also true when both lookups give null.
        val owner = personRepository.fetchUserByOnlineId(map.ownerID ?: return@withContext false)
        val currentUser = personRepository.fetchCurrentUser()
        owner?.onlineID == currentUser?.onlineID
    }

    override suspend fun renameMindMap(localId: Long, newTitle: String) {
        // Throws if no map has this local id. modifiedAt is set to the current time.
        val map = fetchById(localId)
        // copy keeps the existing local id, so upsert updates this row rather than adding a new
        // one.
        upsert(
            map.copy(
                title = newTitle,
                modifiedAt = Date(),
            ),
        )
    }

    /**
     * The plan check is applied again on every emission, so a map can drop out of the list without
     * any change to its row.
     */
    override fun observeAllFlow(): Flow<List<MindMap>> = mindMapDao.allPossibleGeistesblitzMapsFlow().map { maps ->
            maps.filter { map -> planChecker.canOpenMindMap(map) }
        }

    override suspend fun fetchById(id: Long): MindMap = mindMapDao.getBy(id)
        ?: error("Mind map with id $id is not found")

    /**
     * Emissions where the row is absent are skipped, and the flow keeps waiting without
     * completing.
     */
    override fun observeByLocalId(localId: Long): Flow<MindMap> = mindMapDao.getMindMapFlow(localId).filterNotNull()

    // Emits the map only once it has an online id.
    override fun observeLocalMap(localId: Long): Flow<MindMap> {
        Log.debug { "Waiting for a map $localId to be synced" }
        return observeByLocalId(localId)
            .filter { it.onlineID != null }
    }

    private companion object {
        /**
         * Each member is deleted on its own through the member repository, and the map is deleted
         * only after all of them.
         */
        fun deleteMapAndMembers(mindMap: MindMap, impl: MindMapRepositoryImpl) {
            mindMap.fetchMembers().forEach { member ->
                impl.mapMemberRepository.deleteMember(member.id)
            }
            impl.mindMapDao.delete(mindMap)
        }
    }

}
