/*
 * Looks up the node that a style is attached to: a null nodeID returns null without a query, and a
 * node that is not found also yields null.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle

@Throws(EntityNotFoundException::class)
fun NodeStyle.fetchNode(): Node? {
    return nodeID?.run { AppDatabase.instance.nodeDao.findWithId(this.toLong()) }
}
