/*
 * Resolves a mind map's related records from the shared database: its folder, owner, rights,
 * nodes, connectors, slides, root node and theme. List relations query by the map's own id, and
 * single relations look up an id stored on the map. The root node and theme each have a throwing
 * form and an OrNull form that logs the EntityNotFoundException and returns null.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Folder
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector
import com.quadaro.mindmeisterkit.model.Person
import com.quadaro.mindmeisterkit.model.Right
import com.quadaro.mindmeisterkit.model.Slide

fun MindMap.fetchFolder(): Folder? {
    // folderID is passed straight through, so a missing folder yields null rather than an
    // exception.
    return AppDatabase.instance.folderDao.findWithId(folderID)
}

fun MindMap.fetchNodeConnectors(): List<NodeConnector> {
    return AppDatabase.instance.nodeConnectorDao.allWithMapId(id)
}

fun MindMap.fetchNodes(): List<Node> {
    return AppDatabase.instance.nodeDao.allWithMindMapId(id)
}

fun MindMap.fetchOwner(): Person? {
    // ownerID is matched against a person's online id, and a null ownerID returns null without a
    // query.
    return ownerID?.run { AppDatabase.instance.personDao.findWithOnlineId(this.toLong()) }
}

fun MindMap.fetchRights(): List<Right> {
    return AppDatabase.instance.rightDao.allWithMapId(id)
}

@Throws(EntityNotFoundException::class)
fun MindMap.fetchRootNode(): Node {
    return AppDatabase.instance.nodeDao.findWithId(rootNodeID) ?: throw EntityNotFoundException("mindMap.rootNode")
}

fun MindMap.fetchRootNodeOrNull(): Node? {
    return try {
        fetchRootNode()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}

fun MindMap.fetchSlides(): List<Slide> {
    return AppDatabase.instance.slideDao.allWithMapId(id)
}

@Throws(EntityNotFoundException::class)
fun MindMap.fetchTheme(): MapTheme {
    return AppDatabase.instance.mapThemeDao.findWithId(themeID) ?: throw EntityNotFoundException("mindMap.theme")
}

fun MindMap.fetchThemeOrNull(): MapTheme? {
    return try {
        fetchTheme()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}
