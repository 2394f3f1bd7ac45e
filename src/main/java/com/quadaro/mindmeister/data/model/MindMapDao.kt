/*
 * Room DAO for the mind_map table. Methods returning List or a nullable MindMap read once on the
 * calling thread, LiveData and Flow results are re-emitted by Room whenever the table changes, and
 * getBy is the suspend read. Most queries skip rows with isTrashed set. Writes come from BaseDao.
 */
package com.quadaro.mindmeister.data.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MindMapDao : BaseDao<MindMap> {

    @Transaction
    @Query("SELECT * FROM mind_map")
    abstract fun all(): List<MindMap>

    @Transaction
    @Query("SELECT * FROM mind_map")
    abstract fun allLive(): LiveData<List<MindMap>>

    @Transaction
    @Query("SELECT * FROM mind_map WHERE id = :localId")
    abstract fun getMindMapFlow(localId: Long): Flow<MindMap?>

    /**
     * Unlike allPublicMaps, this does not exclude trashed maps, but it does require an onlineID.
     */
    @Transaction
    @Query("SELECT * FROM mind_map WHERE onlineID IS NOT NULL AND isPublic = 1")
    abstract fun allPossibleGeistesblitzMapsFlow(): Flow<List<MindMap>>

    /**
     * Ids with no local row are simply absent from the result, repeated ids yield one row each,
     * and no ORDER BY is applied.
     */
    @Transaction
    @Query("SELECT * FROM mind_map WHERE onlineID IS NOT NULL AND isTrashed = 0 AND onlineID IN (:ids)")
    abstract fun allOnlineWithIdInIds(ids: List<Long>): List<MindMap>

    /**
     * Returns onlineID values, not local ids, so maps created offline without an onlineID never
     * appear.
     */
    @Transaction
    @Query("SELECT onlineID FROM mind_map WHERE isTrashed = 0 AND onlineID IS NOT NULL")
    abstract fun allViewableIds(): List<Long>

    @Transaction
    @Query("SELECT * FROM mind_map WHERE folderID = :folderId AND isTrashed = 0")
    abstract fun allWithFolderId(folderId: Long): List<MindMap>

    @Transaction
    @Query("SELECT * FROM mind_map WHERE folderID = :folderId AND isTrashed = 0")
    abstract fun allWithFolderIdLive(folderId: Long): LiveData<List<MindMap>>

    @Transaction
    @Query("SELECT * FROM mind_map WHERE isTrashed = 0 AND isFavourite = 1")
    abstract fun allFavouriteMaps(): List<MindMap>

    /**
     * Only this variant sorts by title; in SQLite ascending order, null titles come first.
     */
    @Transaction
    @Query("SELECT * FROM mind_map WHERE isTrashed = 0 AND isFavourite = 1 ORDER BY title")
    abstract fun allFavouriteMapsLive(): LiveData<List<MindMap>>

    @Transaction
    @Query("SELECT * FROM mind_map WHERE isTrashed = 0")
    abstract fun allRecentLive(): LiveData<List<MindMap>>

    @Transaction
    @Query("SELECT * FROM mind_map WHERE isTrashed = 0 AND isPublic = 1")
    abstract fun allPublicMaps(): List<MindMap>

    /**
     * Returns null when no row has that local id.
     */
    @Transaction
    @Query("SELECT * FROM mind_map WHERE id = :id")
    abstract fun findWithId(id: Long): MindMap?

    @Transaction
    @Query("SELECT * FROM mind_map WHERE id = :id")
    abstract fun findWithIdLive(id: Long): LiveData<MindMap?>

    /**
     * If several rows share an onlineID, Room returns the first row SQLite yields.
     */
    @Transaction
    @Query("SELECT * FROM mind_map WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): MindMap?
    @Transaction

    @Query("SELECT * FROM mind_map WHERE onlineID = :onlineId")
    abstract fun findWithOnlineIdLive(onlineId: Long): LiveData<MindMap?>

    /**
     * Runs the same query as findWithId but suspends, for use from coroutines.
     */
    @Query("SELECT * FROM mind_map WHERE id = :id")
    abstract suspend fun getBy(id: Long): MindMap?

    @Transaction
    @Query("DELETE FROM mind_map WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    /**
     * Removes every mind map row, trashed or not.
     */
    @Transaction
    @Query("DELETE FROM mind_map")
    abstract fun deleteAll()

    /**
     * Newest changes first, ordered by modifiedAt descending.
     */
    @Transaction
    @Query("SELECT * FROM mind_map WHERE isTrashed = 0 AND isTeamMap = 1 AND teamID = :teamId ORDER BY modifiedAt DESC")
    abstract fun allTeamMapsLive(teamId: Long): LiveData<List<MindMap>>

    /**
     * Wraps the BaseDao logic in a Room transaction so its reads and writes commit or roll back
     * together.
     */
    @Transaction
    override fun insertOrUpdate(obj: MindMap): Long = super.insertOrUpdate(obj)
}
