/*
 * Navigates the folder tree and the maps it holds through the shared database, querying by this
 * folder's id or by its optional parent id.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.Folder
import com.quadaro.mindmeisterkit.model.MindMap

fun Folder.fetchMaps(): List<MindMap> {
    return AppDatabase.instance.mindMapDao.allWithFolderId(id)
}

fun Folder.fetchParent(): Folder? {
    // A null parentFolderID returns null without a query, so root folders have no parent;
    // otherwise the id is converted with toLong for the lookup.
    return parentFolderID?.run { AppDatabase.instance.folderDao.findWithId(this.toLong()) }
}

fun Folder.fetchSubFolders(): List<Folder> {
    // orEmpty turns a null DAO result into an empty list, so callers can iterate without a null
    // check.
    return AppDatabase.instance.folderDao.allWithParentFolderId(id).orEmpty()
}
