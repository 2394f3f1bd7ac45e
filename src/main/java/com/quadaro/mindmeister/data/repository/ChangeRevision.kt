/*
 * Holds one or more change entities that belong to a single revision. Most properties read the
 * first change. headChange is the exception: it is the first change for Undo revisions and the
 * last change otherwise.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.changes.isLocal as isLocalChange
import com.quadaro.mindmeister.data.model.local.ChangeEntity

data class ChangeRevision(val changes: List<ChangeEntity>) : Iterable<ChangeEntity> {

    init {
        // Every property calls changes.first(), which would throw on an empty list.
        require(changes.isNotEmpty())
    }

    constructor(change: ChangeEntity) : this(listOf(change))

    /**
     * Throws when the first change has no revision id yet.
     */
    val revisionId: Long get() = changes.first().data.revisionId ?: throw IllegalStateException("Change id should exist at this point")
    val userId: Long get() = changes.first().data.userId
    val type: ChangeEntity.Type get() = changes.first().type
    val isLocal: Boolean get() = changes.first().data.isLocalChange
    /**
     * An Undo revision is one that undid earlier changes; redo offers these.
     */
    val isUndone: Boolean get() = type == ChangeEntity.Type.Undo
    val headChange get() = if (type == ChangeEntity.Type.Undo) changes.first() else changes.last()

    fun merge(other: ChangeRevision): ChangeRevision {
        // Order is kept: this revision's changes come first, so the merged result takes its id,
        // user and type from this one.
        val newChanges = changes + other.changes
        return ChangeRevision(newChanges)
    }

    override fun iterator(): Iterator<ChangeEntity> = changes.iterator()
}
