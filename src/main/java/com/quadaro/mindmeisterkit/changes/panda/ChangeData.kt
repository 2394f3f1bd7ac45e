/*
 * Marks change payloads that are serialized by type name, can be undone, and target one node or
 * one map.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME
)
sealed interface ChangeData {
    fun undo(): ChangeData

    sealed interface Node : ChangeData {
        val nodeId: Long
    }

    sealed interface Map : ChangeData {
        val mapId: Long
    }
}
