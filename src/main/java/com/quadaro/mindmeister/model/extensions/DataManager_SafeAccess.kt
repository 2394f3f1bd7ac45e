/*
 * Wraps data manager reads so that any Exception is printed and swallowed: list reads then return
 * an empty list, and folder reads return null.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeister.model.datamanager.DataManager
import com.quadaro.mindmeisterkit.model.Folder
import com.quadaro.mindmeisterkit.model.MindMap

/**
 * Returns an empty list, not null, when the read throws, so callers cannot tell a failure from
 * having no favourites.
 */
fun DataManager.favouriteMapsOrNull() : List<MindMap> {
    return try {
        favouriteMaps
    } catch (e: Exception) {
        e.printStackTrace()
        listOf<MindMap>()
    }
}

fun DataManager.folderOrNull(id: Long) : Folder? {
    return try {
        getFolderWithID(id)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun DataManager.publicMapsOrNull() : List<MindMap> {
    return try {
        publicMaps
    } catch (e: Exception) {
        e.printStackTrace()
        listOf<MindMap>()
    }
}

fun DataManager.recentMapsOrNull() : List<MindMap> {
    return try {
        recentMaps
    } catch (e: Exception) {
        e.printStackTrace()
        listOf<MindMap>()
    }
}

fun DataManager.rootFolderOrNull() : Folder? {
    return try {
        rootFolder
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
