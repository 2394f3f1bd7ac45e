/*
 * Folder helpers that query the current AppDatabase on every call, with no caching. Maps and
 * subfolders are fetched by this folder's id, and the parent by parentFolderID converted to Long,
 * giving null when that is unset.
 */
@file:JvmName("FolderExtensionsKt")

package com.quadaro.mindmeister.data.model.extensions

import com.quadaro.mindmeister.data.database.AppDatabase
import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.MindMap

fun Folder.fetchMaps(): List<MindMap> = AppDatabase.getCurrentDatabase().getMindMapDao().allWithFolderId(this.id)

fun Folder.fetchSubFolders(): List<Folder> = AppDatabase.getCurrentDatabase().getFolderDao().allWithParentFolderId(this.id)

fun Folder.fetchParent(): Folder? = parentFolderID?.let { AppDatabase.getCurrentDatabase().getFolderDao().findWithId(it.toLong()) }
