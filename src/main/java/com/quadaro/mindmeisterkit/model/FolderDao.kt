/*
 * Room data-access object for Folder rows, with one-shot queries and LiveData variants that Room
 * re-emits when the Folder table changes. A folder's children come back sorted by title regardless
 * of case.
 */
package com.quadaro.mindmeisterkit.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * The parentFolderId queries compare with =, so they never return folders whose parentFolderID is
 * null. Single-row finders return null when nothing matches.
 */
@Dao
abstract class FolderDao : BaseDao<Folder> {
    @Query("SELECT * FROM Folder WHERE id = :id")
    abstract fun findWithId(id: Long): Folder?

    @Query("SELECT * FROM Folder WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Folder?

    @Query("SELECT * FROM Folder WHERE parentFolderID = :parentFolderId ORDER BY title COLLATE NOCASE ")
    abstract fun allWithParentFolderId(parentFolderId: Long): MutableList<Folder>?

    @Query("SELECT * FROM Folder")
    abstract fun all(): MutableList<Folder?>?

    @Query("SELECT * FROM Folder")
    abstract fun allLive(): LiveData<MutableList<Folder?>?>?

    @Query("SELECT * FROM Folder WHERE parentFolderID = :parentFolderId ORDER BY title COLLATE NOCASE ")
    abstract fun allWithParentFolderIdLive(parentFolderId: Long): LiveData<MutableList<Folder?>?>?

    @Query("DELETE FROM Folder WHERE id = :id")
    abstract fun deleteWithId(id: Long)
}
