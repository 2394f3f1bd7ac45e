/*
 * Declares how mind maps are read, observed, written and deleted, looked up by local, online,
 * folder or team id. Suspend members must be called from a coroutine. Observers get LiveData or
 * Flow streams that emit the lists or maps.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.data.model.MindMap
import kotlinx.coroutines.flow.Flow

interface MindMapRepository {
    // Fetch
    suspend fun fetchById(id: Long): MindMap
    /**
     * Unlike fetchById, this returns null when no map matches, so callers must check the result.
     */
    fun getById(id: Long): MindMap?
    fun getAll(): List<MindMap>
    fun getByFolderId(folderId: Long): List<MindMap>
    fun getByOnlineId(onlineId: Long): MindMap?

    // Observe
    fun observeAllMindMaps(): LiveData<List<MindMap>>
    fun observeMapList(): LiveData<List<MindMap>>
    fun observeByFolder(folderId: Long): LiveData<List<MindMap>>
    fun observeByTeam(teamId: Long): LiveData<List<MindMap>>
    /**
     * The element type is nullable, like getById's return, so collectors must handle a missing
     * map.
     */
    fun observeByLocalId(localId: Long): Flow<MindMap?>
    fun observeLocalMap(localId: Long): Flow<MindMap?>
    fun observeAll(): LiveData<List<MindMap>>

    fun observeAllFlow(): Flow<List<MindMap>>

    // Write / Update
    suspend fun renameMindMap(localId: Long, newTitle: String)
    @Throws(Exception::class)
    fun update(mindMap: MindMap)
    fun upsert(mindMap: MindMap): MindMap

    // Delete
    fun clearAll()
    suspend fun deleteLocal(localId: Long): Boolean
    suspend fun removeLocal(localId: Long): Boolean

    // Ownership
    suspend fun isSharedWithMe(localId: Long): Boolean
    suspend fun isOwnedByMe(localId: Long): Boolean
}
