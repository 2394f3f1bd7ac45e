/*
 * Resolves both endpoints of a node connector from the shared node table. fetchFromNode and
 * fetchToNode throw EntityNotFoundException naming the missing end. The OrNull forms call them,
 * log that error and return null, so a caller can skip a connector whose node is gone.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector

@Throws(EntityNotFoundException::class)
fun NodeConnector.fetchFromNode(): Node {
    return AppDatabase.instance.nodeDao.findWithId(fromNodeID) ?: throw EntityNotFoundException("nodeConnector.fromNode")
}

fun NodeConnector.fetchFromNodeOrNull(): Node? {
    return try {
        fetchFromNode()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}

@Throws(EntityNotFoundException::class)
fun NodeConnector.fetchToNode(): Node {
    return AppDatabase.instance.nodeDao.findWithId(toNodeID) ?: throw EntityNotFoundException("nodeConnector.toNode")
}

fun NodeConnector.fetchToNodeOrNull(): Node? {
    return try {
        fetchToNode()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}
