/*
 * Wraps a Change with its map id, remote id, executed and committed flags, and whether it is new,
 * undone or redone, so it can be stored and queried by concrete change type.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.isLocal
import com.quadaro.mindmeister.data.model.local.dao.Insertable
import kotlin.reflect.typeOf

data class ChangeEntity(
    override val localId: Long = 0,
    val localMapId: Long,
    val data: Change<*>,
    val remoteId: Long? = null,
    val isExecuted: Boolean = false,
    val isCommitted: Boolean = false,
    val type: Type
) : Insertable<ChangeEntity> {
    override fun copyWithLocalId(localId: Long): ChangeEntity = copy(localId = localId)

    val revisionId: Long?
        get() = data.revisionId

    /**
     * True only for a local change that is neither executed nor committed.
     */
    val hasLocalContext: Boolean
        get() = data.isLocal && !isExecuted && !isCommitted

    override fun toString(): String {
        return "Mapping to local context Revision ID: $revisionId Entity: ${data.entity} Type: " +
            "${data.nodeId} Operation: ${data.operation}"
    }

    /**
     * Matches against the type derived from the change's entity and operation, so the result
     * depends on deductChangeType, not on the runtime class of data.
     */
    inline fun <reified T : Change<*>> isAs(): Boolean {
        return typeOf<T>() == deductChangeType(data.entity, data.operation)
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Change<*>> get(): T? {
        return if (typeOf<T>() == deductChangeType(data.entity, data.operation)) data as T else null
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Change<*>> update(block: T.() -> T): ChangeEntity {
        return copy(data = block(data as T))
    }

    enum class Type {
        New,
        Undo,
        Redo
    }
}
