/*
 * Resolves a change's map, node and owner from the shared database with one query each. Each
 * lookup throws EntityNotFoundException, tagged with the relation name, when its query returns
 * null.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Person

@Throws(EntityNotFoundException::class)
fun Change.fetchMap(): MindMap {
    return AppDatabase.instance.mindMapDao.findWithId(mapId) ?: throw EntityNotFoundException("change.map")
}

@Throws(EntityNotFoundException::class)
fun Change.fetchNode(): Node {
    return AppDatabase.instance.nodeDao.findWithId(nodeId) ?: throw EntityNotFoundException("change.node")
}

@Throws(EntityNotFoundException::class)
fun Change.fetchOwner(): Person {
    // The owner is matched on the person's online id, while the map and node are matched on their
    // row ids.
    return AppDatabase.instance.personDao.findWithOnlineId(ownerId) ?: throw EntityNotFoundException("change.owner")
}
