/*
 * Builds a DoChangesRequest from a revision and a list of local change revisions.
 * filterSideEffects first decides, for each revision, whether to send all its changes or only its
 * head change, then flattens the result. from then converts each kept entity to remote context
 * through the injected ChangeIdMapper. It does this one at a time and keeps the order.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.theme.MapThemeData
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.Revision
import com.quadaro.mindmeister.data.repository.ChangeRevision
import kotlin.reflect.typeOf

class DoChangesRequestFactory(private val changeIdMapper: ChangeIdMapper) {
    suspend fun from(revision: Revision, changes: List<ChangeRevision>): DoChangesRequest {
        return DoChangesRequest(
            revision = revision,
            changes = filterSideEffects(changes).map {
                changeIdMapper.fromLocalToRemoteContext(it)
            }
        )
    }

    private fun filterSideEffects(revisions: List<ChangeRevision>): List<ChangeEntity> {
        // Map theme edits, node edits, Undo revisions, and New or Redo revisions opening with a
        // node add send every change; all others send only their head change. Example: a New
        // revision whose first and head change is a comment add, with two further changes,
        // contributes just that head change.
        return revisions.map {
            when {
                typeOf<EditChange<MapThemeData>>() ==
                    it.headChange.data.let { data -> deductChangeType(data.entity, data.operation) } -> {
                    it.changes
                }
                typeOf<EditChange<NodeData>>() ==
                    it.headChange.data.let { data -> deductChangeType(data.entity, data.operation) } -> {
                    it.changes
                }
                else -> {
                    // For New and Redo, the node-add check looks at the first change rather than
                    // the head change.
                    if (it.type == ChangeEntity.Type.New || it.type == ChangeEntity.Type.Redo) {
                        val isAddChange = typeOf<AddChange<NodeData>>() ==
                            it.first().data.let { data -> deductChangeType(data.entity, data.operation) }
                        if (isAddChange) {
                            it.changes
                        } else if (it.type == ChangeEntity.Type.Undo) {
                            it.changes
                        } else {
                            listOf(it.headChange)
                        }
                    } else if (it.type == ChangeEntity.Type.Undo) {
                        it.changes
                    } else {
                        listOf(it.headChange)
                    }
                }
            }
        }.flatten()
    }
}
