/*
 * Holds a task tied to a node by localNodeId, with assignee details, external identifiers and a
 * sync flag; ids default to 0.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable

data class TaskEntity(
    override val localId: Long = 0,
    val localNodeId: Long = 0,
    val assigneeId: Long = 0,
    val firstName: String? = null,
    val lastName: String? = null,

    val avatar: AvatarEmbedded? = null,
    val externalId: Long = 0,
    val externalToken: String = "",
    val projectId: Long = 0,
    val sectionId: Long = 0,
    val sync: Boolean = false

) : Insertable<TaskEntity> {

    /**
     * Returns a copy that differs only in localId.
     */
    override fun copyWithLocalId(localId: Long): TaskEntity {
        return copy(localId = localId)
    }
}
