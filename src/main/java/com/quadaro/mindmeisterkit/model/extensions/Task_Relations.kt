package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Person
import com.quadaro.mindmeisterkit.model.Task

/**
 * A null assignedPersonID returns null without querying; otherwise the ID is looked up as the
 * person's online ID, not the local one.
 */
fun Task.fetchAssignedPerson(): Person? = assignedPersonID?.let {
    AppDatabase.instance.personDao.findWithOnlineId(it.toLong())
}

/**
 * Returns the node that this task belongs to.
 *
 * @throws EntityNotFoundException if the node is not found
 */
@Throws(EntityNotFoundException::class)
fun Task.fetchNode(): Node {
    // Looks up by local nodeID; a missing row throws with key "task.node" instead of returning
    // null.
    val node = AppDatabase.instance.nodeDao.findWithId(nodeID)
    return node ?: throw EntityNotFoundException("task.node")
}
