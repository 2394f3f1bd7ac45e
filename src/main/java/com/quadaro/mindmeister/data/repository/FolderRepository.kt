/*
 * Declares folder access in two groups. Blocking local queries and writes include a LiveData of a
 * parent's subfolders. Suspend calls create, rename, move or delete a folder, returning a
 * FolderResponse or, for deletion, a Boolean.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.api.v3.model.folder.FolderResponse
import com.quadaro.mindmeister.data.model.Folder

interface FolderRepository {
    fun findFolder(id: Long): Folder
    fun findByOnlineId(onlineId: Long): Folder?
    fun findByLocalId(id: Long): Folder?
    fun getAllFolders(): List<Folder>
    fun observeSubfolders(parentFolderId: Long): LiveData<List<Folder>>
    fun saveFolder(folder: Folder): Long
    fun deleteFolder(folder: Folder)

    suspend fun createFolder(name: String, parentId: Long?): FolderResponse
    suspend fun renameFolder(folderId: Long, newTitle: String): FolderResponse
    suspend fun moveFolder(folderId: Long, newParentFolderId: Long): FolderResponse
    suspend fun deleteFolderById(folderId: Long): Boolean
}
