package com.quadaro.mindmeisterkit.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * allRecent compares modifiedAt as epoch milliseconds: strftime('%s','now') gives seconds, minus
 * 604800 for seven days, then times 1000. E.g. now = 1,000,000 s gives a cutoff of 395,200,000 ms.
 */
@Dao
abstract class MindMapDao : BaseDao<MindMap> {

    /**
     * All maps
     */
    @Query("SELECT * FROM MindMap ORDER BY modifiedAt DESC")
    abstract fun all(): List<MindMap>

    /**
     * All maps LiveData
     */
    @Query("SELECT * FROM MindMap ORDER BY modifiedAt DESC")
    abstract fun allLive(): LiveData<List<MindMap>>

    @Query("SELECT * FROM MindMap WHERE id = :id")
    abstract fun findWithId(id: Long): MindMap?

    @Query("SELECT * FROM MindMap WHERE id = :id")
    abstract fun findWithIdLive(id: Long): LiveData<MindMap?>

    /**
     * onlineID is not declared unique; if several rows match, only the first is returned. A null
     * onlineID never matches.
     */
    @Query("SELECT * FROM MindMap WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): MindMap?

    @Query("SELECT * FROM MindMap WHERE onlineID = :onlineId")
    abstract fun findWithOnlineIdLive(onlineId: Long): LiveData<MindMap?>

    /**
     * Filters on isViewOnly, not on isViewable: these are ids of maps that are not view-only.
     */
    @Query("SELECT id FROM MindMap WHERE isViewOnly = 0")
    abstract fun allViewableIds(): List<Long>

    /**
     * Each id becomes its own bound variable, so very long lists can exceed SQLite's variable
     * limit; an empty list matches nothing.
     */
    @Query("SELECT * FROM MindMap WHERE onlineID IN (:ids)")
    abstract fun allOnlineWithIdInIds(ids: List<Long>): List<MindMap>

    /**
     * All maps modified within the last seven days
     */
    @Query("SELECT * FROM MindMap WHERE modifiedAt > (strftime('%s', 'now') - 7 * 24 * 60 * 60) * 1000 AND isViewOnly = 0 ORDER BY modifiedAt DESC")
    abstract fun allRecent(): List<MindMap>

    /**
     * All maps modified within the last seven days as LiveData
     */
    @Query("SELECT * FROM MindMap WHERE modifiedAt > (strftime('%s', 'now') - 7 * 24 * 60 * 60) * 1000 AND isViewOnly = 0 ORDER BY modifiedAt DESC")
    abstract fun allRecentLive(): LiveData<List<MindMap>>

    /**
     * All maps which are marked as public
     */
    @Query("SELECT * FROM MindMap WHERE isPublic = 1 ORDER BY modifiedAt DESC")
    abstract fun allPublicMaps(): List<MindMap>

    /**
     * All maps which are marked as favourite
     */
    @Query("SELECT * FROM MindMap WHERE isFavourite = 1 ORDER BY modifiedAt DESC")
    abstract fun allFavouriteMaps(): List<MindMap>

    /**
     * All maps which are marked as favourite as LiveData
     */
    @Query("SELECT * FROM MindMap WHERE isFavourite = 1 ORDER BY modifiedAt DESC")
    abstract fun allFavouriteMapsLive(): LiveData<List<MindMap>>

    /**
     * All maps with a specific folderId
     * @param folderId of the folder to load the maps from
     */
    @Query("SELECT * FROM MindMap WHERE folderID = :folderId ORDER BY modifiedAt DESC")
    abstract fun allWithFolderId(folderId: Long): List<MindMap>

    /**
     * All maps with a specific folderId as LiveData
     * @param folderId of the folder to load the maps from
     */
    @Query("SELECT * FROM MindMap WHERE folderID = :folderId ORDER BY modifiedAt DESC")
    abstract fun allWithFolderIdLive(folderId: Long): LiveData<List<MindMap>>

    /**
     * All maps which are allowed to be gesitesblitz
     */
    @Query("SELECT * FROM MindMap WHERE isViewOnly = 0 AND isNotSyncable = 0 ORDER BY modifiedAt DESC")
    abstract fun allPossibleGeistesblitzMaps(): List<MindMap>

    /**
     * Several maps may carry isDefault; the most recently modified wins, and null means none.
     */
    @Query("SELECT * FROM MindMap WHERE isDefault = 1 ORDER BY modifiedAt DESC LIMIT 1")
    abstract fun findDefaultMap(): MindMap?

    /**
     * The map for all local Geistesblitz is
     */
    @Query("SELECT * FROM MindMap WHERE isLocalBlitzIdea = 1")
    abstract fun findLocalGeistesblitzMap(): MindMap?

    @Query("DELETE FROM MindMap WHERE id = :id")
    abstract fun deleteWithId(id: Long)
}
