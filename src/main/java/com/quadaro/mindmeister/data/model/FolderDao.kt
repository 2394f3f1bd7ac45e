package com.quadaro.mindmeister.data.model

import androidx.lifecycle.LiveData

abstract class FolderDao : BaseDao<Folder> {
    abstract fun all(): List<Folder>

    abstract fun allLive(): LiveData<List<Folder>>

    /**
     * findWithId and findWithOnlineId return null when no folder matches, so callers must check
     * their result.
     */
    abstract fun findWithId(id: Long): Folder?

    abstract fun findWithOnlineId(onlineId: Long): Folder?

    abstract fun deleteWithId(id: Long)

    abstract fun allWithParentFolderId(parentFolderId: Long): List<Folder>

    abstract fun allWithParentFolderIdLive(parentFolderId: Long): LiveData<List<Folder>>
}
