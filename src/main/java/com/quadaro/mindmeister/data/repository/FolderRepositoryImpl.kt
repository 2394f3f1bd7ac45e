/*
 * Serves folders from the local DAO and forwards create, move, rename and delete requests to the
 * web service without writing their responses locally. Local id -1 stands for the root folder,
 * which is stored on first lookup. Deletion runs deleteFolderTree through transactionProvider, and
 * that method calls deleteFolder for every child, so the whole subtree is walked.
 */
package com.quadaro.mindmeister.data.repository

import app.transaction.RoomTaskRunner
import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.model.folder.FolderResponse
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.FolderDao

class FolderRepositoryImpl(
    val transactionProvider: RoomTaskRunner,
    private val folderDao: FolderDao,
    private val mindMapRepository: MindMapRepository,
    private val webservice: ApiV3Repository,
) : FolderRepository {

    /**
     * Deletes the subfolders of folder (each in its own task), passes the folder's mind maps
     * to the mind map repository and deletes the folder itself.
     */
    private fun deleteFolderTree(folder: Folder) {
        // Recursion ends at folders whose child list is empty, and this folder's row is deleted
        // only after every child has been handed to deleteFolder.
        folderDao.allWithParentFolderId(folder.id).forEach { deleteFolder(it) }
        mindMapRepository.getByFolderId(folder.id).forEach {
            // Each map is passed to update as loaded, and nothing on the map is changed here.
            mindMapRepository.update(it)
        }
        folderDao.delete(folder)
    }

    override fun findByOnlineId(onlineId: Long): Folder? =
        folderDao.findWithOnlineId(onlineId)

    override fun findByLocalId(id: Long): Folder? =
        if (id == -1L) getOrCreateRootFolder()
        else folderDao.findWithId(id)

    override fun getAllFolders(): List<Folder> =
        folderDao.all()

    override suspend fun moveFolder(folderId: Long, newParentFolderId: Long): FolderResponse =
        webservice.moveFolderRemote(folderId, newParentFolderId).getOrThrow()

    override suspend fun renameFolder(folderId: Long, newTitle: String): FolderResponse =
        webservice.renameFolder(folderId, newTitle).getOrThrow()

    override fun observeSubfolders(parentFolderId: Long) =
        folderDao.allWithParentFolderIdLive(parentFolderId)

    override fun saveFolder(folder: Folder) =
        folderDao.insertOrUpdate(folder)

    override suspend fun createFolder(name: String, parentId: Long?): FolderResponse
        = webservice.createFolder(name, parentId).getOrThrow()

    override fun findFolder(id: Long) = findByLocalId(id) ?: error("Folder with id $id is not found")

    /**
     * Unlike the other remote calls, a failure here becomes false instead of an exception.
     */
    override suspend fun deleteFolderById(folderId: Long) =
        webservice.deleteFolder(folderId).isSuccess

    override fun deleteFolder(folder: Folder) {
        transactionProvider.runTask({ deleteFolderTree(folder) })
    }

    /**
     * Returns the root folder (id -1), creating and storing it if it does not exist yet.
     */
    fun getOrCreateRootFolder(): Folder {
        return folderDao.findWithId(-1L) ?: Folder().apply {
            this.id = -1L
            this.title = "RootFolder"
            this.isFavorite = false
            this.isPublic = false
            this.isSynced = true
            this.isTrash = false
        }.also {
            // This also block binds to the freshly built folder, not to the elvis result, so
            // insertOrUpdate runs only when findWithId returned null.
            folderDao.insertOrUpdate(it)
        }
    }
}
