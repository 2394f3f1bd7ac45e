/*
 * Resolves the node that a boundary style belongs to through the shared node table, and throws
 * EntityNotFoundException when nodeID matches no stored node.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Node

@Throws(EntityNotFoundException::class)
fun BoundaryStyle.fetchNode(): Node {
    return AppDatabase.instance.nodeDao.findWithId(nodeID) ?: throw EntityNotFoundException("boundaryStyle.node")
}
